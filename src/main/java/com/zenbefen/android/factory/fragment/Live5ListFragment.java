/*
 * Shows a list of live channels that loads page by page from the "channel" API, using the number
 * of rows already held as the offset. On a refresh into an empty list, it first draws the cached
 * reply for the same URL. When fresh rows arrive, it replaces the list and caches the new reply.
 * The list view is built once and reused whenever the view is re-created. The fragment also posts
 * the first channel's id on the event bus for the first reply it handles. Pull-to-load starts off
 * and is switched on only after a page comes back full.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.Live5ListAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.Map;

public class Live5ListFragment extends BaseFragment implements DataLoadListener{

    /**
     * The finally block of every handled reply sets this true, including after the early return
     * for invalid data. So the refresh_liveid event is posted only while no reply has been handled
     * yet.
     */
    public boolean dataIsInView = false;

    private ListViewLayout listView;

    public Live5ListFragment() {
        super();
    }

    public Live5ListFragment(Map<String, String> module_data){
        this.module_data = module_data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, the first load and the event-bus registration are made only on the first call.
        // Later calls reuse mContentView, and onDestroy undoes the registration.
        if(mContentView == null){
            listView = new ListViewLayout(mContext, null);
            listView.setListLoadCall(this);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new Live5ListAdapter(mContext, sign));
            listView.getListView().setPullLoadEnable(false);
            mContentView = listView;

            // The first load is a refresh, so it asks for offset 0.
            onLoadMore(listView, true);
            EventUtil.getInstance().register(this);
        }
        // A reused view may still be attached to its earlier container. It is detached first,
        // because the platform refuses to add a child that already has a parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        if(adapter != null){
            int offset = 0;
            // A load-more asks for the rows after those already held. With 20 rows in the adapter,
            // the URL ends in &offset=20, while a refresh always uses offset 0.
            if(!isRefresh){
                offset = adapter.getSize();
            }
            final String url = ConfigureUtils.getUrl(api_data, "channel") + "&offset=" + offset;

            // Cached rows are drawn only when the list is still empty, so a pull-to-refresh over
            // visible rows does not flash the cached copy. The network request below runs in both
            // cases.
            if (isRefresh && xListLayout.getAdapter().isEmpty()) {
                DBListBean bean = Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    ArrayList<LiveChannelBean> newItems = LiveJsonParse.getChannelData(bean.getData());
                    adapter.clearData();
                    xListLayout.setRefreshTime(bean.getSave_time());
                    adapter.appendData(newItems);
                    xListLayout.showData(true);
                }
            }

            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // For an invalid reply during load-more, paging is switched off and a
                        // toast is shown; a refresh simply ends. The finally block still runs
                        // after this return.
                        if(!ValidateHelper.isHogeValidData(mActivity, response, false)){
                            if (!isRefresh) {
                                xListLayout.setPullLoadEnable(false);
                                CustomToast.showToast(mContext,"没有更多数据",Toast.LENGTH_SHORT);
                            }

                            return;
                        }
                        ArrayList<LiveChannelBean> channels  = null;
                        // A parse failure leaves channels null, which is handled the same as an
                        // empty page.
                        try {
                            channels = LiveJsonParse.getChannelData(response);
                        }catch (Exception e) {

                        }

                        if(channels != null && channels.size() != 0){
                            if(isRefresh){
                                // The list is cleared only once fresh rows exist, so a failed
                                // refresh keeps what is already shown. Only refresh replies that
                                // give rows are saved, so the cache only ever holds the offset=0 page.
                                Util.save(fdb, DBListBean.class, response, url);
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(channels);
                            // Paging stays on only after a full page. A reply with fewer than
                            // Variable.DEFAULT_COUNT rows is taken as the last one.
                            xListLayout.setPullLoadEnable(channels.size() >= Variable.DEFAULT_COUNT);

                            if(!dataIsInView) {
                                LiveChannelBean bean = channels.get(0);
                                if(bean != null) {
                                    // Sends the first channel's id under this fragment's sign with
                                    // the key refresh_liveid.
                                    EventUtil.getInstance().post(sign, "refresh_liveid", bean.getId());
                                }
                            }

                        }else{
                            if(!isRefresh){
                                CustomToast.showToast(mContext,"没有更多数据",Toast.LENGTH_SHORT);
                            }else{
                                xListLayout.showFailure();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        // Runs on every success path, including the early return and a caught
                        // exception, so showData is called once any reply arrives.
                        xListLayout.showData(true);

                        dataIsInView = true;
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A network error leaves dataIsInView unchanged, so a later successful load
                    // can still post the first-channel event.
                    ValidateHelper.showFailureError(mActivity, error);
                    xListLayout.showFailure();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
