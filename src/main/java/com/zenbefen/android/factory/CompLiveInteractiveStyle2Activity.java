/*
 * Opens an interactive live channel by showing either an audio or a video fragment as the whole
 * screen. onCreate reads id and isAudio from the inherited bundle. When isAudio is empty, a
 * channel detail request fills it in from the first returned channel before the fragment is built.
 * goBack is shared by the back key, toHome and the error paths, and in landscape it only turns the
 * screen to portrait. Swipe calls are passed on to the fragment once it exists.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.compLiveInteractivestyle2.R;
import com.zenbefen.android.factory.fragment.ComLiveInteractiveStyle2AudioFragment;
import com.zenbefen.android.factory.fragment.CompLiveInteractiveStyle2VideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

/**
 * 互动直播 直播间
 */
public class CompLiveInteractiveStyle2Activity extends BaseActivity implements HomeEvent {
    private String id;
    private String isAudio;
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = bundle.getString("id");
        isAudio = bundle.getString("isAudio");

        getLiveDetailData();

    }

    /**
     * 请求详情数据
     */
    private void getLiveDetailData() {
        // An empty isAudio means the caller did not say which kind the channel is, so the channel
        // detail is fetched first; any other value builds the fragment at once.
        if (TextUtils.isEmpty(isAudio)) {
            getChannelDataFromNet();
        } else {
            getDetailFragment();
        }
    }

    /**
     * 获取频道数据
     */
    private void getChannelDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "channel_detail");
        url += "&channel_id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty response neither builds a fragment nor leaves the screen.
                if (!Util.isEmpty(response)) {
                    ArrayList<ComLiveInteractiveChannelBean> channels = LiveInteractiveJsonParse.getChannelData(response);
                    // No channel in the response (an unknown or removed id) leaves as a failed request does.
                    if (channels.isEmpty()) {
                        showToast(R.string.error_connection, 100);
                        goBack();
                        return;
                    }
                    // Only the first channel's audio flag is used, and it overwrites the field
                    // that getDetailFragment reads next.
                    isAudio = channels.get(0).getAudio_only();
                    getDetailFragment();
                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast shows only while a connection exists, but the screen is left in both
                // cases.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                goBack();
            }
        });
    }

    /**
     * 详情数据
     */
    private void getDetailFragment() {
        // ConvertUtils turns isAudio into a boolean; true picks the audio fragment, and any other
        // result picks the video one.
        if (ConvertUtils.toBoolean(isAudio)) { //音频
            mFragment = new ComLiveInteractiveStyle2AudioFragment(id);
        } else { //视频
            mFragment = new CompLiveInteractiveStyle2VideoFragment(id);
        }
        // The activity's own extras are handed on, so the fragment sees the same id and isAudio.
        mFragment.setArguments(bundle);
        // gotoChild ignores its argument and always shows mFragment, so passing null is harmless.
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing into android.R.id.content makes the fragment the entire visible content, with
        // no layout of the activity's own.
        ft.replace(android.R.id.content, mFragment);
        // State loss is allowed because this can run from a network callback after the activity's
        // state has been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
        // mFragment stays null until getDetailFragment runs, so swipes before then are dropped.
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void goBack() {
        // In landscape the first back only rotates to portrait; a second back, now in portrait,
        // closes through the base class.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // The audio fragment saves its preferences even when goBack only rotated the screen.
            if (mFragment != null && mFragment instanceof ComLiveInteractiveStyle2AudioFragment) {
                ((ComLiveInteractiveStyle2AudioFragment) mFragment).saveSharePre();
            }
            // Returning true consumes the key, so the default back handling never finishes the
            // activity here.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
