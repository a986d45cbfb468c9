/*
 * Builds the tabbed pager for notification categories. The caller stores the tab list, start index
 * and menu height through setters, then calls show. show builds one
 * ModNotificationStyle1SubFragment per tag, reusing earlier ones from a map keyed by tag id. It
 * then hands the list to the pager adapter and restores the selected index. onPageSelected keeps
 * index current, so a later show reopens the page the user was on.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zenbefen.android.factory.ModNotificationStyle1SubFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModNotificationStyle1PagerView extends FragmentStatePagerViewOfTabLayout {
    /**
     * Read only when a sub-fragment is created. Fragments already in mFragmentsMap keep the height
     * they were built with.
     */
    private int menuHight;
    private Bundle fbundle;
    private int index;
    private List<TagBean> mNetBeanList;
    public ArrayList<Fragment> mFragments;
    private TabSortBaseViewNew.ITabSort listener;
    private int columnHeight;
    private int columnBottomLineHeight;
    private int openColumn;
    private FragmentManager fm;
    /**
     * Cache of sub-fragments by tag id that lives for the whole view. Repeated show calls reuse
     * fragments, and tags with the same id share one fragment.
     */
    private HashMap<String, Fragment> mFragmentsMap;
    private String sign;


    public ModNotificationStyle1PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar, FragmentManager fm, String sign) {
        super(context, 0, module_data, actionBar);
        this.fm = fm;
        this.sign = sign;
        columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        columnBottomLineHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnBottomLineHeight", 0);
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        mFragmentsMap = new HashMap<>();
    }

    /**
     * With no tags, one untyped fragment goes into mFragments, but the pager adapter, padding,
     * index and column sort are all left unset. With tags, each gets a cached or new fragment
     * before the adapter is set.
     */
    public void show(boolean isChangedTab, boolean justAddData) {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        mFragments = new ArrayList<>();
        if (tagBeanList.size() == 0) {
            mFragments.add(getSubFragment(null));
        } else {
            for (int i = 0; i < tagBeanList.size(); i++) {
                TagBean tagBean = tagBeanList.get(i);
                Fragment fragment = mFragmentsMap.get(tagBean.getId());
                if (null == fragment) {
                    fragment = getSubFragment(tagBean);
                    mFragmentsMap.put(tagBean.getId(), fragment);
                }
                mFragments.add(fragment);
            }
            setViewPagerAdapter(mFragments, tagBeanList, justAddData, fm);
            // When openColumn is 1, the pager is padded below the column bar by its height plus
            // its bottom line; with the defaults that is Util.toDip(35 + 0).
            if (openColumn == 1) {
                mViewPager.setPadding(0, Util.toDip(columnHeight + columnBottomLineHeight), 0, 0);
            }
            setCurrentIndex(index);

            if (!isChangedTab) {//切换标签时，不再初始化栏目排序
                // initColumnSort is overridden below with an empty body, so in this class the call
                // does nothing.
                initColumnSort();
            }
        }
    }

    /**
     * Every fragment gets sign and the menu height. A tag also sets the fragment type, and
     * column_id is added only when the tag id is non-empty; a null tag gives neither.
     */
    private Fragment getSubFragment(TagBean tagBean) {
        ModNotificationStyle1SubFragment fragment = new ModNotificationStyle1SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putInt(Constants.MENU_HEIGHT, menuHight);
        if (tagBean != null) {
            fragment.setType(tagBean.getId());
        }
        if (tagBean != null && !TextUtils.isEmpty(tagBean.getId())) {
            bundle.putString("column_id", tagBean.getId());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabList(ArrayList<TagBean> tabs) {
        this.tagBeanList = tabs;
    }

    @Override
    public void initColumnSort() {

    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void setColumnBarModule(Map<String, String> module_data, HogeActionBar actionBar) {
        // Only forwards to mCompColumnBarBase, which must already exist when this is called.
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(module_data);
    }

    @Override
    public void onPageSelected(int position) {
        // Records the page so getCurrentIndex and the next show return to it.
        super.onPageSelected(position);
        index = position;
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    public void setMenuHight(int height) {
        menuHight = height;
    }

    public void setNetList(List<TagBean> net_list) {
        this.mNetBeanList = net_list;
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort iTabSort) {
        this.listener = iTabSort;
    }

    public void setBundle(Bundle bundle) {
        this.fbundle = bundle;
    }

}
