/*
 * Base for a module's fragment: onCreate takes its context from the host activity and, from the
 * "sign" argument, the module's configuration and API data, plus database, request and preference
 * helpers. These fields are set only from onCreate on, so a subclass must not use them earlier.
 * initBaseViews also needs mContentView set first.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * A module's fragment: finds its module by the "sign" argument.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Without arguments sign is null, and the configuration lookups below are made with null.
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getApiData(sign);
        fdb = FinalDb.create(mContext);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
    }

    /** Events of the bus reach a registered fragment here. */
    public void onEventMainThread(EventBean eventBean) {
    }

    /**
     * Resolves the string resource through the fragment, then shows it through CustomToast.
     */
    public void showToast(int resId, int duration) {
        CustomToast.showToast(mContext, getString(resId), duration);
    }

    /** Puts the loading indicator into the content view's loading layout (request_layout). */
    protected void initBaseViews() {
        // mContentView must be set and contain a view with the request_layout id before this runs.
        ConfigureUtils.getLoadingGifView(mContext, (ViewGroup) mContentView.findViewById(R.id.request_layout));
    }
}
