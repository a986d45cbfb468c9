package com.zenbefen.android.factory.player.bean;

/**
 * One programme of a channel's schedule: its name (theme), its date (dates, yyyy-MM-dd) and start
 * time (start_time, HH:mm), whether it is on air (zhi_play "1"), whether it may be played at all
 * (display "0" when not), and its stream.
 */
public class PlayBean {
    private String theme;
    private String dates;
    private String start_time;
    private String display;
    private String zhi_play;
    private String url;
    private boolean live;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getZhi_play() {
        return zhi_play;
    }

    public void setZhi_play(String zhi_play) {
        this.zhi_play = zhi_play;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Whether the programme plays as the channel's live stream rather than from its own stream. */
    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
