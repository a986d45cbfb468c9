/*
 * Checks the style-3 mix list rules on Robolectric without starting the app. It covers how
 * MixListStyle3Adapter splits a first page into slider items, module-card items and list rows and
 * places ads at their positions, and which row class getViewByCssid picks. It also checks the
 * badge a MixListStyle3UI1 row shows and how NewsJsonUtil leaves out items already loaded. In the
 * first test the adapter gets module data and is set on a ListViewLayout with a slider header and
 * a card before any data arrives, so the first page's slides and module items have somewhere to
 * go.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.adapter.MixListStyle3Adapter;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI1;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI2;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI3;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI4;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI40;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI41;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI42;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI5;
import com.zenbefen.android.factory.views.mixlist.MixListStyle3UI6;
import com.zenbefen.android.factory.views.mixlist.MixStyle3ListViewHolder;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModMixListStyle3RulesTest {
    /**
     * The application context, a FinalDb on it that the adapter and rows receive, and the "news"
     * module's configuration, which builds the slider and the card.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FinalDb fdb = FinalDb.create(context);
    private final Map<String, String> module = ConfigureUtils.getModuleData("news");

    /**
     * Flags come from the kind by substring: "slide" anywhere makes a slide and "ad" anywhere an
     * ad, but only the exact word "module" makes a module item. So "slide ad" is an ad slide and
     * "" is a plain row.
     */
    private static NewsBean item(String id, String kind) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        bean.setTitle("t" + id);
        bean.setSlide(kind.contains("slide"));
        bean.setModule(kind.equals("module"));
        bean.setAd(kind.contains("ad"));
        return bean;
    }

    /**
     * An ad whose adPos is the index it asks for in the adapter's merged list.
     */
    private static NewsBean ad(String id, int pos) {
        NewsBean ad = item(id, "ad");
        ad.setAdPos(pos);
        return ad;
    }

    /**
     * Reads the adapter's items in order as ids, so assertions compare whole sequences.
     */
    private static List<String> ids(MixListStyle3Adapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((NewsBean) adapter.getItem(i)).getId());
        }
        return ids;
    }

    @Test
    public void firstPageGivesSlidesToTheSliderModulesToTheCardAndTakesAdsAtTheirPositions() {
        ListViewLayout page = new ListViewLayout(context, CompUtil.getSliderImage(context, module), 0, 0);
        page.setCardHeaderView(CompUtil.getCompModule(context, module), false);
        MixListStyle3Adapter adapter = new MixListStyle3Adapter(context, null, fdb);
        adapter.setModuleData("news", module);
        page.setAdapter(adapter);
        // The ads arrive out of order, a4 before a0, yet land by their positions.
        adapter.setExData(new ArrayList<>(Arrays.asList(ad("a4", 4), ad("a0", 0))));
        // The first page: two slides, one module item and four rows.
        adapter.appendData(new ArrayList<>(Arrays.asList(item("s1", "slide"), item("s2", "slide ad"), item("m1", "module"),
                item("r1", ""), item("r2", ""), item("r3", ""), item("r4", ""))));
        // The slides and the module item leave the list, so r1 to r4 remain. a0 takes index 0 and
        // a4 index 4, which pushes r4 to index 5.
        assertEquals(Arrays.asList("a0", "r1", "r2", "r3", "a4", "r4"), ids(adapter));
        SliderImageViewBase slider = (SliderImageViewBase) page.getHeaderView();
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The slider's pages: the slides, the ad slide last, between copies of the last and the first.
        List<String> slides = new ArrayList<>();
        for (SliderDataBean slide : slider.getSliderData()) {
            slides.add(slide.getId());
        }
        // The slide s1, then the ad slide s2 last, give s1, s2. A copy of s2 in front and of s1
        // behind gives s2, s1, s2, s1.
        assertEquals(Arrays.asList("s2", "s1", "s2", "s1"), slides);
        // m1 was the only module item.
        assertEquals(1, ((CompModuleBase) page.getCardView()).getChildCount());

        // Later pages are appended as they come.
        adapter.setExData(null);
        adapter.appendData(new ArrayList<>(Arrays.asList(item("s3", "slide"), item("r5", ""))));
        // The 6 items before plus s3 and r5 make 8, so on a later page a slide item stays in the
        // list.
        assertEquals(8, adapter.getCount());

        // A first page without slides or module items hides the slider and drops the card.
        adapter.clearData();
        adapter.appendData(new ArrayList<>(Arrays.asList(item("r1", ""))));
        // clearData makes the next append a first page again, so the slider that was VISIBLE above
        // turns GONE.
        assertEquals(View.GONE, slider.getVisibility());
        assertNull(page.getCardView());

        // An ad placed past the rows of a short first page comes last.
        adapter.setExData(new ArrayList<>(Arrays.asList(ad("a5", 5))));
        // The ads are set before clearData and still apply to the page appended after it.
        adapter.clearData();
        adapter.appendData(new ArrayList<>(Arrays.asList(item("r1", ""), item("r2", ""))));
        // a5 asks for index 5, but with only two rows it takes index 2.
        assertEquals(Arrays.asList("r1", "r2", "a5"), ids(adapter));
    }

    @Test
    public void rowStyleFollowsTheCssidBeforeTheGalleryModule() {
        MixListStyle3Adapter adapter = new MixListStyle3Adapter(context, null, fdb);
        // Each entry holds a cssid, the module passed beside it, and the expected row class. The
        // same cssid "40" gives MixListStyle3UI3 with "tuji" and MixListStyle3UI40 without it. An
        // empty cssid with "news" falls back to MixListStyle3UI1.
        Object[][] styles = {{"21", "tuji", MixListStyle3UI4.class}, {"32", "", MixListStyle3UI5.class},
                {"33", "", MixListStyle3UI6.class}, {"23", "", MixListStyle3UI2.class}, {"40", "tuji", MixListStyle3UI3.class},
                {"40", "", MixListStyle3UI40.class}, {"41", "", MixListStyle3UI41.class}, {"42", "", MixListStyle3UI42.class},
                {"", "news", MixListStyle3UI1.class}};
        for (Object[] style : styles) {
            assertEquals(style[2], adapter.getViewByCssid((String) style[0], (String) style[1], "news", 0).getClass());
        }
    }

    /**
     * Binds an item of the given module and times to the shared holder and returns the badge text,
     * or "" when the badge view is not VISIBLE. The id joins the module and the start, so each
     * call binds a different item.
     */
    private String badge(MixListStyle3UI1 row, MixStyle3ListViewHolder holder, String module_id, String start, String end) {
        NewsBean bean = item("b" + module_id + start, "");
        bean.setModule_id(module_id);
        bean.setStart_time(start);
        bean.setEnd_time(end);
        row.setData(holder, bean);
        return holder.play_state_tv.getVisibility() == View.VISIBLE ? holder.play_state_tv.getText().toString() : "";
    }

    @Test
    public void badgeTellsPreviewLiveAndReplayByTimeElseTheKindOfItem() {
        MixListStyle3UI1 row = MixListStyle3UI1.getInstance(context);
        MixStyle3ListViewHolder holder = new MixStyle3ListViewHolder();
        // The row is prepared once in this order; every badge call then rebinds the same holder.
        row.initView(holder, row, fdb);
        row.setImageSize();
        row.resetView(holder, row);
        String past = "1700000000";
        String future = "4102444800";
        // For "live", the times pick the badge: both ahead gives "预告", a passed start with an end
        // ahead gives "直播" and shows the play image, and both passed gives "回看". The other modules
        // get their kind's badge whatever the times, and "news" gets none.
        assertEquals("", badge(row, holder, "news", "0", "0"));
        assertEquals("预告", badge(row, holder, "live", future, future));
        assertEquals("直播", badge(row, holder, "live", past, future));
        assertEquals(View.VISIBLE, holder.play_img.getVisibility());
        assertEquals("回看", badge(row, holder, "live", past, past));
        assertEquals("视频", badge(row, holder, "vod", "0", future));
        assertEquals("图集", badge(row, holder, "tuji", past, "0"));
        assertEquals("专题", badge(row, holder, "special", "0", "0"));

        // A row that showed an ad shows the time of the next item again.
        NewsBean ad = ad("ad", 0);
        ad.setModule_id("ad");
        // An ad hides the time and shows the "广告" mark. Because the holder is reused, the plain
        // item bound next must bring the time back, as the last assertion checks.
        row.setData(holder, ad);
        assertEquals(View.GONE, holder.time_tv.getVisibility());
        assertEquals("广告", holder.mark_ad.getText().toString());
        badge(row, holder, "news", "0", "0");
        assertEquals(View.VISIBLE, holder.time_tv.getVisibility());
    }

    @Test
    public void pagesLeaveOutItemsOfEarlierPagesAndCountWhatCame() {
        String first = "[{\"id\": \"1\", \"is_slide\": \"1\"}, {\"id\": \"2\"}]";
        // The first call has offset 0 and returns both items, remembering their ids as "1,2".
        assertEquals(2, NewsJsonUtil.getNewsBeanList(fdb, first, 0, "").size());
        assertEquals("1,2", NewsJsonUtil.getLoadedId());
        // The second call gets offset 2 and the ids already loaded. Id 2 is dropped, and id 3 is
        // kept but not as a slide.
        List<NewsBean> next = NewsJsonUtil.getNewsBeanList(fdb, "[{\"id\": \"2\"}, {\"id\": \"3\", \"is_slide\": \"1\"}]", 2, "1,2");
        assertEquals(1, next.size());
        assertFalse(next.get(0).isSlide());
        // The count is 2 although only one item came back from this call.
        assertEquals(2, NewsJsonUtil.getLoadedCount());
        // The loaded ids keep growing from call to call, held by NewsJsonUtil's static accessors.
        assertEquals("1,2,3", NewsJsonUtil.getLoadedId());
        // An object with an error code instead of an array gives an empty list.
        assertTrue(NewsJsonUtil.getNewsBeanList(fdb, "{\"ErrorCode\": \"1\"}", 0, "").isEmpty());
    }
}
