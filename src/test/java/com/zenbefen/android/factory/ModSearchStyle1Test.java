/*
 * Tests the search module, opened through Go2Util into a ModuleActivity against a local
 * ContentServer. It checks the button beside the box switching between "返回" and "搜索", results
 * listed in a RecyclerView, paging, and the keyword history shown once the box is cleared. It also
 * checks the no-match view that leads back to the history. open() starts the server and fills the
 * fields every helper reads, and each test calls it first, so tearDown stops the server without a
 * null check.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModSearchStyle1Test {
    private ContentServer server;
    private Activity search;
    private View decor;
    private EditText box;
    private TextView button;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app and opens the search through the router, with the arguments. */
    private void open(Bundle arguments) throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Go2Util.goTo(main, "search", "", "", arguments);
        // Under Robolectric the router only records the intent, so the test builds the
        // ModuleActivity from it.
        search = Robolectric.buildActivity(ModuleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        decor = search.getWindow().getDecorView();
        box = search.findViewById(R.id.search_edittext);
        button = search.findViewById(R.id.search_cancle);
    }

    private Fragment resultFragment() {
        // The module is the activity's first fragment and the results are its first child, which
        // one test expects to be reused across searches.
        Fragment module = ((FragmentActivity) search).getSupportFragmentManager().getFragments().get(0);
        return module.getChildFragmentManager().getFragments().get(0);
    }

    private int results() {
        // -1 when no list is shown, as while the history is up.
        RecyclerView list = AppScreens.shownView(decor, RecyclerView.class);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The keywords the history shows, top first. */
    private List<String> history() throws Exception {
        // The history shows no RecyclerView, so waiting until none is shown waits for the history.
        AppScreens.waitFor(() -> AppScreens.shownView(decor, RecyclerView.class) == null);
        List<String> texts = AppScreens.shownTexts(decor);
        List<String> keywords = new ArrayList<>();
        // Keeps the texts after the "搜索历史" heading and skips the "删除" labels. Without the heading,
        // indexOf gives -1, so subList(0, 0) returns an empty list.
        for (String text : texts.subList(texts.indexOf("搜索历史") + 1, texts.indexOf("搜索历史") < 0 ? 0 : texts.size())) {
            if (!text.equals("删除")) {
                keywords.add(text);
            }
        }
        return keywords;
    }

    private void pressEnter(String text) {
        box.setText(text);
        // Only the key-down event is sent.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchesFromTheBoxListsResultsAndGoesBackToTheHistory() throws Exception {
        open(null);
        // With an empty box and no hint the button reads back; typing turns it into search.
        assertEquals("返回", button.getText().toString());
        assertTrue(button.getWidth() > 0);
        box.setText("科技");
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        AppScreens.waitFor(() -> AppScreens.shownTexts(decor).contains("科技创新大会开幕（三）"));
        // Once the results show, it reads back again although the box still holds the keyword.
        assertEquals("返回", button.getText().toString());
        Fragment results = resultFragment();
        ((View) AppScreens.shownViewWithText(decor, "科技创新大会开幕").getParent()).performClick();
        assertEquals("本应用暂不支持该功能", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.search_clear).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(Arrays.asList("科技"), history());
        ((View) AppScreens.shownViewWithText(decor, "科技").getParent()).performClick();
        AppScreens.waitFor(() -> results() == 3);
        // A search started from the history reuses the same result fragment.
        assertSame(results, resultFragment());

        box.setText("");
        // With an empty box the button leaves the activity.
        button.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyKeepsOneRowAKeywordTheLatestFirstWithoutQuotes() throws Exception {
        open(null);
        // An empty keyword adds nothing to the history.
        pressEnter("");
        assertEquals(Arrays.asList(), history());
        pressEnter("科技");
        pressEnter("港口");
        // Searches "港口", still in the box, a second time.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pressEnter("科技");
        pressEnter("高'铁");
        search.findViewById(R.id.search_clear).performClick();
        // Each keyword appears once, latest first, and the quote is dropped from "高'铁".
        assertEquals(Arrays.asList("高铁", "科技", "港口"), history());
        ((View) AppScreens.shownViewWithText(decor, "高铁").getParent()).findViewById(R.id.search1_hil_tv_delete).performClick();
        assertEquals(Arrays.asList("科技", "港口"), history());
    }

    @Test
    public void withAHintTheButtonSearchesTheHint() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putString("searchHint", "港口");
        open(arguments);
        // The hint shows in the empty box, and the button offers search at once.
        assertEquals("港口", box.getHint().toString());
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        AppScreens.waitFor(() -> results() == 3);
        // Searching the hint puts it in the box and records it in the history.
        assertEquals("港口", box.getText().toString());
        search.findViewById(R.id.search_clear).performClick();
        assertEquals(Arrays.asList("港口"), history());
    }

    @Test
    public void resultsPageAndNothingFoundHandsBackToTheHistory() throws Exception {
        open(null);
        pressEnter("（续）");
        // The first page shows 21 items, and loading more raises the count to 24.
        AppScreens.waitFor(() -> results() == 21);
        AppScreens.shownView(decor, RecyclerView.class).scrollToPosition(20);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载更多") != null);
        AppScreens.shownViewWithText(decor, "加载更多").performClick();
        AppScreens.waitFor(() -> results() == 24);
        pressEnter("没有这条");
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "没有找到相关内容，点击重新输入") != null);
        AppScreens.shownViewWithText(decor, "没有找到相关内容，点击重新输入").performClick();
        // Both keywords were recorded, latest first, including the one with no match.
        assertEquals(Arrays.asList("没有这条", "（续）"), history());
    }
}
