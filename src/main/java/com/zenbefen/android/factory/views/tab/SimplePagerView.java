/*
 * Builds a RelativeLayout with three layers. A full-size SlideViewPager sits at the bottom, a
 * white tab row columnBarTop pixels down sits above it, and a sort panel fills the space below
 * that row. The tab row splits into the column bar, which shares a frame with a hidden sort title,
 * and the sort button at the right. Because the white title fills the same frame, showing it
 * covers the bar. The bar is tied to the pager via setViewPager. setViews and onPageSelected keep
 * the bar's current index in step with the pager.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.ui.views.viewpager.ViewListPagerAdapter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.List;
import java.util.Map;

/**
 * A pager of views under a tab bar 35dp high: the column bar and, when the module turns column
 * sorting on (attrs/CompColumnBar/openColumnSort 1), a sort button that opens the sort panel below
 * the bar. A page is selected when it is turned to, and when setViews puts new pages in.
 */
public abstract class SimplePagerView extends RelativeLayout {
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected boolean isShowColumn;
    protected List<View> views;
    protected LinearLayout tabLayout;
    protected CompColumnBarBase mCompColumnBarBase;
    protected TextView tab_sort_top_layout;
    protected TextView tab_right_sort;
    protected FrameLayout tabSortLayout;
    protected TabSortBaseView mTabSortBase;
    private final SlideViewPager viewPager;

    /**
     * @param columnBarTop the tab bar's distance from the top, in pixels
     */
    public SimplePagerView(Context context, int columnBarTop, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.module_data = module_data;
        this.actionBar = actionBar;
        viewPager = new SlideViewPager(context);
        viewPager.setId(View.generateViewId());
        // The pager is added first and fills the whole view, so the tab row and sort panel added
        // later draw on top of it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tabLayout = new LinearLayout(context);
        // The sort panel's BELOW rule refers to this id.
        tabLayout.setId(View.generateViewId());
        tabLayout.setBackgroundColor(Color.WHITE);
        FrameLayout barLayout = new FrameLayout(context);
        mCompColumnBarBase = new CompColumnBarBase(context, module_data);
        mCompColumnBarBase.setViewPager(viewPager);
        barLayout.addView(mCompColumnBarBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tab_sort_top_layout = new TextView(context);
        tab_sort_top_layout.setText(R.string.sort_title);
        tab_sort_top_layout.setTextColor(0xFF999999);
        tab_sort_top_layout.setGravity(Gravity.CENTER_VERTICAL);
        tab_sort_top_layout.setPadding(Util.toDip(14), 0, 0, 0);
        tab_sort_top_layout.setBackgroundColor(Color.WHITE);
        tab_sort_top_layout.setVisibility(GONE);
        barLayout.addView(tab_sort_top_layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A zero width with weight 1 gives the bar's frame all the width the sort button leaves
        // over.
        tabLayout.addView(barLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab_right_sort = new TextView(context);
        tab_right_sort.setText(R.string.sort_open);
        tab_right_sort.setTextColor(0xFFDC3C38);
        tab_right_sort.setGravity(Gravity.CENTER);
        tab_right_sort.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        tab_right_sort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openColumnSort();
            }
        });
        // A missing setting reads as 0, so the sort button only appears when openColumnSort is
        // exactly 1.
        tab_right_sort.setVisibility(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1 ? VISIBLE : GONE);
        tabLayout.addView(tab_right_sort, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(35));
        // Only the tab row is moved down; the pager is not, so pages run beneath the row.
        tabParams.topMargin = columnBarTop;
        addView(tabLayout, tabParams);

        tabSortLayout = new FrameLayout(context);
        // The panel starts hidden.
        tabSortLayout.setVisibility(GONE);
        mTabSortBase = new TabSortBaseView(context);
        tabSortLayout.addView(mTabSortBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LayoutParams sortParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Placed below the tab row and added last, the panel covers the pages but leaves the tabs
        // in view.
        sortParams.addRule(BELOW, tabLayout.getId());
        addView(tabSortLayout, sortParams);
    }

    /** Opens or closes the sort panel. */
    protected abstract void openColumnSort();

    public SlideViewPager getViewPager() {
        return viewPager;
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void enableTabBar(boolean enable) {
        tabLayout.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Puts the pages in and selects the current one. */
    public void setViews(List<View> pages) {
        views = pages;
        // Each call builds a new adapter, so earlier pages are dropped rather than merged.
        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        // Brings the bar's index in line with the pager's page as soon as the pages change.
        onPageSelected(viewPager.getCurrentItem());
    }

    /** The page at the position was selected. */
    public void onPageSelected(int position) {
        // Only moves the bar's index; the pager is not turned here.
        mCompColumnBarBase.setCurrentIndex(position);
    }
}
