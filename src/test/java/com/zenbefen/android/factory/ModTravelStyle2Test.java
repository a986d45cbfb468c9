package com.zenbefen.android.factory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModTravelStyle2Test {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The items of the shown list, or -1 while none is shown. */
    private static int items(View root) {
        RecyclerView list = AppScreens.shownView(root, RecyclerView.class);
        return list == null ? -1 : ((BaseSimpleRecycleAdapter) list.getAdapter()).getAdapterItemCount();
    }

    private static int[] place(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.travel2_isl_tv_name)).getText().toString();
    }

    @Test
    public void indexShowsTheSliderAndTwoColumnsPagesAndOpensACategory() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final View decor = activity.getWindow().getDecorView();
        AppScreens.shownViewWithText(decor, "旅游").performClick();
        AppScreens.waitFor(() -> items(decor) == 20 && AppScreens.shownTexts(decor).contains("金秋赏枫正当时"));
        View first = AppScreens.shownViewWithText(decor, "景点");
        View second = AppScreens.shownViewWithText(decor, "酒店");
        assertEquals(place(first)[1], place(second)[1]);
        assertNotEquals(place(first)[0], place(second)[0]);

        RecyclerView grid = AppScreens.shownView(decor, RecyclerView.class);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载更多") != null);
        AppScreens.shownViewWithText(decor, "加载更多").performClick();
        AppScreens.waitFor(() -> items(decor) == 24);

        grid.scrollToPosition(0);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "景点") != null);
        ((View) AppScreens.shownViewWithText(decor, "景点").getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModTravelStyle2SubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("travel", intent.getStringExtra("sign"));
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void categoryListsPlacesSortsAndFlipsToTheMapWhoseMarkerOpensTheCard() throws Exception {
        Intent intent = new Intent().putExtra("sign", "travel").putExtra("id", "1");
        final ModTravelStyle2SubActivity activity = Robolectric.buildActivity(ModTravelStyle2SubActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        AppScreens.waitFor(() -> items(decor) == 20);
        View row = AppScreens.shownView(decor, RecyclerView.class).getChildAt(0);
        assertEquals("中山陵", title(row));
        assertEquals("南京市玄武区石象路7号", ((TextView) row.findViewById(R.id.travel2_isl_tv_biref)).getText().toString());
        assertEquals("7.1km", ((TextView) row.findViewById(R.id.travel2_isl_tv_distance)).getText().toString());
        assertEquals("4.7", ((TextView) ((ViewGroup) row.findViewById(R.id.travel2_isl_sv_layout)).getChildAt(5)).getText().toString());

        AppScreens.shownViewWithText(decor, "默认排序").performClick();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "评分最高") != null);
        ((View) AppScreens.shownViewWithText(decor, "评分最高").getParent()).performClick();
        AppScreens.waitFor(() -> items(decor) == 20 && title(AppScreens.shownView(decor, RecyclerView.class).getChildAt(0)).equals("南京博物院"));

        activity.findViewById(0x0220).performClick();
        final MapView map = activity.findViewById(R.id.travel2_ml_map);
        AppScreens.waitFor(() -> map.isShown() && map.getChildCount() == 20);
        map.getChildAt(0).performClick();
        View card = activity.findViewById(R.id.travel2_ml_bottom_layout);
        assertTrue(card.isShown());
        assertEquals("南京博物院", title(card));
        card.performClick();
        assertEquals("本应用暂不支持该功能", ShadowToast.getTextOfLatestToast());

        AppScreens.shownViewWithText(decor, "返回").performClick();
        assertTrue(activity.isFinishing());
    }
}
