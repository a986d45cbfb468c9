package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.compLiveInteractivestyle2.R;
import com.zenbefen.android.factory.interfaces.LiveInteractiveListener;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * The live room of one channel, as the video and the audio room share it: it loads the channel,
 * shows its name and the programme playing, and holds the channel's schedule (Live5ProgramFragment),
 * which hands on the programme chosen in it to be played.
 */
public abstract class CompLiveInteractiveStyle2BaseFragment extends BaseSimpleFragment implements LiveInteractiveListener {
    protected final String id;
    protected ComLiveInteractiveChannelBean channel;
    private TextView channelView;
    private TextView programView;

    protected CompLiveInteractiveStyle2BaseFragment(String id) {
        this.id = id;
    }

    protected abstract int getLayoutId();

    /** The channel has loaded: play it and add its schedule. */
    protected abstract void onChannelLoaded();

    /** Plays the stream at the url. */
    protected abstract void play(String url);

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(getLayoutId(), null);
        channelView = (TextView) mContentView.findViewById(R.id.live2_tv_channel);
        programView = (TextView) mContentView.findViewById(R.id.live2_tv_program);
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            loadChannel();
        }
        return mContentView;
    }

    private void loadChannel() {
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<ComLiveInteractiveChannelBean> channels = LiveInteractiveJsonParse.getChannelData(response);
                if (!channels.isEmpty()) {
                    channel = channels.get(0);
                    onChannelLoaded();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(R.string.error_connection, 100);
            }
        });
    }

    /**
     * Adds the channel's schedule. It opens on the day (zone) and the programme (position) given, or,
     * when isFirst, on today's programme on air.
     */
    protected void addSchedule(int position, boolean isFirst, boolean isAudio, int day) {
        Live5ProgramFragment schedule = new Live5ProgramFragment(module_data, channel.getName(), id, position, isFirst, isAudio, day);
        schedule.setLiveInteractiveListener(this);
        Bundle arguments = new Bundle();
        arguments.putString("sign", sign);
        schedule.setArguments(arguments);
        getChildFragmentManager().beginTransaction().replace(R.id.live2_program_container, schedule).commitAllowingStateLoss();
    }

    @Override
    public void setProgramText(String channelName, String programName) {
        channelView.setText(channelName);
        programView.setText(getString(R.string.live_now_playing, programName));
    }

    /** A programme on air plays as the channel's live stream, any other from its own stream. */
    @Override
    public void loadVideoHandler(PlayBean bean) {
        play(bean.isLive() ? channel.getUrl() : bean.getUrl());
    }
}
