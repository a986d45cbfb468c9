package com.zenbefen.android.factory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.ModTravelStyle2SubAdapter;
import com.zenbefen.android.factory.bean.TravelStyle2SubDataBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.TravelStyle2DataParseUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.TravelStyle2ScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModTravelStyle2RulesTest {
    @Test
    public void eachParserFailsByItsOwnRule() {
        String good = "{\"id\":\"1\",\"name\":\"a\"}";
        assertEquals(1, TravelStyle2DataParseUtil.getIndexDataBeans("[" + good + "]").size());
        assertNull(TravelStyle2DataParseUtil.getIndexDataBeans("[" + good + ",2]"));
        assertNull(TravelStyle2DataParseUtil.getSlideDataList("{}"));
        assertEquals(1, TravelStyle2DataParseUtil.getSortsDataBeans("[" + good + ",2]").size());
        assertEquals(0, TravelStyle2DataParseUtil.getSubDataBeans("[" + good + ",2]").size());
        // A bad image or phone list of a place drops only that part.
        TravelStyle2SubDataBean place = TravelStyle2DataParseUtil.getSubDataBeans("[{\"id\":\"7\",\"img_info\":\"x\",\"tel\":\"x\"}]").get(0);
        assertEquals("7", place.getId());
        assertNull(place.getImg_info());
        assertEquals("", TravelStyle2DataParseUtil.parseImageData("x").getUrl());
        assertEquals("h/d/p/f.png", TravelStyle2DataParseUtil.parseImageData(
                "{\"host\":\"h/\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"f.png\"}").getUrl());
    }

    /** The full, half and empty stars of the view. */
    private static String stars(TravelStyle2ScoreView view) {
        int[] kinds = {R.drawable.travel2_icon_star_full, R.drawable.travel2_icon_star_ban, R.drawable.travel2_icon_star_no};
        int[] counts = new int[3];
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ImageView) {
                int res = shadowOf(((ImageView) view.getChildAt(i)).getDrawable()).getCreatedFromResId();
                for (int kind = 0; kind < 3; kind++) {
                    counts[kind] += kinds[kind] == res ? 1 : 0;
                }
            }
        }
        return Arrays.toString(counts);
    }

    @Test
    public void starsAreFullThenHalfForAnyFractionThenEmpty() {
        TravelStyle2ScoreView view = new TravelStyle2ScoreView(RuntimeEnvironment.getApplication());
        assertEquals("[3, 1, 1]", stars(view.setScore(5, 3.2f, false)));
        assertEquals("[5, 0, 0]", stars(view.setScore(5, 7f, false)));
        assertEquals(0, view.setScore(0, 3f, false).getChildCount());
    }

    @Test
    public void aPlaceShowsItsScoreHalvedAndNoStarsWithoutOne() {
        ModTravelStyle2SubAdapter adapter = new ModTravelStyle2SubAdapter(RuntimeEnvironment.getApplication(), "travel");
        TravelStyle2SubDataBean scored = new TravelStyle2SubDataBean();
        scored.setScore("9");
        adapter.appendData(Arrays.asList(scored, new TravelStyle2SubDataBean()));
        RVBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        TravelStyle2ScoreView score = (TravelStyle2ScoreView) holder.retrieveView(R.id.travel2_isl_sv_layout);
        assertEquals("[4, 1, 0]", stars(score));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, score.getVisibility());
    }
}
