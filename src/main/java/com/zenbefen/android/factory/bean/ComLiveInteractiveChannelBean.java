package com.zenbefen.android.factory.bean;

/**
 * A channel as the live room reads it: a channel with its stream, and whether it is a radio channel
 * ("1") that the audio room plays, or a television channel for the video room.
 */
public class ComLiveInteractiveChannelBean extends LiveChannelBean {
    private String audio_only;
    private String url;

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
