/*
 * Robolectric tests of the travel module's main path across its four screens: the index inside
 * MainActivity, a category's list and map, a place's detail, and the route to it. Each test starts
 * a local ContentServer and stops it afterwards, and the screens load their data from it. Tests
 * wait for loaded content through AppScreens helpers, then check texts, positions and the intents
 * each tap starts. Small helpers read the item count of the shown list, a view's screen position
 * and a row's title.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.zenbefen.android.factory.bean.TravelStyle2SupportBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModTravelStyle2Test {
    /**
     * Started on ContentServer.PORT before each test and stopped after it, even when the test
     * fails.
     */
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
        // Answering -1 while no list is shown keeps waits such as items(decor) == 20 false until a
        // list appears.
        RecyclerView list = AppScreens.shownView(root, RecyclerView.class);
        // Counts the adapter's data items through BaseSimpleRecycleAdapter; the cast fails if the
        // list has another kind of adapter.
        return list == null ? -1 : ((BaseSimpleRecycleAdapter) list.getAdapter()).getAdapterItemCount();
    }

    private static int[] place(View view) {
        // Filled with the view's x, then y, on screen.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    private static String title(View row) {
        // List rows and the map's bottom card both hold the place name under this id.
        return ((TextView) row.findViewById(R.id.travel2_isl_tv_name)).getText().toString();
    }

    @Test
    public void indexShowsTheSliderAndTwoColumnsPagesAndOpensACategory() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final View decor = activity.getWindow().getDecorView();
        // The travel module is reached by tapping its tab in the app's main screen.
        AppScreens.shownViewWithText(decor, "旅游").performClick();
        // A full first page is 20 categories, and the slider title must be shown as well.
        AppScreens.waitFor(() -> items(decor) == 20 && AppScreens.shownTexts(decor).contains("金秋赏枫正当时"));
        View first = AppScreens.shownViewWithText(decor, "景点");
        View second = AppScreens.shownViewWithText(decor, "酒店");
        // Same y and different x: the first two categories sit side by side in two columns.
        assertEquals(place(first)[1], place(second)[1]);
        assertNotEquals(place(first)[0], place(second)[0]);

        RecyclerView grid = AppScreens.shownView(decor, RecyclerView.class);
        // Scrolling to the last position brings up the load-more text.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载更多") != null);
        AppScreens.shownViewWithText(decor, "加载更多").performClick();
        // The next page adds four categories, giving 24.
        AppScreens.waitFor(() -> items(decor) == 24);

        grid.scrollToPosition(0);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "景点") != null);
        ((View) AppScreens.shownViewWithText(decor, "景点").getParent()).performClick();
        // Robolectric records the started intent instead of opening the screen, so the test checks
        // its target and extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModTravelStyle2SubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("travel", intent.getStringExtra("sign"));
        // The category id and the sign are passed as string extras.
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void categoryListsPlacesSortsAndFlipsToTheMapWhoseMarkerOpensTheCard() throws Exception {
        Intent intent = new Intent().putExtra("sign", "travel").putExtra("id", "1");
        final ModTravelStyle2SubActivity activity = Robolectric.buildActivity(ModTravelStyle2SubActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // A first page of 20 places.
        AppScreens.waitFor(() -> items(decor) == 20);
        View row = AppScreens.shownView(decor, RecyclerView.class).getChildAt(0);
        assertEquals("中山陵", title(row));
        assertEquals("南京市玄武区石象路7号", ((TextView) row.findViewById(R.id.travel2_isl_tv_biref)).getText().toString());
        // The distance shows in km with one decimal.
        assertEquals("7.1km", ((TextView) row.findViewById(R.id.travel2_isl_tv_distance)).getText().toString());
        // Child 5 of the score layout is the text that follows the five star images.
        assertEquals("4.7", ((TextView) ((ViewGroup) row.findViewById(R.id.travel2_isl_sv_layout)).getChildAt(5)).getText().toString());

        // The sort menu is opened by tapping its default label.
        AppScreens.shownViewWithText(decor, "默认排序").performClick();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "评分最高") != null);
        ((View) AppScreens.shownViewWithText(decor, "评分最高").getParent()).performClick();
        // The list reloads to 20 items with a different place first, so both conditions are
        // awaited together.
        AppScreens.waitFor(() -> items(decor) == 20 && title(AppScreens.shownView(decor, RecyclerView.class).getChildAt(0)).equals("南京博物院"));

        activity.findViewById(0x0220).performClick();
        final MapView map = activity.findViewById(R.id.travel2_ml_map);
        // Once the map is shown, it holds one child per place, 20.
        AppScreens.waitFor(() -> map.isShown() && map.getChildCount() == 20);
        // Tapping the first marker shows the card for the first place in the current, score-sorted
        // order.
        map.getChildAt(0).performClick();
        View card = activity.findViewById(R.id.travel2_ml_bottom_layout);
        assertTrue(card.isShown());
        assertEquals("南京博物院", title(card));
        card.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModTravelStyle2DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail is opened with the place's id as a string extra.
        assertEquals("106", intent.getStringExtra("id"));

        AppScreens.shownViewWithText(decor, "返回").performClick();
        // The back text finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * A 1600dp-tall screen, so the lower sections of the long detail page fall on screen and count
     * as shown.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void detailShowsThePlaceAndTwoHotCommentsPraisesOnceSharesAndOpensTheRoute() throws Exception {
        Intent intent = new Intent().putExtra("sign", "travel").putExtra("id", "101").putExtra("title", "中山陵");
        Activity activity = Robolectric.buildActivity(ModTravelStyle2DetailActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "热门评论") != null);
        String texts = AppScreens.shownTexts(decor).toString();
        // The comment count, the halved score, the brief, address, phone, fields, gallery count and related column.
        assertTrue(texts, texts.startsWith("[中山陵, 返回, 写评论…, 3, 4.7, 中山陵是孙中山先生的陵寝"));
        assertTrue(texts, texts.contains("南京市玄武区石象路7号, 025-80003737, 开放时间:  08:30-17:00, 门票:  免费（需预约）, 图集, 3, 周边资讯, 老城墙修缮完工"));
        // Two of the three comments, the most praised first.
        assertTrue(texts, texts.contains("热门评论, 查看全部, 背包客, 0, 30") && texts.contains("游客小王, 2, 12") && !texts.contains("南京本地人"));

        // Praising the top comment moves its count from 30 to 31.
        AppScreens.shownViewWithText(decor, "30").performClick();
        // A second tap on the same comment is refused with a toast and saves nothing more.
        AppScreens.shownViewWithText(decor, "31").performClick();
        assertEquals("已点赞！", ShadowToast.getTextOfLatestToast());
        // One row for content 9002 and the travel sign, saved while signed out; FinalDb's save
        // skips null fields, so a null token is stored as NULL.
        assertEquals(1, FinalDb.create(activity).findAllByWhere(TravelStyle2SupportBean.class,
                "contentId=? AND sign=? AND userId='' AND access_token IS NULL", "9002", "travel").size());
        // The server counted the praise once: the page opened again shows it.
        final View again = Robolectric.buildActivity(ModTravelStyle2DetailActivity.class, intent).setup().get().getWindow().getDecorView();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(again, "31") != null && AppScreens.shownViewWithText(again, "32") == null);

        // Share opens a chooser; the shared text is the title, a space, and the detail URL with an
        // outlink parameter appended.
        activity.findViewById(R.id.travel2_dbcl_iv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("中山陵 http://127.0.0.1:8765/travel_details?appid=1&id=101&_hgOutLink=lbs/lbsDetail&id=101",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The place icon opens the route screen, passing the place's name and coordinates as
        // strings.
        activity.findViewById(R.id.travel2_dl_iv_icon).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModTravelStyle2NavActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("中山陵 32.0637 118.8486", route.getStringExtra("name") + " " + route.getStringExtra("lat") + " " + route.getStringExtra("lng"));
    }

    @Test
    public void routePlansByCarFirstThenByBusAndOnFootShowsAStepAndZooms() throws Exception {
        // The destination is passed as a name plus lat and lng strings.
        Intent intent = new Intent().putExtra("sign", "travel").putExtra("name", "中山陵").putExtra("lat", "32.0637").putExtra("lng", "118.8486");
        Activity activity = Robolectric.buildActivity(ModTravelStyle2NavActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        final TextView info = activity.findViewById(R.id.travel2_tnl_tv_info);
        final TextView money = activity.findViewById(R.id.travel2_tnl_tv_money);
        // Car planning comes first: the screen opens on the taxi fare and the driving time.
        AppScreens.waitFor(() -> money.getText().toString().equals("打车约22.3元"));
        assertEquals("15分钟    7.06km", info.getText().toString());
        ((View) AppScreens.shownViewWithText(decor, "公交").getParent()).performClick();
        // Bus mode replaces the taxi fare with the bus fare and shows a longer time.
        AppScreens.waitFor(() -> money.getText().toString().equals("坐公交2.0元"));
        assertEquals("29分钟    7.06km", info.getText().toString());
        ((View) AppScreens.shownViewWithText(decor, "步行").getParent()).performClick();
        // Walking shows hours and minutes once the time passes an hour, and no fare.
        AppScreens.waitFor(() -> info.getText().toString().equals("1小时25分钟    7.06km"));
        assertEquals("", money.getText().toString());

        MapView map = activity.findViewById(R.id.travel2_nl_mapview);
        // Tapping the first map child brings up a route step's text.
        map.getChildAt(0).performClick();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "向东步行7.1公里，到达终点") != null);
        float zoom = map.getMap().getMapStatus().zoom;
        activity.findViewById(R.id.travel2_nl_iv_zoom_in).performClick();
        // Zooming in raises the level by exactly one; a delta of 0 demands exact float equality.
        assertEquals(zoom + 1, map.getMap().getMapStatus().zoom, 0);
        activity.findViewById(R.id.travel2_nl_iv_zoom_out).performClick();
        // Two zoom-outs from zoom + 1 end one level below the start. The stub BaiduMap keeps
        // levels between 3 and 21, so these exact steps also need the start level to be between 4
        // and 20.
        activity.findViewById(R.id.travel2_nl_iv_zoom_out).performClick();
        assertEquals(zoom - 1, map.getMap().getMapStatus().zoom, 0);
    }
}
