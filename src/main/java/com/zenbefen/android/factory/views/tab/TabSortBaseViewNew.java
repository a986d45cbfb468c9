package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;

/**
 * The column sort panel of the tab-layout pagers: it hands the columns back in the user's order.
 */
public class TabSortBaseViewNew {
    public interface ITabSort {
        void callBack(ArrayList<TagBean> list, int index);
    }
}
