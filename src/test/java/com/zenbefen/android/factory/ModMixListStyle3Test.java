/*
 * Drives the whole app on Robolectric against a local ContentServer. start() opens the news module
 * from the menu, and the helpers find a tab's ListViewLayout in the module fragment's view pager
 * and rows by their title text. AppScreens.waitFor polls until asynchronous loads arrive. The
 * tests cover the slider, row styles, ads, paging, pull to refresh, back handling, read marks,
 * keyword columns and column sorting. restart() destroys the activity, so a later start() shows
 * what the app kept: the cached page, the read rows and the column order.
 */
package com.zenbefen.android.factory;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompSliderStyle7View;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3BaseUI;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI2;
import com.zenbefen.android.factory.views.xlistview.XListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle3Test {
    /**
     * Null when a test never started it or stopped it itself; some tests start it only after the
     * failure view appears.
     */
    private ContentServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Skipped when the server was never started or a test already stopped it.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the app and opens the news list from the menu. */
    private View start() {
        // In touch mode, as a phone that is touched: out of it, a list whose rows come before its
        // first layout selects its first row and scrolls to it, which the other modules' start
        // makes more likely.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() runs the activity through create, start and resume, so its views are laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // The fragment this menu entry opens is found later under the tag "news".
        AppScreens.shownViewWithText(decor, "新闻").performClick();
        return decor;
    }

    private void restart() {
        // The controller's activity is finished for good; start() must build a new one.
        controller.pause().stop().destroy();
    }

    private ModMixListStyle3Fragment fragment() {
        return (ModMixListStyle3Fragment) controller.get().getSupportFragmentManager().findFragmentByTag("news");
    }

    /** The list page of the tab, or null. */
    private ListViewLayout list(String tab) {
        // Every pager child is a ListViewLayout. A tab whose page is not created yet has no child,
        // hence the null result.
        ViewGroup pager = fragment().dataView.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListViewLayout page = (ListViewLayout) pager.getChildAt(i);
            if (page.getTab().getTitle().equals(tab)) {
                return page;
            }
        }
        return null;
    }

    private int size(String tab) {
        ListViewLayout page = list(tab);
        // Returning -1 instead of throwing lets waitFor conditions poll before the page exists.
        return page == null ? -1 : page.getAdapter().getCount();
    }

    private MixListStyle3BaseUI row(String tab, String title) {
        if (list(tab) == null) {
            return null;
        }
        XListView listView = list(tab).getListView();
        // Only rows currently laid out are children, so a row scrolled off screen is not found.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof MixListStyle3BaseUI && title.equals(((TextView) child.findViewById(R.id.title_tv)).getText().toString())) {
                return (MixListStyle3BaseUI) child;
            }
        }
        return null;
    }

    private List<String> tabs() {
        // The bar's first child holds one TextView per column, in the shown order.
        ViewGroup bar = (ViewGroup) fragment().dataView.getCompColumnBarBase().getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Taps the view showing the text once it is on screen. */
    private static void tap(View decor, String text) throws InterruptedException {
        // Waits until the text is shown, then looks the view up again and clicks it.
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, text) != null);
        AppScreens.shownViewWithText(decor, text).performClick();
    }

    private static int titleColor(View row) {
        // Read rows are drawn in 0xFF999999 in the tests below.
        return ((TextView) row.findViewById(R.id.title_tv)).getCurrentTextColor();
    }

    @Test
    public void columnListShowsSliderRowsInTheirStylesPagesRefreshesAndGreysWhatWasOpened() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        View decor = start();
        // The first page holds 3 slides, 2 module items and 15 rows, with the column's 2 ads between them.
        AppScreens.waitFor(() -> size("要闻") == 17 && row("要闻", "湿地公园候鸟成群") != null);
        assertEquals(Arrays.asList("要闻", "本地", "民生", "建设"), tabs());
        CompSliderStyle7View slider = (CompSliderStyle7View) list("要闻").getHeaderView();
        assertEquals(View.VISIBLE, slider.getVisibility());
        AppScreens.waitFor(() -> AppScreens.shownTexts(decor).contains("春节文艺晚会节目单公布"));
        // There is one indicator per slide, three in all, although the pager also holds wrapping
        // copies at both ends.
        assertEquals(3, ((ViewGroup) slider.findViewById(R.id.indicator_layout)).getChildCount());
        // Two of the module items shown in the card.
        assertTrue(AppScreens.shownTexts(decor).containsAll(Arrays.asList("政务服务", "天气预报")));
        // With a copy at index 0, item 3 is the third real slide, the ad slide that goes last,
        // showing its title and the "推广" mark.
        slider.getPager().setCurrentItem(3);
        AppScreens.waitFor(() -> AppScreens.shownTexts(decor).containsAll(Arrays.asList("年货节限时优惠", "推广")));
        // The two ads sit at adapter indexes 2 and 6.
        NewsBean ad = (NewsBean) list("要闻").getAdapter().getItem(2);
        assertEquals("9001", ad.getId());
        assertTrue(ad.isAd());
        assertEquals("9002", ((NewsBean) list("要闻").getAdapter().getItem(6)).getId());
        MixListStyle3BaseUI first = row("要闻", "湿地公园候鸟成群");
        assertTrue(first instanceof MixListStyle3UI2);

        // The click shows the toast for a feature this app lacks, yet it still marks the row read
        // and greys its title.
        first.performClick();
        assertEquals("本应用暂不支持该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF999999, titleColor(first));

        int firstPage = size("要闻");
        // Selecting the second-to-last position brings the "加载更多" footer on screen so it can be
        // tapped.
        list("要闻").getListView().setSelection(list("要闻").getListView().getCount() - 2);
        tap(decor, "加载更多");
        // The next page adds 20 items.
        AppScreens.waitFor(() -> size("要闻") == firstPage + 20);

        // Pulled down past the header and let go, the list loads its first page again.
        XListView listView = list("要闻").getListView();
        // Scrolls up again on each poll until the first position is shown.
        AppScreens.waitFor(() -> {
            listView.scrollListBy(-10000);
            return listView.getFirstVisiblePosition() == 0;
        });
        long now = SystemClock.uptimeMillis();
        // Presses at y 5, drags down to 425 in 20-pixel steps and releases, which pulls the list
        // past its header.
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 25; y <= 425; y += 20) {
            listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 425, 0));
        // The refresh replaces the list with the first page, so the count falls from firstPage +
        // 20 back to firstPage.
        AppScreens.waitFor(() -> size("要闻") == firstPage);

        // Back leaves the module only from the first column showing its first slide.
        CompSliderStyle7View refreshed = (CompSliderStyle7View) list("要闻").getHeaderView();
        // Item 2 is the second real slide, so back does not leave.
        refreshed.getPager().setCurrentItem(2);
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        // Item 1 is the first real slide, so back finishes the activity.
        refreshed.getPager().setCurrentItem(1);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutTheServerTheKeptPageShowsReadRowsGreyAndTheFailureViewLoadsAgain() throws Exception {
        // With no server running, the first load fails and shows the retry view.
        View decor = start();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载失败，点击重试") != null);
        server = ContentServer.start(ContentServer.PORT);
        tap(decor, "加载失败，点击重试");
        AppScreens.waitFor(() -> row("要闻", "湿地公园候鸟成群") != null);
        // Opening the row marks it read before the restart.
        row("要闻", "湿地公园候鸟成群").performClick();
        restart();
        // Stopped and nulled so tearDown skips it and the next start gets no answer.
        server.stop();
        server = null;

        start();
        AppScreens.waitFor(() -> row("要闻", "湿地公园候鸟成群") != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The kept page holds the 15 rows without the 2 ads the live page had.
        assertEquals(15, size("要闻"));
        // The read mark survives the restart.
        assertEquals(0xFF999999, titleColor(row("要闻", "湿地公园候鸟成群")));
    }

    @Test
    public void keywordColumnListsTheTitlesHoldingItsKeyword() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        View decor = start();
        tap(decor, "建设");
        // The fourth column first loads 6 items.
        AppScreens.waitFor(() -> size("建设") == 6);
        ((TagBean) list("建设").getTab().getTag()).setKeyword("5G+智慧医疗");
        // After the tag's keyword is set, onLoadMore with true replaces the 6 items rather than
        // appending to them, leaving only the one title that holds the keyword.
        fragment().onLoadMore(list("建设"), true);
        AppScreens.waitFor(() -> size("建设") == 1 && row("建设", "5G+智慧医疗服务落地") != null);
    }

    @Test
    public void sortPanelMovesAColumnUpAndTheOrderIsKeptForTheNextStart() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        View decor = start();
        AppScreens.waitFor(() -> tabs().size() == 4);
        // Opens the sort panel, moves a column up and confirms.
        tap(decor, "排序");
        tap(decor, "上移");
        tap(decor, "完成");
        assertEquals(Arrays.asList("本地", "要闻", "民生", "建设"), tabs());
        // The column selected before, now second, stays selected.
        AppScreens.waitFor(() -> fragment().dataView.getViewPager().getCurrentItem() == 1);
        // The new order must come back after the restart.
        restart();

        start();
        AppScreens.waitFor(() -> tabs().size() == 4);
        assertEquals(Arrays.asList("本地", "要闻", "民生", "建设"), tabs());
    }
}
