/*
 * Shows a module's tabs as swipeable pages, with one ListViewLayout per tab, each with its own
 * MixListStyle3Adapter, header slider and module card. show reads tabs and hands fdb and the load
 * listener to every list it builds, so setTabs, setMapping and setDataLoadListener come first.
 * Lists are cached in dataViews under the tab's TagBean id, or under the tab position as a string
 * when there is no id. onPageSelected looks them up the same way to start the page's first load
 * and to hand its list to the action bar. The column sort panel works from the TagBeans gathered
 * by the last show.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.views.tab.TabSortBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3DataList extends SimplePagerView implements BaseDataList {
    private Context mContext;

    /**
     * TagBeans of the shown tabs in tab order, rebuilt by each show; tabs whose tag is not a
     * TagBean are left out.
     */
    private ArrayList<TagBean> tagBeans = new ArrayList<TagBean>();
    private ArrayList<TabData> tabs;
    public int index;
    private View staticSlideImageView;// 静态的轮播组件
    /**
     * Cached list per tab, keyed by TagBean id or, when there is none, by tab position as a
     * string.
     */
    private HashMap<String, DataListView> dataViews = new HashMap<String, DataListView>();
    private String shouldShowSlideTitle;
    /**
     * Top margin for lists built by show; it changes only for first-level columns.
     */
    private int listTopMargin = 0;
    /**
     * Reset to 20 before each new list and increased by the menu height in the tabbed main UI.
     */
    private int bottomMargin = 20;
    private DataLoadListener dataLoadListener;
    private TabSortBaseView.ITabSort listener;
    private List<TagBean> net_list = new ArrayList<TagBean>();
    private FinalDb fdb;

    /**
     * Background colour for every list page, resolved in the constructor.
     */
    private int listBackgroundColor = 0;// defualtColor

    public MixListStyle3DataList(Context context, boolean isShowColumn, String shouldShowSlideTitle, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, 0, module_data, actionBar);
        this.mContext = context;
        this.isShowColumn = isShowColumn;
        listTopMargin = Util.toDip(0);
        RelativeLayout.LayoutParams lpTab = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        lpTab.topMargin = listTopMargin;
        tabLayout.setLayoutParams(lpTab);
        this.shouldShowSlideTitle = shouldShowSlideTitle;
        // Takes listBackground from the module first, then globalBackground from the main config,
        // then white.
        listBackgroundColor = ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff");
    }

    public void setOpenColumn(boolean isShowColumn) {
        this.isShowColumn = isShowColumn;
    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    public void setTabListener(TabSortBaseView.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb fdb) {
        this.fdb = fdb;
    }

    public void setNetList(List<TagBean> list) {
        net_list = list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void show(boolean isLocal) {
        show(isLocal, false);
    }

    public void show(boolean isLocal, boolean isChangedTab) {
        // Adds 35 dp for the column bar plus the bar height. This only affects lists created in
        // this call; lists reused from dataViews keep the margin they were built with.
        if (!isChangedTab && isShowColumn) {// 一级栏目
            listTopMargin = Util.toDip(35) + Variable.BARHEIGHT;
        }
        if (views == null) {
            views = new ArrayList<View>();
        }

        List<View> newViews = new ArrayList<View>();
        int tabpagersize = tabs.size();
        // A changed tab set drops every cached list, so each tab gets a new list below.
        if (isChangedTab) {
            dataViews.clear();
            dataViews = new HashMap<String, DataListView>();
        }
        tagBeans.clear();
        tagBeans = new ArrayList<TagBean>();
        for (int i = 0; i < tabpagersize; i++) {
            TabData mTabData = tabs.get(i);
            TagBean tagBean = null;
            if (mTabData.getTag() instanceof TagBean) {
                tagBean = (TagBean) mTabData.getTag();
            }

            DataListView listView;
            // A new list is made whenever position i is past the number of cached lists. With 3
            // cached lists and 5 tabs, tabs 3 and 4 get new ones.
            if (i >= dataViews.size()) {
                bottomMargin = 20;
                if (ConfigureUtils.mainUI == MainUI.tabbed) {
                    // Menu height defaults to 50 dp when it is not configured.
                    bottomMargin = bottomMargin + Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/menuHeight",50));
                }
                listView = new ListViewLayout(getContext(), null, listTopMargin, bottomMargin);
                listView.setListLoadCall(dataLoadListener);
                ((ListViewLayout) listView).setBackgroundColor(listBackgroundColor);

                // The slider is attached first, then the module card, because attaching a new
                // slider calls removeCardHeaderView.
                getSlideImageView((ListViewLayout) listView);
                getModuleView((ListViewLayout) listView);

                // The adapter gets no item callback, and the module uniqueid serves as its sign.
                MixListStyle3Adapter adapter = new MixListStyle3Adapter(mContext, null, fdb);
                adapter.setModuleData(module_data.get("uniqueid"), module_data);
                adapter.setShouldShowSlideTitle(shouldShowSlideTitle);
                try {
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                listView.setEmptyImage(R.drawable.mix_list_nodata);
                listView.setPullLoadEnable(false);
                listView.setListLoadCall(dataLoadListener);

                if (tagBean != null && !TextUtils.isEmpty(tagBean.getId())) {
                    tagBeans.add(tagBean);
                    dataViews.put(tagBean.getId(), listView);
                } else if (tagBean != null) {
                    tagBeans.add(tagBean);
                    dataViews.put("" + i, listView);
                } else {
                    dataViews.put("" + i, listView);
                }
            } else {
                // Reused lists are found with the same key rule they were stored under, and stored
                // again so that tagBeans is rebuilt in tab order.
                if (tagBean != null && !TextUtils.isEmpty(tagBean.getId())) {
                    listView = dataViews.get(tagBean.getId());
                } else {
                    listView = dataViews.get("" + i);
                }
                if (tagBean != null && !TextUtils.isEmpty(tagBean.getId())) {
                    tagBeans.add(tagBean);
                    dataViews.put(tagBean.getId(), listView);
                } else if (tagBean != null) {
                    tagBeans.add(tagBean);
                    dataViews.put("" + i, listView);
                } else {
                    dataViews.put("" + i, listView);
                }
            }

            // Every page, new or reused, gets the current local flag and its tab data before its
            // view is handed to the pager.
            listView.setLocal(isLocal);
            listView.setTabData(mTabData);
            newViews.add(listView.getView());
        }
        // Replaces the pager pages, then refreshes the column bar with the tabs and selects index.
        setViews(newViews);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        mCompColumnBarBase.setCurrentIndex(index);
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                MixListStyle3DataList.this.onPageSelected(position);
            }
        });
    }


    /**
     * Each list page gets its own slider, the one of the list built last is kept here.
     */
    SliderImageViewBase slideImageView;

    public SliderImageViewBase getSlideImageView(ListViewLayout listViewLayout) {
        if (null == listViewLayout.getHeaderView()) {
            // A list without a header gets a new slider from CompUtil, which is detached from any
            // former parent first because Android lets a view have only one parent.
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
            if (null != slideImageView) {
                ViewGroup parent = (ViewGroup) slideImageView.getParent();
                if (parent != null) {
                    parent.removeView(slideImageView);
                }
                listViewLayout.setHeaderView(slideImageView);
                // Drops any card header; show then attaches the module card through getModuleView.
                removeModuleView(listViewLayout);
            }
        } else {
            slideImageView = (SliderImageViewBase) listViewLayout.getHeaderView();
        }
        return slideImageView;
    }

    public CompModuleBase getModuleView(ListViewLayout listViewLayout) {
        CompModuleBase moduleView;
        // Creates the module card only when the list has none, so repeated calls return the same
        // card.
        if (null == listViewLayout.getCardView()) {
            moduleView = CompUtil.getCompModule(mContext, module_data);
            listViewLayout.setCardHeaderView(moduleView, false);
        } else {
            moduleView = (CompModuleBase) listViewLayout.getCardView();
        }
        return moduleView;
    }

    private void removeModuleView(ListViewLayout listViewLayout) {
        listViewLayout.removeCardHeaderView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setShowHeader(boolean isHeaderView) {
    }

    public void setContentView(View contentView) {
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Returning false leaves every key event to the view's default handling.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void openColumnSort() {
        // Toggles the sort panel. A visible panel is hidden; otherwise the tag lists are loaded
        // first and then the panel is shown, with the module uniqueid defaulting to news.
        if (tabSortLayout.getVisibility() == View.VISIBLE) {
            mTabSortBase.setTabSortVisibility(false, index, listener, tab_sort_top_layout, tabSortLayout, tab_right_sort);
        } else {
            mTabSortBase.setTagList(tagBeans, net_list, fdb, ConfigureUtils.getMultiValue(module_data,"uniqueid","news"));
            mTabSortBase.setTabSortVisibility(true, index, listener, tab_sort_top_layout, tabSortLayout, tab_right_sort);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        this.index = position;
        try {
            // Keeps the header of the first page's adapter, not that of the selected page; reinit
            // does nothing until this is set. Failures here are printed and do not stop the page
            // change.
            DataListView lv = (DataListView) views.get(0);
            staticSlideImageView = ((MixListStyle3Adapter) lv.getAdapter()).getHeaderView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The selected page's first load starts 300 ms later on the inherited handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the position key when there are no TagBeans or the tag at this position has
                // no id, matching how show stored the list. tagBeans lines up with positions only
                // when every tab carries a TagBean.
                if (tagBeans == null || tagBeans.size() == 0) {
                    dataViews.get("" + position).firstLoad();
                } else if (tagBeans.get(position) == null || TextUtils.isEmpty(tagBeans.get(position).getId())) {
                    dataViews.get("" + position).firstLoad();
                } else {
                    dataViews.get(tagBeans.get(position).getId()).firstLoad();
                }
            }
        }, 300);

        // The action bar gets the selected page's inner list, looked up by the same rule.
        if (actionBar != null) {
            if (tagBeans == null || tagBeans.size() == 0) {
                actionBar.setListView(dataViews.get("" + position).getListView());
            } else if (tagBeans.get(position) == null || TextUtils.isEmpty(tagBeans.get(position).getId())) {
                actionBar.setListView(dataViews.get("" + position).getListView());
            } else {
                actionBar.setListView(dataViews.get(tagBeans.get(position).getId()).getListView());
            }
        }
    }

    @Override
    public boolean isNonLeftView() {
        boolean isNonLeftView = false;
        // True only on the first column while its slider shows its first image, or when that page
        // has no slider; any other column, or no pages at all, gives false.
        if (getCompColumnBarBase().getPosition() != 0) {
        } else {
            if (views != null && views.size() > 0) {
                DataListView lv = (DataListView) views.get(0);
                View siv = ((MixListStyle3Adapter) lv.getAdapter()).getHeaderView();
                if (siv != null && siv instanceof SliderImageViewBase) {
                    isNonLeftView = ((SliderImageViewBase) siv).getCurrentPos() == 0;
                } else {
                    isNonLeftView = true;
                }
            }
        }
        return isNonLeftView;
    }

    @Override
    public void reinit() {
        // Nothing to refresh until onPageSelected has stored a header.
        if (staticSlideImageView == null)
            return;
        try {
            int position = getCompColumnBarBase().getPosition();
            DataListView lv = (DataListView) views.get(position);
            MixListStyle3Adapter adapter = (MixListStyle3Adapter) lv.getAdapter();
            // Re-reads the current page's header, which refreshes the list layout cached in its
            // adapter.
            adapter.getHeaderView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        if (staticSlideImageView != null) {
        }
    }

    @Override
    public void setListAdapterType(int type) {
    }

    @Override
    public View getCurrentListViewLayout() {
        return null;
    }

    @Override
    public int getPosition() {
        // Current column index as the column bar reports it.
        return getCompColumnBarBase().getPosition();
    }
}
