package com.zenbefen.android.factory.base;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

/**
 * A module's screen of its own: the action bar, whose back menu goes back, above the content that
 * setContentView inflates, and the progress and failure views that initBaseViews adds over it.
 */
public class BaseSimpleActivity extends BaseActivity {
    private static final int BACK_MENU = 0x0100;
    protected HogeActionBar actionBar;
    private RelativeLayout mRootView;
    private LoadingViews loadingViews;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** The layout below the action bar, or with showActionBar false below no bar. */
    public void setContentView(int layoutResID, boolean showActionBar) {
        mRootView = new RelativeLayout(mContext);
        initActionBar();
        View content = LayoutInflater.from(mContext).inflate(layoutResID, mRootView, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, actionBar.getId());
        mRootView.addView(actionBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.toDip(HogeActionBar.HEIGHT_DP)));
        mRootView.addView(content, params);
        actionBar.setVisibility(showActionBar ? View.VISIBLE : View.GONE);
        super.setContentView(mRootView);
    }

    /** Makes the action bar: the module's name as its title and a back menu at its left. */
    protected void initActionBar() {
        actionBar = new HogeActionBar(mContext);
        actionBar.setId(View.generateViewId());
        actionBar.setTitle(module_data.get("name"));
        TextView back = new TextView(mContext);
        back.setText(R.string.back);
        back.setTextColor(Color.WHITE);
        back.setTextSize(15);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        actionBar.addMenu(BACK_MENU, back, false);
    }

    /** Adds the progress view and the failure view, centered on the screen. */
    protected void initBaseViews() {
        loadingViews = new LoadingViews(mContext, mRootView);
    }

    protected void showProgressView(boolean animate, View content) {
        loadingViews.show(content, View.GONE, View.VISIBLE, View.GONE);
    }

    protected void showContentView(boolean animate, View content) {
        loadingViews.show(content, View.VISIBLE, View.GONE, View.GONE);
    }

    protected void showLoadingFailureContainer(boolean animate, View content) {
        loadingViews.show(content, View.GONE, View.GONE, View.VISIBLE);
    }

    public void showToast(String message) {
        CustomToast.showToast(mContext, message, Toast.LENGTH_SHORT);
    }
}
