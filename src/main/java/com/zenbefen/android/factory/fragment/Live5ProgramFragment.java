/*
 * Shows one channel's programme guide as seven daily pages, zones -5 to 1, stacked in one frame
 * with only the selected page visible. getChannelData fetches the channel detail, and setData then
 * builds the pages and schedules the load for zone 0. Week-list events switch the visible page and
 * schedule a load for any zone that has no adapter yet. Each zone load draws its cached reply,
 * then asks the network, and every reply builds a new adapter. In audio mode the playing zone and
 * position are kept in shared preferences; otherwise each selection is posted as a refreshDrama
 * event.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.Live5ProgramAdapter;
import com.zenbefen.android.factory.adapter.Live5WeekAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.interfaces.LiveInteractiveListener;
import com.zenbefen.android.factory.modlivestyle5.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Live5ProgramFragment extends BaseFragment {

    private FrameLayout program_layout;
    private LinearLayout loading_failure_layout;
    private LinearLayout request_layout;
    private boolean isAudio = false; //是否正在播放音频
    private int nowPosition = 0; //音频播放位置
    private int day = 0; //音频播放在第几天
    private boolean isFirst; //是否是刚进入直播的时候

    /**
     * These three maps are keyed by zone, -5 to 1, which SparseArray takes as plain int keys.
     * setData and setProgramData fill them, and they are emptied together before a rebuild.
     */
    private SparseArray<XListView> mListMap = new SparseArray<>();
    private SparseArray<Live5ProgramAdapter> mAdapterMap = new SparseArray<>();
    private SparseArray<LinearLayout> mRequestLayoutMap = new SparseArray<>();

    private static final String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private RecyclerView recyclerView; //周列表view
    private Live5WeekAdapter live5WeekAdapter; //周列表adapter

    private int todayIndex = 5;// 当天节目页在viewList中的下标

    public void setLiveInteractiveListener(LiveInteractiveListener mLiveInteractiveListener) {
        this.mLiveInteractiveListener = mLiveInteractiveListener;
    }

    private LiveInteractiveListener mLiveInteractiveListener;
    private int dayCount;
    /**
     * Hold the adapter and row last highlighted through setAdapterPosition, on whichever page that
     * was.
     */
    private Live5ProgramAdapter oldAdapter;
    private int oldPosition;
    /**
     * Set by setlive5ProgramParams and read by setUserVisibleHint, which rebuilds every page when
     * it is true.
     */
    private boolean isChange;


    public Live5ProgramFragment() {
        super();
    }

    /**
     * Holds the pages in zone order, so the page for zone z sits at index z + todayIndex.
     * showViews and onEventMainThread rely on this.
     */
    private List<View> viewList = new ArrayList<>();

    public Live5ProgramFragment(Map<String, String> module_data) {
        super();
        this.module_data = module_data;
    }

    public Live5ProgramFragment(Map<String, String> module_data, String channel_name, String id, int position, boolean isFirst, boolean isAudio, int day) {
        super();
        this.module_data = module_data;
        this.channel_name = channel_name;
        this.channel_id = id;
        this.isAudio = isAudio;
        this.isFirst = isFirst;
        nowPosition = position;
        this.day = day;

    }

    private String channel_name = "";
    private String channel_id = "";

    /**
     * Only stores the new channel and playback state. With isChange true, the next
     * setUserVisibleHint(true) rebuilds the guide for it.
     */
    public void setlive5ProgramParams(String channel_name, String id, int position, boolean isFirst, boolean isAudio, int day, boolean isChange) {
        this.channel_name = channel_name;
        this.channel_id = id;
        this.isAudio = isAudio;
        this.isFirst = isFirst;
        nowPosition = position;
        this.day = day;
        this.isChange = isChange;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The maps and viewList are emptied before refetching. This lets setData refill viewList
        // from index 0, so the zone + todayIndex mapping still holds.
        if (isVisibleToUser && isChange) {
            mListMap.clear();
            mAdapterMap.clear();
            mRequestLayoutMap.clear();
            viewList.clear();
            getChannelData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view lookup, bus registration and the channel fetch happen only once. The
        // week-list adapter below is created anew on every call.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.live5_program_layout, null);
            initBaseViews();
            mListMap.clear();
            mAdapterMap.clear();
            mRequestLayoutMap.clear();

            program_layout = (FrameLayout) mContentView.findViewById(R.id.program_layout);
            recyclerView = (RecyclerView) mContentView.findViewById(R.id.week_recycleview);
            loading_failure_layout = (LinearLayout) mContentView.findViewById(R.id.loading_failure_layout);
            request_layout = (LinearLayout) mContentView.findViewById(R.id.request_layout);

            EventUtil.getInstance().register(this);
            getChannelData();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        //顶部周列表
        live5WeekAdapter = new Live5WeekAdapter();
        recyclerView.setAdapter(live5WeekAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        return mContentView;
    }


    /**
     * Afterwards only the page at position is visible. A position outside viewList hides every
     * page.
     */
    private void showViews(int position) {
        for (int i = 0; i < viewList.size(); i++) {
            if (i == position) {
                viewList.get(i).setVisibility(View.VISIBLE);
            } else {
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean == null) {
            return;
        }
        // The event object carries a zone. Zone -2, for example, ends up showing page 3.
        if (TextUtils.equals(eventBean.sign, "Live5WeekAdapter")) {
            int zone = (int) eventBean.object;
            // A zone with no adapter gets a load 500 ms later. A loaded zone whose adapter holds
            // the current highlight is scrolled back to that row.
            if (mAdapterMap.get(zone) == null) {
                mLoadDataHandler.sendEmptyMessageDelayed(zone, 500);

            } else {
                if (null != oldAdapter && oldAdapter == mAdapterMap.get(zone) && null != mListMap.get(zone)) {
                    mListMap.get(zone).setSelection(oldPosition);
                }
            }
            showViews(zone + todayIndex);
        }
    }

    /**
     * 日期转化成星期几 yyyy-MM-dd
     */
    public static String getWeekOfDate(String day) {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dt.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index runs from week[0] to
        // week[6]. An unparseable string has already returned an empty string above.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return week[w];
    }

    private void getChannelData() {
        // Cleared first, so a later visibility change rebuilds again only if new params set the
        // flag.
        isChange = false;
        // Without a connection only a toast is shown. With an empty channel_id nothing is
        // requested and no page is built.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            if (!TextUtils.isEmpty(channel_id)) {
                String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + channel_id;
                mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (request_layout != null) {
                            request_layout.setVisibility(View.GONE);
                        }
                        if (!Util.isEmpty(response)) {
                            try {
                                // get(0) throws on an empty channel list, and the catch below then
                                // skips building the pages.
                                LiveChannelBean tmpBean = LiveJsonParse.getChannelData(response).get(0);


                                // 获取程单显示
                                program_layout.setVisibility(View.VISIBLE);
                                // Old pages are removed from the frame before setData adds seven
                                // new ones.
                                if (program_layout.getChildCount() > 0) {
                                    program_layout.removeAllViews();
                                }
                                setData();


                            } catch (Exception e) {
                            }
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {

                        if (Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        }
                        // The failure layout acts as a retry: a tap hides the guide, shows the
                        // loading layout and fetches the channel again.
                        loading_failure_layout.setVisibility(View.VISIBLE);
                        loading_failure_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                program_layout.setVisibility(View.GONE);
                                loading_failure_layout.setVisibility(View.GONE);
                                request_layout.setVisibility(View.VISIBLE);
                                getChannelData();
                            }
                        });

                    }
                });
            }
        }
    }

    private void setData() {
        LogUtil.e(System.currentTimeMillis() + "");
        dayCount = 7; //默认显示为7天
        int listGravity = 0;
        // i is the zone, and the seven pages go into viewList in the same order, so zone -5 is
        // page 0, zone 0 is page 5 and zone 1 is page 6. Each page starts hidden, with a loading
        // view that is hidden once the zone's data arrives.
        for (int i = -5; i < 2; i++) { //只能向前查看5天,向后查看一天
            View layout = mLayoutInflater.inflate(R.layout.live_detail_pager, null);
            XListView mListView = (XListView) layout.findViewById(R.id.list_view);
            mListView.init(listGravity, 0);
            LinearLayout layout_request = (LinearLayout) layout.findViewById(R.id.request_layout);
            ConfigureUtils.getLoadingGifView(mContext, layout_request);
            layout.setVisibility(View.GONE);
            viewList.add(layout);
            program_layout.addView(layout);
            mListMap.put(i, mListView);
            mRequestLayoutMap.put(i, layout_request);
        }

        showViews(todayIndex);
        // Zone 0 is today and matches page index todayIndex (5).
        int currentZone=0;
        // The week list is marked at todayIndex, the same index as today's page.
        live5WeekAdapter.setSelected(todayIndex);
        if (mAdapterMap.get(currentZone) == null) {
            mLoadDataHandler.sendEmptyMessageDelayed(currentZone, 500);

        } else {
            if (null != oldAdapter && oldAdapter == mAdapterMap.get(currentZone) && null != mListMap.get(currentZone)) {
                mListMap.get(currentZone).setSelection(oldPosition);
            }
        }
    }


    //做高频触发,使用handler延时发送
    private Handler mLoadDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.e(System.currentTimeMillis() + "");
            getProgramDataFromDB(msg.what);
        }
    };

    /**
     * Draws the cached copy for this zone first when one exists and the zone's page is built, then
     * always asks the network. The zone-specific URL is the cache key.
     */
    private void getProgramDataFromDB(int zone) {
        LogUtil.e(System.currentTimeMillis() + "");
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        LinearLayout requestLayout = mRequestLayoutMap.get(zone);
        if (dbListBean != null && requestLayout != null) {
            requestLayout.setVisibility(View.GONE);
            setProgramData(url, dbListBean.getData(), zone);
        }
        // The network reply then builds a fresh adapter over whatever the cache drew.
        getProgramData(zone);
    }

    private void getProgramData(int zone) {
        LogUtil.e(System.currentTimeMillis() + "");
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        final LinearLayout requestLayout = mRequestLayoutMap.get(zone);

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                LogUtil.e(System.currentTimeMillis() + "");
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                if (!Util.isEmpty(response)) {
                    // Only non-empty replies are cached, under the same zone URL that
                    // getProgramDataFromDB reads.
                    Util.save(fdb, DBListBean.class, response, url);
                    setProgramData(url, response, zone);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                if (requestLayout != null) {
                    requestLayout.setVisibility(View.GONE);
                }
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }

                // On failure the cached reply, if any, is drawn again, so the zone shows stored
                // data instead of staying empty.
                DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    setProgramData(url, dbListBean.getData(), zone);
                }
            }
        });
    }

    private void setProgramData(String url, String response, final int zone) {
        LogUtil.e(System.currentTimeMillis() + "");
        // A reply for a zone whose page is not in mListMap, such as after the maps are cleared, is
        // dropped here.
        XListView mListView = mListMap.get(zone);
        if (mListView != null) {
            final ArrayList<PlayBean> mData = LiveJsonParse.parseJsonPlayData(response);

            if (mData != null && mData.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                // Each reply replaces the zone's earlier adapter. oldAdapter keeps pointing at the
                // earlier one until the next setAdapterPosition call.
                final Live5ProgramAdapter mAdapter = new Live5ProgramAdapter(mContext, module_data, mData);
                mAdapter.setZone(zone);
                mAdapterMap.put(zone, mAdapter);
                mListView.setAdapter(mAdapter);

                mListView.setPullLoadEnable(false);
                mListView.setPullRefreshEnable(false);
                PlayBean data = null;
                // In audio mode, a row is highlighted only on the zone stored in day, and only
                // when this channel is the one stored as live_play_id.
                if (isAudio) {
                    if (isFirst) {
                        // On the first visit, the on-air position from LiveJsonParse.nowPosition
                        // replaces the passed position and is persisted. isFirst is then cleared,
                        // so later zones keep this value.
                        nowPosition = LiveJsonParse.nowPosition;
                        isFirst = false;
                        mSharedPreferenceService.put("live_play_position", nowPosition);
                    }

                    if (zone == day) {
                        if (channel_id.equals(mSharedPreferenceService.get("live_play_id", ""))) {

                            // The highlight, the scroll and the program text all use nowPosition:
                            // the programme on air on a first visit, else the one that plays.
                            setAdapterPosition(mAdapterMap.get(zone), zone, nowPosition);
                            mListView.setSelection(nowPosition);
                            // Guards the item lookup against a stored position past the end of
                            // this day's list. The highlight and scroll above still use that
                            // position.
                            if (nowPosition < mData.size()) {
                                data = mData.get(nowPosition);
                            }
                            if (data != null) {
                                mLiveInteractiveListener.setProgramText(channel_name, data.getTheme());
                                mSharedPreferenceService.put("live_play_program", data.getTheme());
                            }
                        }
                    }

                } else if (zone == 0) {
                    // In video mode, only today's page highlights and scrolls to
                    // LiveJsonParse.nowPosition. It also posts today's list with that position as
                    // a refreshDrama event.
                    setAdapterPosition(mAdapterMap.get(zone), zone, LiveJsonParse.nowPosition);
                    mListView.setSelection(LiveJsonParse.nowPosition);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("liveData", mAdapterMap.get(zone).getItems());
                    map.put("position", LiveJsonParse.nowPosition);
                    EventUtil.getInstance().post(new EventBean(sign, "refreshDrama", map));

                }
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        // Click positions are shifted by two: position 2 is item 0, and positions
                        // 0 and 1 become negative and are ignored.
                        position = position - 2;
                        if (position >= 0) {
                            PlayBean data = (PlayBean) mAdapterMap.get(zone).getItem(position);
                            // The live flag is true when zhi_play is "1". An item whose display is
                            // "0" is returned from before anything plays.
                            data.setLive(TextUtils.equals("1", data.getZhi_play()));
                            String time = data.getDates() + " " + data.getStart_time();
                            if ("0".equals(data.getDisplay())) return;
                            // The programme plays only when compareTime, given its start as
                            // yyyy-MM-dd HH:mm and the current minute, returns false.
                            if (!DataConvertUtil.compareTime(DataConvertUtil.formatTime(time, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                                mLiveInteractiveListener.setProgramText(channel_name, data.getTheme());
                                mLiveInteractiveListener.loadVideoHandler(data);
                                // Audio playback stores its zone, position and title in shared
                                // preferences. Video playback instead posts the day's list and the
                                // chosen position below.
                                if (isAudio) {
                                    day = zone;
                                    nowPosition = position;
                                    mSharedPreferenceService.put("live_play_program", data.getTheme());
                                    mSharedPreferenceService.put("live_play_position", nowPosition);
                                    mSharedPreferenceService.put("live_play_zone", day);
                                }
                                setAdapterPosition(mAdapterMap.get(zone), zone, position);
                                if (!isAudio) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("liveData", mAdapterMap.get(zone).getItems());
                                    map.put("position", position);
                                    EventUtil.getInstance().post(new EventBean(sign, "refreshDrama", map));
                                }

                            }
                        }
                    }
                });
            }
        }
    }


    private void setAdapterPosition(Live5ProgramAdapter mAdapter, int zone, int position) {
        // Only one row is highlighted across all seven pages: the previous adapter's selection is
        // cleared with -1 before the new one is set. The adapter and position kept here let
        // onEventMainThread scroll back to the row.
        if (null != oldAdapter) {
            oldAdapter.setSelected(-1);
        }
        mAdapter.setSelected(position);
        oldAdapter = mAdapter;
        oldPosition = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made on the first onCreateView.
        EventUtil.getInstance().unregister(this);
    }
}
