package com.zenbefen.android.factory.fragment;

import android.media.MediaPlayer;

import com.zenbefen.android.factory.compLiveInteractivestyle2.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

/**
 * The live room of a radio channel: a media player plays the channel, the schedule lies below.
 * What plays is kept in the preferences: live_play_id (the channel), live_play_zone and
 * live_play_position (the day and the place in it of a programme chosen in the schedule, which the
 * schedule writes as it hands the programme on; position -1 for the channel's live stream) and
 * live_play_program (its name). Reopening the audio room of the channel that played last starts
 * from them.
 */
public class ComLiveInteractiveStyle2AudioFragment extends CompLiveInteractiveStyle2BaseFragment {
    private MediaPlayer mediaPlayer;
    /** Whether a programme of the schedule plays, rather than the channel's live stream. */
    private boolean chosen;
    private String program = "";

    public ComLiveInteractiveStyle2AudioFragment(String id) {
        super(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comp_live2_audio_layout;
    }

    @Override
    protected void onChannelLoaded() {
        int zone = ConvertUtils.toInt(mSharedPreferenceService.get("live_play_zone", "0"), 0);
        int position = ConvertUtils.toInt(mSharedPreferenceService.get("live_play_position", "-1"), -1);
        chosen = id.equals(mSharedPreferenceService.get("live_play_id", "")) && position >= 0;
        // The schedule marks the programme playing only in the room of the channel that plays.
        mSharedPreferenceService.put("live_play_id", id);
        if (chosen) {
            setProgramText(channel.getName(), mSharedPreferenceService.get("live_play_program", ""));
            playProgram(zone, position);
            addSchedule(position, false, true, zone);
        } else {
            setProgramText(channel.getName(), channel.getCur_program());
            play(channel.getUrl());
            addSchedule(0, true, true, 0);
        }
    }

    /** Plays the programme at the position of the day (zone) of this channel's schedule. */
    private void playProgram(int zone, final int position) {
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + id + "&zone=" + zone;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<PlayBean> programs = LiveJsonParse.parseJsonPlayData(response);
                if (position < programs.size()) {
                    PlayBean bean = programs.get(position);
                    bean.setLive("1".equals(bean.getZhi_play()));
                    loadVideoHandler(bean);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(R.string.error_connection, 100);
            }
        });
    }

    @Override
    public void setProgramText(String channelName, String programName) {
        super.setProgramText(channelName, programName);
        program = programName;
    }

    @Override
    public void loadVideoHandler(PlayBean bean) {
        chosen = true;
        super.loadVideoHandler(bean);
    }

    @Override
    protected void play(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Keeps what plays (see the class comment). The zone and position of a chosen programme are the
     * schedule's; the live stream is kept as today's zone and position -1.
     */
    public void saveSharePre() {
        mSharedPreferenceService.put("live_play_id", id);
        mSharedPreferenceService.put("live_play_program", program);
        if (!chosen) {
            mSharedPreferenceService.put("live_play_zone", 0);
            mSharedPreferenceService.put("live_play_position", -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
