/*
 * Drives the live channel list and the live room against the content server, with Robolectric's
 * media player and video view shadows recording what plays. Each test starts the content server in
 * setUp; answer swaps it for a one-path server when a test needs an odd reply. Helpers open the
 * room, read the shown schedule day and tap day tabs and rows, waiting on the main looper for
 * replies that arrive on HGLNet's background thread.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.Live5ProgramAdapter;
import com.zenbefen.android.factory.fragment.ComLiveInteractiveStyle2AudioFragment;
import com.zenbefen.android.factory.fragment.CompLiveInteractiveStyle2VideoFragment;
import com.zenbefen.android.factory.fragment.Live5ListFragment;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ModLiveStyle5Test {
    /**
     * The stream address a room plays when no programme is chosen; the channel id is appended.
     */
    private static final String STREAM = "http://127.0.0.1:8765/stream?channel_id=";
    /**
     * The text colour the schedule uses for the programme on air, compared as an ARGB int.
     */
    private static final int RED = 0xffba1214;
    /**
     * Every data source the media player is asked to play, in order, filled by the provider set in
     * setUp.
     */
    private final List<DataSource> played = new ArrayList<>();
    private ContentServer server;
    private HttpServer other;
    private ActivityController<CompLiveInteractiveStyle2Activity> controller;
    private CompLiveInteractiveStyle2Activity room;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.PORT);
        // Each prepared source is recorded and reported as 1000 ms long with no preparation delay,
        // so audio playback starts without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() {
        server.stop();
        // Set only when answer ran; it holds the port after the content server was stopped.
        if (other != null) {
            other.stop(0);
        }
    }

    /** In the content server's place, a server that answers the requests of the path with the body. */
    private void answer(String path, String body) throws IOException {
        server.stop();
        // The new server binds the content server's port, so the app's configured addresses reach
        // it; it serves only the given path.
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", ContentServer.PORT), 0);
        other.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
    }

    /** Opens the channel list of the menu, in a new start of the app, and waits for its first reply. */
    private View openList() throws InterruptedException {
        // A new MainActivity each time, so the list fragment loads again instead of reusing an
        // earlier one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppScreens.shownViewWithText(activity.getWindow().getDecorView(), "直播").performClick();
        // The channel list is the first child fragment of the fragment tagged "live".
        Live5ListFragment list = (Live5ListFragment) activity.getSupportFragmentManager().findFragmentByTag("live").getChildFragmentManager().getFragments().get(0);
        // dataIsInView turns true once a reply has filled the list, so the caller sees a filled
        // list.
        AppScreens.waitFor(() -> list.dataIsInView);
        return activity.getWindow().getDecorView();
    }

    /** Opens the live room of the channel as the channel list does, and waits for today's schedule. */
    private void open(String id) throws InterruptedException {
        // The extras match those the channel list puts in its intent, checked in the first test.
        controller = Robolectric.buildActivity(CompLiveInteractiveStyle2Activity.class, new Intent().putExtra("sign", "live").putExtra("id", id)).setup();
        room = controller.get();
        // Waits until the shown day page has at least one programme, within waitFor's ten-second
        // limit.
        AppScreens.waitFor(() -> schedule() != null && !schedule().getItems().isEmpty());
    }

    /** The day page shown in the schedule. */
    private XListView day() {
        return AppScreens.shownView(room.getWindow().getDecorView(), XListView.class);
    }

    private Live5ProgramAdapter schedule() {
        // The XListView wraps its adapter in a HeaderViewListAdapter for its header and footer
        // rows, so the programme adapter is unwrapped; null while no day page is shown.
        return day() == null ? null : (Live5ProgramAdapter) ((HeaderViewListAdapter) day().getAdapter()).getWrappedAdapter();
    }

    /** Taps the week strip's day at the offset from today, and waits for its programmes. */
    private void showDay(int zone) throws InterruptedException {
        // The week strip starts five days back, so the offset is shifted by five: -5 taps index 0,
        // 0 taps index 5 and 1 taps index 6.
        AppScreens.shownViewWithText(room.getWindow().getDecorView(), DataConvertUtil.getNowWeekList().get(zone + 5)).performClick();
        // The day counts as loaded once its first programme carries the expected date.
        AppScreens.waitFor(() -> schedule() != null && date(zone).equals(schedule().getItems().get(0).getDates()));
    }

    private static String date(int zone) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, zone);
        // Formatted as yyyy-MM-dd, the form in which programmes carry their date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** The text colour of the programme's row on screen. */
    private int color(PlayBean bean) {
        // Only rows laid out on screen are searched, so a programme scrolled off the page fails
        // the lookup.
        for (int i = 0; i < day().getChildCount(); i++) {
            TextView theme = (TextView) day().getChildAt(i).findViewById(R.id.live5_pi_theme);
            if (theme != null && theme.getText().toString().equals(bean.getTheme())) {
                return theme.getCurrentTextColor();
            }
        }
        throw new AssertionError("not shown: " + bean.getTheme());
    }

    private String video() {
        // The URI last given to the room's video view.
        return shadowOf((VideoView) room.findViewById(R.id.live2_video_view)).getVideoURIString();
    }

    private boolean shows(String text) {
        return AppScreens.shownTexts(room.getWindow().getDecorView()).contains(text);
    }

    private void back() {
        // Back is sent to onKeyDown as a key-down event, as a device key press would be.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void channelListShowsChannelsLoadsMoreAndOpensTheRoom() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        AppScreens.shownViewWithText(decor, "直播").performClick();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "新闻综合频道") != null);
        XListView list = AppScreens.shownView(decor, XListView.class);
        DataListAdapter adapter = (DataListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds twenty channels.
        assertEquals(20, adapter.getSize());
        // The count includes the list's header and footer rows, so count minus two scrolls near
        // the end, where the 加载更多 footer appears.
        list.setSelection(list.getCount() - 2);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "加载更多") != null);
        AppScreens.shownViewWithText(decor, "加载更多").performClick();
        // The tap appends a second page of two channels: 20 plus 2 gives 22.
        AppScreens.waitFor(() -> adapter.getSize() == 22);

        list.setSelection(0);
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "影视频道") != null);
        ((View) AppScreens.shownViewWithText(decor, "影视频道").getParent()).performClick();
        // The row's tap is read back as the intent it started; the room itself is not launched
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompLiveInteractiveStyle2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("live", intent.getStringExtra("sign"));
    }

    @Test
    public void channelListKeepsItsCachedPageOverAnUnreadableReplyAndIsRecreated() throws Exception {
        assertTrue(AppScreens.shownViewWithText(openList(), "新闻综合频道") != null);
        // Checks that a started MainActivity can be recreated without throwing.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        // A reply that reads as no channels leaves the cached page to a start without the server.
        answer("/channel", "{}");
        openList();
        // With nothing listening on the port afterwards, the next start can show channels only
        // from the cache.
        other.stop(0);
        View decor = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        AppScreens.shownViewWithText(decor, "直播").performClick();
        AppScreens.waitFor(() -> AppScreens.shownViewWithText(decor, "新闻综合频道") != null);
    }

    @Test
    public void roomLearnsTheKindFromTheChannelAndBackTurnsToPortraitThenLeaves() throws Exception {
        open("3");
        assertTrue(room.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CompLiveInteractiveStyle2VideoFragment);
        assertTrue(shows("影视频道"));
        // With no programme chosen, the video plays the channel's stream.
        assertEquals(STREAM + "3", video());

        Configuration config = new Configuration(room.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The landscape configuration reaches the activity as a rotation would.
        controller.configurationChange(config);
        // In landscape, back asks for portrait and keeps the room open.
        back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertFalse(room.isFinishing());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        // In portrait, back leaves the room.
        back();
        assertTrue(room.isFinishing());

        // Channel 13 is an audio channel, so the room shows the audio fragment and plays through
        // the media player.
        open("13");
        assertTrue(room.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ComLiveInteractiveStyle2AudioFragment);
        assertEquals(DataSource.toDataSource(STREAM + "13"), played.get(0));
    }

    @Test
    public void scheduleMarksTheProgrammeOnAirLoadsOtherDaysAndPlaysOnlyBegunProgrammes() throws Exception {
        open("3");
        assertEquals(date(0), schedule().getItems().get(0).getDates());
        for (PlayBean bean : schedule().getItems()) {
            // Only the programme flagged on air ("1") must be drawn in red.
            if ("1".equals(bean.getZhi_play())) {
                assertEquals(RED, color(bean));
            }
        }

        showDay(-1);
        // The third programme of yesterday; the list's two leading rows put it at position 2 + 2.
        PlayBean yesterday = schedule().getItems().get(2);
        day().performItemClick(null, 2 + 2, 0);
        assertEquals(yesterday.getUrl(), video());
        assertTrue(shows("正在播出：" + yesterday.getTheme()));
        // The red mark moves to the tapped programme after the adapter refreshes, so it is waited
        // for.
        AppScreens.waitFor(() -> color(yesterday) == RED);

        showDay(1);
        // A programme of tomorrow that has not begun is drawn grey.
        assertEquals(0xffaaaaaa, color(schedule().getItems().get(1)));
        day().performItemClick(null, 2 + 1, 0);
        // Tapping a programme that has not begun leaves yesterday's choice playing.
        assertEquals(yesterday.getUrl(), video());
    }

    @Test
    public void dayTabsGoFiveDaysBackAndOneAheadAndTheTwoLeadingRowsAndUnplayableProgrammesDoNothing() throws Exception {
        open("3");
        // Visits the first and last day tabs and one in between, each waiting for its programmes.
        showDay(-5);
        showDay(1);
        showDay(-2);
        // Taps on the two leading rows, positions 0 and 1, must change nothing.
        day().performItemClick(null, 0, 0);
        day().performItemClick(null, 1, 0);
        List<PlayBean> items = schedule().getItems();
        // The last programme of that day is marked as not to be shown, display "0".
        assertEquals("0", items.get(items.size() - 1).getDisplay());
        // Its tap is ignored, so the channel stream still plays.
        day().performItemClick(null, 2 + items.size() - 1, 0);
        assertEquals(STREAM + "3", video());
        // Position 2 is the first programme, which plays.
        day().performItemClick(null, 2, 0);
        assertEquals(items.get(0).getUrl(), video());
    }

    @Test
    public void aDayTappedBeforeTheSchedulePagesAreBuiltDoesNotCrash() throws Exception {
        open("3");
        showDay(-1);
        // A second room of channel 3 is created and started but not yet resumed.
        controller = Robolectric.buildActivity(CompLiveInteractiveStyle2Activity.class, new Intent().putExtra("sign", "live").putExtra("id", "3").putExtra("isAudio", "0")).create().start();
        room = controller.get();
        // The socket accepts connections and never answers, so a GET to it waits until the
        // connection is closed or the read times out.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // The requests after the room's channel wait behind one that is not answered.
            HGLNet.get("http://127.0.0.1:" + stalled.getLocalPort() + "/", null, null);
            // The room resumes while its later requests wait behind the unanswered one on HGLNet's
            // single thread.
            controller.resume().visible();
            // Index 4 of the week strip is yesterday (offset -1 plus 5).
            String yesterday = DataConvertUtil.getNowWeekList().get(4);
            AppScreens.waitFor(() -> AppScreens.shownViewWithText(room.getWindow().getDecorView(), yesterday) != null);
            AppScreens.shownViewWithText(room.getWindow().getDecorView(), yesterday).performClick();
            // The looper runs for a second so the tap is handled before any schedule reply has
            // arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Accepting and closing the waiting connection fails the stalled request, which lets
            // the queued requests go on.
            stalled.accept().close();
        }
        // The room still builds its schedule after the early tap.
        AppScreens.waitFor(() -> schedule() != null);
    }

    @Test
    public void audioRoomKeepsWhatPlaysOnBackAndStartsFromItWhenReopened() throws Exception {
        open("13");
        showDay(-1);
        PlayBean chosen = schedule().getItems().get(3);
        day().performItemClick(null, 2 + 3, 0);
        // The media player was last asked to play the chosen programme.
        assertEquals(DataSource.toDataSource(chosen.getUrl()), played.get(played.size() - 1));
        back();
        assertTrue(room.isFinishing());
        // The room is destroyed completely, so the second open starts from nothing but what was
        // saved.
        controller.pause().stop().destroy();

        // Cleared so the reopened room's first source is the only one recorded.
        played.clear();
        open("13");
        // The reopened room plays exactly one source, the one kept from before, and not the
        // channel stream.
        AppScreens.waitFor(() -> played.size() == 1);
        assertEquals(DataSource.toDataSource(chosen.getUrl()), played.get(0));
        assertTrue(shows("正在播出：" + chosen.getTheme()));
        showDay(-1);
        assertEquals(RED, color(chosen));
        SharedPreferenceService preferences = SharedPreferenceService.getInstance(room);
        // The choice is kept as the day offset and the programme's position within that day.
        assertEquals("-1", preferences.get("live_play_zone", ""));
        assertEquals("3", preferences.get("live_play_position", ""));
    }

    @Test
    public void anUnknownChannelLeavesWithAToastAndWithoutAConnectionAToastSaysSo() throws Exception {
        // Channel 99 is unknown to the content server, so the room is expected to finish with the
        // toast checked below.
        room = Robolectric.buildActivity(CompLiveInteractiveStyle2Activity.class, new Intent().putExtra("sign", "live").putExtra("id", "99")).setup().get();
        AppScreens.waitFor(room::isFinishing);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // An empty detail array for channel 3 also makes the room finish.
        answer("/channel_detail", "[]");
        room = Robolectric.buildActivity(CompLiveInteractiveStyle2Activity.class, new Intent().putExtra("sign", "live").putExtra("id", "3")).setup().get();
        AppScreens.waitFor(room::isFinishing);

        // With no active network, the room is expected to toast before any request is made.
        shadowOf((ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(CompLiveInteractiveStyle2Activity.class, new Intent().putExtra("sign", "live").putExtra("id", "3").putExtra("isAudio", "0")).setup();
        // Checked right after setup, without waiting on the looper, since no server reply is
        // involved.
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

}
