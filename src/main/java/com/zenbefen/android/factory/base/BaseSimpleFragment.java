package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;

/**
 * A module screen: the action bar above the content that getContentView builds, and the progress
 * and failure views that initBaseViews adds to a content container.
 */
public abstract class BaseSimpleFragment extends BaseFragment {
    protected HogeActionBar actionBar;
    protected int index;
    protected View mLoadingFailureLayout;
    /**
     * The height of the status bar where a screen draws under it. This app's theme keeps every
     * screen below the status bar, so it is 0.
     */
    protected int barHeight = 0;
    /** The module's own list parameters, from the "mxu_param" argument ("mxu_outlink": none). */
    protected String mxu_param;
    /** The screen's root layout, under the action bar and the content. */
    protected View layout_4;
    private RelativeLayout mRootView;
    private LoadingViews loadingViews;

    protected abstract View getContentView(LayoutInflater inflater);

    /** Whether the content starts below the action bar or lies under it. */
    protected boolean isBelowActionBar() {
        return true;
    }

    protected void initActionBar() {
        actionBar = new HogeActionBar(mContext);
        actionBar.setTitle(module_data.get("name"));
        actionBar.setId(View.generateViewId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = new RelativeLayout(mContext);
            layout_4 = mRootView;
            initActionBar();
            View content = getContentView(inflater);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (isBelowActionBar()) {
                params.addRule(RelativeLayout.BELOW, actionBar.getId());
            }
            mRootView.addView(content, params);
            mRootView.addView(actionBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.toDip(HogeActionBar.HEIGHT_DP)));
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    /** Adds the progress view and the failure view to the container. */
    protected void initBaseViews(View container) {
        loadingViews = new LoadingViews(mContext, (ViewGroup) container);
        mLoadingFailureLayout = loadingViews.failureLayout;
    }

    protected void showProgressView(boolean animate, View content) {
        showOnly(content, View.GONE, View.VISIBLE, View.GONE);
    }

    protected void showContentView(boolean animate, View content) {
        showOnly(content, View.VISIBLE, View.GONE, View.GONE);
    }

    protected void showLoadingFailureContainer(boolean animate, View content) {
        showOnly(content, View.GONE, View.GONE, View.VISIBLE);
    }

    private void showOnly(View content, int contentVisibility, int progressVisibility, int failureVisibility) {
        if (loadingViews != null) {
            loadingViews.show(content, contentVisibility, progressVisibility, failureVisibility);
        } else {
            content.setVisibility(contentVisibility);
        }
    }

    public void goBack() {
        mActivity.finish();
    }

    /** The swipe hooks that the hosting screen hands on; a fragment that turns pages overrides them. */
    public void left2Right() {
    }

    public void right2Left() {
    }

    /** The app's drawable of the name that the configuration gives for a bar's background, or 0. */
    protected int getActionBackground(String name) {
        return getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mxu_param = getArguments() == null ? "" : getArguments().getString("mxu_param", "");
    }

    /** Selects the tab at index; modules with tabs override it. */
    protected void dynamicChangeTab() {
    }
}
