/*
 * Shows notifications in a pager with one tab per tag. With columns off there is a single blank
 * tab and the tab bar is hidden; otherwise there are two fixed local tabs, "all" (id "1") and
 * "unread" (id "0"). On resume it marks each sub-fragment to refresh, reselects the current page,
 * and posts "message_success" under this module's sign.
 */
package com.zenbefen.android.factory;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModNotificationStyle1PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modnotificationstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;

public class ModNotificationStyle1Fragment extends BaseSimpleFragment {
    private static final String TAG = "ModNotificationStyle1Fragment";
    private ModNotificationStyle1PagerView mPagerView;
    private int menuHight;// 菜单高度
    private ArrayList<TagBean> tag_list;
    private int openColumn;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        EventUtil.getInstance().register(this);
        initModuleData();
        // Requires the fragment's arguments to carry the menu height.
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        mContentView = inflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        mPagerView = new ModNotificationStyle1PagerView(mContext, module_data, actionBar, getChildFragmentManager(), sign);
        mPagerView.setMenuHight(menuHight);
        mPagerView.setBundle(getArguments());
        mPagerView.setTabListener(null);
        mPagerView.setIndex(index);

        ((ViewGroup) mContentView).addView(mPagerView);
        mPagerView.setColumnBarModule(module_data, actionBar);
        showProgressView(false, mPagerView);
        // Same branching as loadTab, run once while the view is built.
        if (openColumn == 0) {
            setTagsToView();
            showInPagerView(false, false);
        } else {
            loadTab();
        }
        return mContentView;
    }

    private void initModuleData() {
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn",1);
    }

    /**
     * 设置数据
     */
    private void setTagsToView() {

        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        // With no tags, one empty TagBean is added and the tab bar is hidden, so the pager still
        // has a page.
        if (tag_list.size() == 0) {// 如果标签一个也没有
            openColumn=0;
            mPagerView.enableTabBar(false);
            tag_list.add(new TagBean());
        }

        mPagerView.setTabList(tag_list);
        mPagerView.setTagBeans(tag_list);
        mPagerView.setCompColumnBarData();
        showContentView(false, mPagerView);
    }

    /**
     * Public, so the tabs can be rebuilt from outside. With columns on, this always produces the
     * two local tabs.
     */
    public void loadTab() {
        if (openColumn == 0) {
            setTagsToView();
            showInPagerView(false, false);
        } else {
            loadLocalTab();
        }
    }

    /**
     * 加载本地标签
     */
    private void loadLocalTab() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        // Clearing first means repeated calls do not duplicate the two tabs.
        tag_list.clear();

        TagBean allTag = new TagBean();
        allTag.setTitle(getString(R.string.notification1_all));
        allTag.setName(getString(R.string.notification1_all));
        allTag.setId("1");
        tag_list.add(allTag);

        TagBean unRead = new TagBean();
        unRead.setTitle(getString(R.string.notification1_un_read));
        unRead.setName(getString(R.string.notification1_un_read));
        unRead.setId("0");
        tag_list.add(unRead);

        setTagsToView();
        showInPagerView(false, false);
    }

    private void showInPagerView(boolean isChangedTab, boolean justAddData) {
        mPagerView.show(isChangedTab, justAddData);
        showContentView(false, mPagerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageSelected runs once for each sub-fragment found, not once in total.
        if (mPagerView != null&&mPagerView.mFragments!=null) {
            for (Fragment fragment : mPagerView.mFragments) {
                if (fragment instanceof ModNotificationStyle1SubFragment) {
                    ((ModNotificationStyle1SubFragment) fragment).setShouldRefresh(true);

                    mPagerView.onPageSelected(mPagerView.getCurrentIndex());
                }
            }
        }
        // Posted on every resume, even when there are no sub-fragments.
        EventUtil.getInstance().post(sign, "message_success", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
