/*
 * Tests the notification module of MainActivity against a local ContentServer. It covers the
 * reminder list under an all tab and an unread tab, the unread dot, and opening a reminder's link
 * through an ACTION_VIEW intent. It also checks paging with a load-more footer, the failure and
 * empty views, and the first page kept for a start without the server. Each tab is a child
 * fragment of the fragment tagged "notification", told apart by its "column_id" argument. items()
 * returns -1 until a tab's list exists, so waitFor can poll on it.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.adapter.ModNotificationStyle1Adapter;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModNotificationStyle1Test {
    /**
     * Holds a data directory for a server given a custom answer.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Null when a test never started the server or stopped it itself.
        if (server != null) {
            server.stop();
        }
    }

    private MainActivity start() {
        // setup() runs create, start and resume; the controller is kept so a test can destroy the
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The list of the tab whose column id is given: "1" all, "0" unread. */
    private static RecyclerView list(MainActivity activity, String columnId) {
        Fragment module = activity.getSupportFragmentManager().findFragmentByTag("notification");
        for (Fragment fragment : module.getChildFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so a tab never shown yields null.
            if (columnId.equals(fragment.getArguments().getString("column_id")) && fragment.getView() != null) {
                return AppScreens.shownView(fragment.getView(), RecyclerView.class);
            }
        }
        return null;
    }

    private static int items(MainActivity activity, String columnId) {
        RecyclerView list = list(activity, columnId);
        // Counts the reminders held by the adapter.
        return list == null ? -1 : ((ModNotificationStyle1Adapter) list.getAdapter()).getAdapterItemCount();
    }

    @Test
    public void listsRemindersPagesAndOpensTheOutlink() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        final MainActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        AppScreens.waitFor(() -> items(activity, "1") == 20);
        List<String> texts = AppScreens.shownTexts(decor);
        assertTrue(texts.contains("全部"));
        assertTrue(texts.contains("未读"));
        RecyclerView list = list(activity, "1");
        View unread = list.getChildAt(0);
        // The first row is unread and shows its dot; the second is read, and its dot is INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.notification1_nil_point).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.notification1_nil_point).getVisibility());

        unread.performClick();
        // Robolectric records the started intent instead of opening it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the first row's link carries the extra id parameter.
        assertEquals("http://127.0.0.1:8765/notice?obj_id=5001&id=101", intent.getDataString());
        list.getChildAt(1).performClick();
        assertEquals("http://127.0.0.1:8765/notice?obj_id=5002", shadowOf(activity).getNextStartedActivity().getDataString());

        // Scrolling past the 20 items brings the footer into view.
        list.scrollToPosition(20);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载更多") != null);
        AppScreens.shownViewWithText(decor, "加载更多").performClick();
        // The second page adds 10 items.
        AppScreens.waitFor(() -> items(activity, "1") == 30);
    }

    @Test
    public void unreadTabListsOnlyUnreadRemindersInOnePage() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        final MainActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        AppScreens.waitFor(() -> items(activity, "1") == 20);
        // The unread list is created only once its tab is chosen.
        AppScreens.shownViewWithText(decor, "未读").performClick();
        AppScreens.waitFor(() -> items(activity, "0") == 10);
        RecyclerView list = list(activity, "0");
        for (int i = 0; i < list.getChildCount(); i++) {
            View point = list.getChildAt(i).findViewById(R.id.notification1_nil_point);
            assertNotNull(point);
            assertEquals(View.VISIBLE, point.getVisibility());
        }
        // The full count equals the reminder count, so this single page has no footer row.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void failureWithNothingCachedShowsTheFailureViewWhichRetries() throws Exception {
        final MainActivity activity = start();
        final View decor = activity.getWindow().getDecorView();
        // With no server yet, the first load fails.
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载失败，点击重试") != null);
        // The server starts only after the failure, so the retry click is what loads the list.
        server = ContentServer.start(ContentServer.PORT);
        AppScreens.shownViewWithText(decor, "加载失败，点击重试").performClick();
        AppScreens.waitFor(() -> items(activity, "1") == 20);
    }

    @Test
    public void emptyAnswerShowsTheEmptyView() throws Exception {
        File data = folder.newFolder("data");
        // Puts an empty array in the data directory the server is built on, as the reminders
        // answer.
        Files.write(new File(data, "appoint_remind.json").toPath(), "[]".getBytes("UTF-8"));
        server = new ContentServer(ContentServer.PORT, data);
        final MainActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "暂无数据") != null);
        // No list is shown for an empty answer.
        assertNull(list(activity, "1"));
    }

    @Test
    public void cachedFirstPageShowsWhenTheServerIsStopped() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        final MainActivity first = start();
        AppScreens.waitFor(() -> items(first, "1") == 20);
        // Destroys the first activity and stops the server; nulling it keeps tearDown from
        // stopping it twice.
        controller.pause().stop().destroy();
        server.stop();
        server = null;

        final MainActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        AppScreens.waitFor(() -> list(activity, "1") != null && AppScreens.shownTexts(decor).contains("图书借阅到期"));
        // The kept page has all 20 items.
        assertEquals(20, items(activity, "1"));
    }
}
