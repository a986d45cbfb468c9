/*
 * A RelativeLayout that shows an audio player card (spinning cover, needle, play/pause button,
 * seek bar and time labels) and drives a separate AudioService through intents. Button taps and
 * startPlay post message codes to mHandler, which sends the matching "state" extra to the service,
 * swaps the button icon, records the new state in play and calls updateTrackInfo to start or stop
 * the animations. The service's replies arrive as package-scoped broadcasts that four inner
 * receivers turn into UI changes and new values of play. The receivers are registered in the
 * constructor, so destory must be called to unregister them and to stop the handler and the cover
 * animation.
 */
package com.zenbefen.android.factory.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

public class VideoDetailAudioLayout2 extends RelativeLayout {

    /**
     * Message codes for mHandler: STATE_PLAY starts the audio in url, STATE_PLAYING resumes
     * whatever the service already holds, STATE_PAUSE pauses it.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_PLAYING = 1;
    private Context mContext;
    private ImageView pause_btn;
    private TextView cur_time;
    private NoDragSeekBar seek_bar;
    private TextView end_time;
    private ImageView video_needle;
    private CircleImageView video_news_logo;
    private ObjectAnimator animator;
    private ObjectAnimator mNeedleAnim;
    private AnimatorSet mAnimatorSet;
    /**
     * Last known playback state as a string: "play", "playing", "pause", or whatever the service
     * broadcasts (for example "stop"). It decides what a button tap does and whether
     * updateTrackInfo animates; null or empty means nothing has been started.
     */
    private String play;
    /**
     * Set only in startPlay's new-audio branch; STATE_PLAY reads it from here, not from the
     * message.
     */
    private String url;
    private MyProgressBroadCastReceiver progressReceiver;
    private PlayCompletionBroadCastReceiver playReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;

    /**
     * Built with the no-arg constructor, so it runs on the constructing thread's Looper and
     * handles messages in posting order. Each case tells the service first, then sets the icon and
     * play, and only then calls updateTrackInfo, which reads play.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_PLAY:

                    // Only this case sends a url, so the service loads new audio; STATE_PLAYING
                    // sends none and resumes the current one.
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", url);

                    mContext.startService(intent);

                    pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                    play = "play";

                    updateTrackInfo();
                    break;
                case STATE_PLAYING:
                    Intent playingIntent = new Intent(mContext, AudioService.class);
                    playingIntent.putExtra("state", "playing");
                    mContext.startService(playingIntent);

                    pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                    play = "playing";

                    updateTrackInfo();
                    break;
                case STATE_PAUSE:

                    Intent mediaIntent = new Intent(mContext, AudioService.class);
                    mediaIntent.putExtra("state", "pause");
                    mediaIntent.putExtra("continue_play", false);
                    mContext.startService(mediaIntent);

                    pause_btn.setImageResource(R.drawable.videonews_audio_play);
                    play = "pause";
                    updateTrackInfo();
                    break;
            }
        }
    };

    public VideoDetailAudioLayout2(Context context) {
        super(context);
        initView(context);
    }

    public VideoDetailAudioLayout2(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with a null parent, so the XML root's layout params are not applied; the result
        // is added as this layout's child.
        View view = LayoutInflater.from(context).inflate(R.layout.video_news_audio_layout2, null);
        video_news_logo = view.findViewById(R.id.video_news_logo);
        pause_btn = view.findViewById(R.id.pause_btn);
        cur_time = view.findViewById(R.id.cur_time);
        seek_bar = view.findViewById(R.id.seek_bar);
        end_time = view.findViewById(R.id.end_time);
        video_needle = view.findViewById(R.id.video_needle);
        addView(view);
        // Each action is the package name plus a suffix, e.g. a package p gives p.progress;
        // registering here means every instance holds four receivers until destory.
        initRegisterReceiver();
        // Animators are built before listeners are attached, so a tap that reaches updateTrackInfo
        // finds them.
        loadAnimation();
        setLisenter();
    }

    private void initRegisterReceiver() {
        playReceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter playfilter = new IntentFilter(mContext.getPackageName() + ".complete");
        mContext.registerReceiver(playReceiver, playfilter);

        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter progressfilter = new IntentFilter(mContext.getPackageName() + ".progress");
        mContext.registerReceiver(progressReceiver, progressfilter);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter stateReceiverfilter = new IntentFilter(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(stateReceiver, stateReceiverfilter);

        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter telReceiverfilter = new IntentFilter(mContext.getPackageName() + ".telephone");
        mContext.registerReceiver(telReceiver, telReceiverfilter);
    }

    public void setLisenter() {
        pause_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles: either playing state pauses, "pause" resumes, and any other state
                // (null, empty, "stop") starts fresh, but only once url is known.
                if ("play".equals(play) || "playing".equals(play)) {
                    mHandler.sendEmptyMessage(STATE_PAUSE);

                } else if ("pause".equals(play)) {
                    mHandler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        mHandler.sendEmptyMessage(STATE_PLAY);
                    }
                }

            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekBarPosition is the bar's raw progress, on the 0–100 percentage scale the
                // progress receiver writes; turning it into a time is left to the broadcast's
                // receiver.
                seekBar.setProgress(seekBar.getProgress());
                Intent seekIntent = new Intent(mContext.getPackageName() + ".seekBar");
                seekIntent.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(seekIntent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags set the icon and play; setProgress from the progress receiver arrives
                // with fromUser false. Animations are not touched here.
                if (fromUser) {
                    pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                    play = "play";
                }
            }
        });
    }

    private VideoDetailAudioLayoutListener audioLayoutListener;

    public void setVideoDetailAudioLayoutListener(VideoDetailAudioLayoutListener audioLayoutListener) {
        this.audioLayoutListener = audioLayoutListener;
    }

    /**
     * Reads the last state and the url the service is playing from shared preferences, so a new
     * card can pick up audio already running. Same url with a stored state: paused resumes,
     * anything else only syncs the icon and animations without messaging the service. Otherwise it
     * is treated as new audio.
     */
    public void startPlay(String url, String name) {
        //当前正在播放的状态
        play = SharedPreferenceService.getInstance(mContext).get("audio_play_state", "");
        //当前（服务）正在播放的url
        String playUrl = SharedPreferenceService.getInstance(mContext).get("vod_detail_play_url", "");
        if (!TextUtils.isEmpty(play) && TextUtils.equals(url, playUrl)) {//点击正在播放的音频---即 当前播放的url = 服务正在播放的url
            if (TextUtils.equals(play, "pause")) {//当前是暂停状态  点击---播放
                mHandler.sendEmptyMessage(STATE_PLAYING);
            } else {//其它播放状态（暂未知-含缓冲播放中、播放中），如果再次点击即为暂停
                pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                updateTrackInfo();
            }
        } else {//第一次播放不相同音频
            // Saving the url before STATE_PLAY runs makes a later call with the same url take the
            // first branch; the audio_play_state key is not written here.
            SharedPreferenceService.getInstance(mContext).put("vod_detail_play_url", url);
            this.url = url;
            Message msg = new Message();
            msg.obj = url;
            // msg.obj also carries the url, but the handler's STATE_PLAY case sends the url field.
            msg.what = STATE_PLAY;
            mHandler.sendMessage(msg);
        }

    }

    public void setIndexPic(String url) {
        // Loads the cover into the round view, sized 130dp square.
        ImageLoaderUtil.loadingImg(mContext, url, video_news_logo, ImageLoaderUtil.loading_50, SizeUtils.dp2px(130f), SizeUtils.dp2px(130f));
    }

    /**
     * The cover turns one full circle every 20 s at constant speed and repeats forever; the needle
     * swings from 0 to 30 degrees in 200 ms. The null checks keep existing animators, while
     * mAnimatorSet is always replaced.
     */
    private void loadAnimation() {
        try {
            mAnimatorSet = new AnimatorSet();
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(video_news_logo, "rotation", -1f, 359f);
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
                animator.setRepeatMode(ObjectAnimator.RESTART);
            }

            if (mNeedleAnim == null) {
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0f, 30f);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For "play" or "playing" the needle swings in through the set and the cover resumes from its
     * paused angle, or starts if it was never paused. Any other state plays the needle backwards
     * toward 0 degrees and pauses a running cover so it keeps its current angle.
     */
    private void updateTrackInfo() {
        if ("play".equals(play) || "playing".equals(play)) {
            // Recreates the needle animator with the same values as loadAnimation when it has been
            // cleared.
            if (mNeedleAnim == null && animator != null && !animator.isRunning()) {
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0f, 30f);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }

            mAnimatorSet.play(mNeedleAnim);
            mAnimatorSet.start();
            if (animator != null && animator.isPaused()) {
                animator.resume();
            } else if (animator != null) {
                animator.start();
            }
        } else {

            if (mNeedleAnim != null) {
                mNeedleAnim.reverse();
                mNeedleAnim.end();
            }

            if (animator != null && animator.isRunning()) {
                animator.pause();
            }
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state extra is stored as sent; "pause" and "stop" show the play icon, "playing"
            // shows the pause icon, and other values only change play. Animations are not updated
            // here.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                pause_btn.setImageResource(R.drawable.videonews_audio_play);
            }
            if (play.equals("playing")) {
                pause_btn.setImageResource(R.drawable.videonews_audio_pause);
            }
            if (play.equals("stop")) {
                pause_btn.setImageResource(R.drawable.videonews_audio_play);
            }
        }
    }

    /**
     * Marks playback paused and shows the play icon without sending anything to the service or
     * stopping the animations.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            pause_btn.setImageResource(R.drawable.videonews_audio_play);
            play = "pause";
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Position and total share one unit and default to 0 when missing. Multiplying before
            // dividing keeps precision: position 45000 and total 180000 give 4500000 / 180000 =
            // 25; long arithmetic avoids overflow before the cast.
            long audioCurPosition = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);

            if (total > 0 && audioCurPosition > 0) {
                int progress = (int) (audioCurPosition * 100 / total);
                seek_bar.setProgress(progress);
                seek_bar.invalidate();

                cur_time.setText(Util.generateTime(audioCurPosition));
                end_time.setText(Util.generateTime(total));
            } else {
                if (cur_time != null) {
                    end_time.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (cur_time != null) {
                    cur_time.setText("00:00");
                }
            }

        }
    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets the card and sets play to "pause", so the next tap resumes through
            // STATE_PLAYING instead of starting a new url.
            seek_bar.setProgress(0);
            pause_btn.setImageResource(R.drawable.videonews_audio_play);
            cur_time.setText("00:00");

            play = "pause";
            updateTrackInfo();
        }
    }

    /**
     * Unregisters each receiver once; the null checks make repeated calls harmless for receivers.
     * Pending handler messages are dropped before the animators are cleared, and the view is not
     * meant to be reused afterwards.
     */
    public void destory() {
        if (progressReceiver != null) {
            mContext.unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }

        if (playReceiver != null) {
            mContext.unregisterReceiver(playReceiver);
            playReceiver = null;
        }

        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
            telReceiver = null;
        }

        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (animator != null) {
            // Cancelling stops the infinite cover spin, which would otherwise keep running and
            // holding the view.
            animator.cancel();
            animator = null;
        }

        if (mNeedleAnim != null) {
            mNeedleAnim = null;
        }

        if (mAnimatorSet != null) {
            mAnimatorSet = null;
        }
    }

}
