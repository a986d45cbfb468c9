package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.player.bean.PlayBean;

/**
 * The live room as the programme schedule sees it: it shows the channel and programme playing, and
 * plays a programme chosen in the schedule.
 */
public interface LiveInteractiveListener {
    void setProgramText(String channelName, String programName);

    void loadVideoHandler(PlayBean bean);
}
