package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.xlistview.XListView;

/**
 * A list page of a tab pager: its rows, the header (slider) and card above them, its tab, and the
 * states that its DataLoadListener puts it in.
 */
public interface DataListView {
    View getView();

    XListView getListView();

    DataListAdapter getAdapter();

    void setAdapter(DataListAdapter adapter);

    View getHeaderView();

    View getCardView();

    void setTabData(TabData tab);

    TabData getTab();

    /** The second-level column selected on this page, or null. */
    TagBean getSubTag();

    void setListLoadCall(DataLoadListener listener);

    /** False when the page's data is no longer current: its next showing loads it again. */
    void setLocal(boolean isLocal);

    /** Loads the page the first time it is shown. */
    void firstLoad();

    void setNewMsg(boolean hasNewMsg);

    void setPullLoadEnable(boolean enable);

    /** With showEnd, a list that has no more pages says so in its load-more row. */
    void setPullLoadEnable(boolean enable, boolean showEnd);

    void setEmptyImage(int resId);

    /** Shows the rows; done (the answer has come) ends the refresh and load-more progress. */
    void showData(boolean done);

    /** Ends the progress; an empty list gives way to the failure view, whose tap loads again. */
    void showFailure();

    /** Shows the refresh header, refreshing, at the height given in pixels. */
    void showRefreshProgress(int height);

    /** The time of the data shown, in milliseconds as text. */
    void setRefreshTime(String time);

    void updateRefreshTime();
}
