/*
 * Stacks a full-size ViewPager with the column bar laid over it, columnBarTop pixels from the top,
 * and keeps the two in step. A tab selection turns the pager, and a page selection marks the tab.
 * Subclasses supply the fragments through setViewPagerAdapter. The pager adapter reads them from
 * pagerFragments on each call, so swapping that list and notifying is enough to change the pages.
 * setTagBeans must run before setCompColumnBarData, which hands tagBeanList to the bar.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of fragments, one a column, under the column bar. Selecting a page selects its tab and
 * shows its fragment to the user again.
 */
public abstract class FragmentStatePagerViewOfTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener,
        CompColumnBarBaseOfTabLayout.OnTabSelectListener {
    protected ViewPager mViewPager;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected List<TagBean> tagBeanList;
    private List<Fragment> pagerFragments;

    /**
     * @param columnBarTop the column bar's distance from the top, in pixels
     */
    public FragmentStatePagerViewOfTabLayout(Context context, int columnBarTop, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        mViewPager = new ViewPager(context);
        // The fragment adapter attaches pages to its container by id, so the pager needs one. A
        // generated id avoids clashing with other views.
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCompColumnBarBase = new CompColumnBarBaseOfTabLayout(context);
        mCompColumnBarBase.setModuleData(module_data);
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setOnTabSelectListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mCompColumnBarBase.getColumnHeight());
        params.topMargin = columnBarTop;
        // The bar is added after the pager, so it draws over the top of the pages rather than
        // pushing them down.
        addView(mCompColumnBarBase, params);
    }

    public abstract void initColumnSort();

    public abstract CompColumnBarBaseOfTabLayout getCompColumnBarBase();

    public void enableTabBar(boolean enable) {
        mCompColumnBarBase.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTagBeans(ArrayList<TagBean> tagBeans) {
        this.tagBeanList = tagBeans;
    }

    public void setCompColumnBarData() {
        mCompColumnBarBase.setTags(tagBeanList);
    }

    protected void setViewPagerAdapter(final List<Fragment> fragments, List<TagBean> tags, boolean justAddData, FragmentManager fm) {
        pagerFragments = fragments;
        // Reusing the adapter works because its getItem and getCount read pagerFragments, which
        // was just replaced. Without an adapter there is nothing to notify, so a new one is built.
        if (justAddData && mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
            return;
        }
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pagerFragments.get(position);
            }

            @Override
            public int getCount() {
                return pagerFragments.size();
            }
        });
    }

    public void setCurrentIndex(int index) {
        // The tab is also marked here because the pager reports no page change when index is
        // already the current page.
        mViewPager.setCurrentItem(index, false);
        mCompColumnBarBase.select(index);
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onTabSelected(int position) {
        // This scrolls smoothly. The resulting onPageSelected then marks the same tab on the bar.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.select(position);
        // pagerFragments is null until setViewPagerAdapter has run, and the list may be shorter
        // than the pager's pages, so both are checked.
        if (pagerFragments != null && position < pagerFragments.size()) {
            // Only the selected fragment gets a visible hint here. The others are not set back to
            // false.
            pagerFragments.get(position).setUserVisibleHint(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
