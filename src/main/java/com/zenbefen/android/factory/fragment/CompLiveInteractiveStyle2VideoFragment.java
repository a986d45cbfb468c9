/*
 * Plays a television channel's stream in the layout's VideoView once the base class has loaded the
 * channel, then adds the channel's schedule. The VideoView is looked up again on each play and on
 * destroy rather than kept in a field.
 */
package com.zenbefen.android.factory.fragment;

import android.net.Uri;
import android.widget.VideoView;

import com.zenbefen.android.factory.compLiveInteractivestyle2.R;

/**
 * The live room of a television channel: the channel plays in a video view above its schedule.
 */
public class CompLiveInteractiveStyle2VideoFragment extends CompLiveInteractiveStyle2BaseFragment {

    public CompLiveInteractiveStyle2VideoFragment(String id) {
        super(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comp_live2_video_layout;
    }

    @Override
    protected void onChannelLoaded() {
        setProgramText(channel.getName(), channel.getCur_program());
        play(channel.getUrl());
        // Position 0 and day 0 are unused here, because isFirst opens the schedule on today's
        // programme on air; isAudio is false for the video room.
        addSchedule(0, true, false, 0);
    }

    @Override
    protected void play(String url) {
        VideoView videoView = (VideoView) mContentView.findViewById(R.id.live2_video_view);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VideoView) mContentView.findViewById(R.id.live2_video_view)).stopPlayback();
    }
}
