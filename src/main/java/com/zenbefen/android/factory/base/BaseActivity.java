/*
 * Base for a module's own screen: onCreate fills the shared fields from the intent extras and the
 * module's configuration, so subclasses must call super.onCreate before they use any of them.
 * Swipe hooks, goBack and showToast are there for subclasses to call or override.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * A module's screen of its own: finds its module by the "sign" extra; its extras are in bundle.
 */
public class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Without extras an empty Bundle stands in, so bundle is never null, and sign is then
        // null.
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        sign = bundle.getString("sign");
        // Both the module's data and its API data are looked up by sign.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getApiData(sign);
        fdb = FinalDb.create(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /** The screen's swipe hooks; a screen that turns pages on a swipe overrides them. */
    protected void left2Right() {
    }

    /**
     * Like left2Right, empty here; a subclass that pages on swipes overrides it.
     */
    protected void right2Left() {
    }

    /**
     * Only finishes the screen; a subclass that needs more on the way back overrides it.
     */
    public void goBack() {
        finish();
    }

    /**
     * Resolves the string resource, then shows it through CustomToast.
     */
    public void showToast(int resId, int duration) {
        CustomToast.showToast(mContext, getString(resId), duration);
    }
}
