package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * A module's tab pager of lists, one a tab.
 */
public interface BaseDataList {
    void setDataLoadListener(DataLoadListener dataLoadListener);

    void setMapping(ViewDataMapping mapping, FinalDb fdb);

    void setTabs(ArrayList<TabData> tabs);

    /** Builds a list a tab; isLocal keeps the data of lists that are built already. */
    void show(boolean isLocal);

    View getView();

    void setShowHeader(boolean isHeaderView);

    /** Whether nothing lies to the left of what is shown: the back key may leave the module. */
    boolean isNonLeftView();

    void reinit();

    void destory();

    void setListAdapterType(int type);

    View getCurrentListViewLayout();

    int getPosition();
}
