/*
 * Robolectric tests of the travel module's edge rules: how each JSON parser treats bad input, how
 * a score becomes full, half and empty stars, and how the detail, route, index and category
 * screens behave when data is missing or unusual. Tests that load screens read from a
 * ContentServer started before each test and stopped after it. Several tests change static state
 * that later screens read, the ConfigureUtils maps and the Variable user settings, and the praise
 * test puts the user settings back to empty in a finally block. Small helpers open a screen with
 * the "travel" sign, read a TextView, and count star images by their drawable resource.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.zenbefen.android.factory.adapter.ModTravelStyle2SubAdapter;
import com.zenbefen.android.factory.bean.TravelStyle2SubDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SupportBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.TravelStyle2DataParseUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.TravelStyle2ScoreView;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModTravelStyle2RulesTest {
    /**
     * A fresh server for each test, on the fixed ContentServer.PORT that the module's API URLs in
     * these tests point at.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, since @After always runs.
        server.stop();
    }

    @Test
    public void eachParserFailsByItsOwnRule() {
        // One well-formed object; each parser gets an array holding it alone, or holding it and a
        // bare number as a second, non-object element.
        String good = "{\"id\":\"1\",\"name\":\"a\"}";
        assertEquals(1, TravelStyle2DataParseUtil.getIndexDataBeans("[" + good + "]").size());
        // getIndexDataBeans rejects the whole array when any element is not an object, giving null
        // rather than a partial list.
        assertNull(TravelStyle2DataParseUtil.getIndexDataBeans("[" + good + ",2]"));
        // An object where a list is expected gives null from getSlideDataList.
        assertNull(TravelStyle2DataParseUtil.getSlideDataList("{}"));
        // getSortsDataBeans instead skips the bad element and keeps the good one, so the size is
        // 1.
        assertEquals(1, TravelStyle2DataParseUtil.getSortsDataBeans("[" + good + ",2]").size());
        // getSubDataBeans answers an empty list, not null, for the same input.
        assertEquals(0, TravelStyle2DataParseUtil.getSubDataBeans("[" + good + ",2]").size());
        // A bad image or phone list of a place drops only that part.
        TravelStyle2SubDataBean place = TravelStyle2DataParseUtil.getSubDataBeans("[{\"id\":\"7\",\"img_info\":\"x\",\"tel\":\"x\"}]").get(0);
        assertEquals("7", place.getId());
        // The non-object img_info leaves only the image null; the id parsed beside it is kept.
        assertNull(place.getImg_info());
        // Input that is not JSON still gives an image bean, with an empty URL rather than null.
        assertEquals("", TravelStyle2DataParseUtil.parseImageData("x").getUrl());
        // The parts are joined as they are: "h/" + "d/" + "p/" + "f.png" gives "h/d/p/f.png", so
        // any slashes must come from the parts themselves.
        assertEquals("h/d/p/f.png", TravelStyle2DataParseUtil.parseImageData(
                "{\"host\":\"h/\",\"dir\":\"d/\",\"filepath\":\"p/\",\"filename\":\"f.png\"}").getUrl());
    }

    /** The full, half and empty stars of the view. */
    private static String stars(TravelStyle2ScoreView view) {
        // Index 0 is full, 1 half and 2 empty, so the result reads "[full, half, empty]".
        int[] kinds = {R.drawable.travel2_icon_star_full, R.drawable.travel2_icon_star_ban, R.drawable.travel2_icon_star_no};
        int[] counts = new int[3];
        for (int i = 0; i < view.getChildCount(); i++) {
            // Children that are not ImageViews, such as a score text, are not counted.
            if (view.getChildAt(i) instanceof ImageView) {
                // Robolectric's shadow of the drawable gives the resource id it was loaded from,
                // which is how a star's kind is told apart.
                int res = shadowOf(((ImageView) view.getChildAt(i)).getDrawable()).getCreatedFromResId();
                for (int kind = 0; kind < 3; kind++) {
                    // An image from any other resource counts toward none of the three.
                    counts[kind] += kinds[kind] == res ? 1 : 0;
                }
            }
        }
        return Arrays.toString(counts);
    }

    @Test
    public void starsAreFullThenHalfForAnyFractionThenEmpty() {
        TravelStyle2ScoreView view = new TravelStyle2ScoreView(RuntimeEnvironment.getApplication());
        // Five stars for 3.2: three full, the leftover fraction gives one half star, and the last
        // one is empty, so [3, 1, 1].
        assertEquals("[3, 1, 1]", stars(view.setScore(5, 3.2f, false)));
        // A score above the star count is capped: 7 of 5 gives five full and no half or empty
        // stars.
        assertEquals("[5, 0, 0]", stars(view.setScore(5, 7f, false)));
        // Zero stars leaves the view with no children at all, not even a score text.
        assertEquals(0, view.setScore(0, 3f, false).getChildCount());
    }

    @Test
    public void aPlaceShowsItsScoreHalvedAndNoStarsWithoutOne() {
        // Built with the same "travel" sign the screens get.
        ModTravelStyle2SubAdapter adapter = new ModTravelStyle2SubAdapter(RuntimeEnvironment.getApplication(), "travel");
        TravelStyle2SubDataBean scored = new TravelStyle2SubDataBean();
        // The score is a string; the second bean has none.
        scored.setScore("9");
        adapter.appendData(Arrays.asList(scored, new TravelStyle2SubDataBean()));
        // One holder is made and bound twice, to show that binding a new item resets what the
        // previous item set.
        RVBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        TravelStyle2ScoreView score = (TravelStyle2ScoreView) holder.retrieveView(R.id.travel2_isl_sv_layout);
        // The score "9" is halved to 4.5 on five stars: four full, the 0.5 gives one half, none
        // empty.
        assertEquals("[4, 1, 0]", stars(score));
        adapter.onBindViewHolder(holder, 1);
        // Bound to the bean without a score, the same holder hides its score view with GONE rather
        // than keeping the previous stars.
        assertEquals(View.GONE, score.getVisibility());
    }

    /**
     * Extras come as name, value pairs; an odd count makes extras[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent().putExtra("sign", "travel");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePhoneLineIsTheFirstNumberAfterItsNameAndItsCallAsksLeaveThenDials() throws Exception {
        final Activity activity = open(ModTravelStyle2DetailActivity.class, "id", "108");
        // The phone text only appears once the detail has loaded from the server, so the test
        // waits for it to be non-empty.
        AppScreens.waitFor(() -> text(activity, R.id.travel2_dl_tv_phone).length() > 0);
        // The shown line is the number's label followed by the first number, joined with a hyphen.
        assertEquals("售票处-025-80003996", text(activity, R.id.travel2_dl_tv_phone));
        activity.findViewById(R.id.travel2_dl_iv_phone).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog shows the same line that will be dialed.
        assertEquals("售票处-025-80003996", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming does not dial at once; it first asks for CALL_PHONE.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // No call till the user allows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Granting through the activity's own permission callback is what leads to the dial.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The tel: URI carries the shown line unchanged, label included.
        assertEquals(Intent.ACTION_CALL + " tel:售票处-025-80003996", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void aPraiseNeedsASignInWithoutATokenWhenConfiguredSoAndIsKeptUnderTheSignedInUser() throws Exception {
        // Turns on zanNeedLogin in the global attrs, so a praise needs a signed-in user with a
        // token.
        ConfigureUtils.config_map.put("attrs", new JSONObject(ConfigureUtils.config_map.get("attrs")).put("zanNeedLogin", "1").toString());
        try {
            final Activity activity = open(ModTravelStyle2DetailActivity.class, "id", "108");
            AppScreens.waitFor(() -> activity.findViewById(R.id.travel2_idhcl_tv_parise_num) != null);
            // In the FinalDb stub, create gives one database per application context, the same one
            // the activity saves praises to.
            FinalDb db = FinalDb.create(activity);
            activity.findViewById(R.id.travel2_idhcl_tv_parise_num).performClick();
            // Signed out, the tap is refused with a toast, the count stays at 8 and no praise row
            // is saved for content 9004.
            assertEquals("本应用暂不支持该功能", ShadowToast.getTextOfLatestToast());
            assertEquals("8", text(activity, R.id.travel2_idhcl_tv_parise_num));
            assertEquals(0, db.findAllByWhere(TravelStyle2SupportBean.class, "contentId=?", "9004").size());

            // Signing in is simulated by setting the static user id and token.
            Variable.SETTING_USER_ID = "7";
            Variable.SETTING_USER_TOKEN = "token7";
            activity.findViewById(R.id.travel2_idhcl_tv_parise_num).performClick();
            // Signed in, the same tap raises the count from 8 to 9.
            assertEquals("9", text(activity, R.id.travel2_idhcl_tv_parise_num));
            // The saved row carries the signed-in user's id and token, so praises are kept per
            // user.
            assertEquals(1, db.findAllByWhere(TravelStyle2SupportBean.class, "contentId=? AND userId=? AND access_token=?", "9004", "7", "token7").size());
        } finally {
            // Put back to empty so later tests run signed out; ModTravelStyle2Test's praise check
            // expects an empty userId.
            Variable.SETTING_USER_ID = "";
            Variable.SETTING_USER_TOKEN = "";
        }
    }

    @Test
    public void theRouteShowsNoTimeWithoutADistanceAndATaxisLeastFare() throws Exception {
        // A destination given only by a name and coordinates; the route found for it is expected
        // to have no distance.
        final Activity here = open(ModTravelStyle2NavActivity.class, "name", "这里", "lat", "32.0415", "lng", "118.7784");
        AppScreens.waitFor(() -> here.findViewById(R.id.travel2_nl_rl_bottom_layout).isShown());
        // Without a distance no time is shown either, leaving the info line empty.
        assertEquals("", text(here, R.id.travel2_tnl_tv_info));
        // The taxi fare still shows, as the least fare of 13.0.
        assertEquals("打车约13.0元", text(here, R.id.travel2_tnl_tv_money));
    }

    @Test
    public void anIndexWithoutASliderListsItsCategories() throws Exception {
        // Empty attrs for the travel module leave it without slider settings.
        ConfigureUtils.getModuleData("travel").put("attrs", "{}");
        // The index opens inside the app's MainActivity, by tapping the module's tab text.
        final View decor = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        AppScreens.shownViewWithText(decor, "旅游").performClick();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "景点") != null);
        // Categories still show, but the slider title seen on the full index must be absent.
        assertNull(AppScreens.shownViewWithText(decor, "金秋赏枫正当时"));
    }

    @Test
    public void aCategoryMadeAgainFromItsSavedStateHoldsOneListAndOneMap() throws Exception {
        // Category 1 is opened and then recreated, as after a configuration change, so its
        // fragments come back from saved state.
        ActivityController<ModTravelStyle2SubActivity> controller = Robolectric.buildActivity(ModTravelStyle2SubActivity.class,
                new Intent().putExtra("sign", "travel").putExtra("id", "1")).setup();
        controller.recreate();
        final ModTravelStyle2SubActivity activity = controller.get();
        AppScreens.waitFor(() -> activity.findViewById(R.id.travel2_isl_tv_name) != null);
        // Exactly two fragments, the list and the map: restoring must not add new ones on top of
        // the saved ones.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aDetailWithoutAPhoneShowsItsAddressAndOneWithoutAPlaceFails() throws Exception {
        // Place 132 has no phone, so the detail shows its address in that place.
        final Activity shop = open(ModTravelStyle2DetailActivity.class, "id", "132");
        // The bottom bar shows once the detail has loaded.
        AppScreens.waitFor(() -> shop.findViewById(R.id.travel2_dbcl_bottom_layout).isShown());
        assertTrue(shop.findViewById(R.id.travel2_dl_tv_address).isShown());
        assertEquals("南京市秦淮区中山路1号", text(shop, R.id.travel2_dl_tv_address));

        // A category without places answers an empty list.
        ConfigureUtils.getModuleData("travel").put("api", new JSONObject(ConfigureUtils.getModuleData("travel").get("api"))
                .put("travel_details", "http://127.0.0.1:" + ContentServer.PORT + "/travel_list?appid=1&sort_id=0").toString());
        // Detail 101 now reads from the list endpoint of category 0, which holds no places, so
        // there is no place to show.
        final View none = open(ModTravelStyle2DetailActivity.class, "id", "101").getWindow().getDecorView();
        // An empty answer counts as a failure and shows the retry text.
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(none, "加载失败，点击重试") != null);
    }

    @Test
    public void aBusRouteWithoutTaxiInfoShowsItsTimeAndNoFare() throws Exception {
        final Activity route = open(ModTravelStyle2NavActivity.class, "name", "中山陵", "lat", "32.0637", "lng", "118.8486");
        // Waiting for the car route's 22.3 fare makes sure the car result is on screen before the
        // bus result replaces it.
        AppScreens.waitFor(() -> text(route, R.id.travel2_tnl_tv_money).equals("打车约22.3元"));
        ((ModTravelStyle2NavActivity) route).getTransitRouteResult(new TransitRouteResult(Collections.singletonList(
                new TransitRouteLine(7060, 1740, null, Collections.<RouteStep>emptyList()))));
        // A transit line of 7060 m and 1740 s shows as 1740 / 60 = 29 minutes and 7060 / 1000 =
        // 7.06 km.
        assertEquals("29分钟    7.06km", text(route, R.id.travel2_tnl_tv_info));
        // The transit result carries no taxi info, so the fare line is cleared rather than keeping
        // the car's fare.
        assertEquals("", text(route, R.id.travel2_tnl_tv_money));
    }
}
