/*
 * Binds a list of live chat messages (LiveMessageBean) to rows that show text, audio, an image,
 * video, a quoted reply block and praise controls. Rows whose is_my is "0" use the left layout and
 * all others use the right one; both layouts share one ViewHolder. A parallel list, states, holds
 * one LiveAudioBean per row at the same index as items, so appendData prepends to both lists
 * together. Audio taps first save played flags per message id in FinalDb, then update states,
 * start AudioService and post a code to record_handler, which plays the audio. Praise and reply
 * taps are passed to listeners that the owner sets.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.LiveAudioBean;
import com.zenbefen.android.factory.bean.LiveDbBean;
import com.zenbefen.android.factory.bean.LiveMessageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlivestyle5.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LiveDbUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.db.FinalDb;

/**
 * Reads rows from the inherited items list, and every entry is cast to LiveMessageBean.
 */
public class Live5Chat2Adapter extends DataListAdapter {

	private Context mContext;
	/**
	 * Passed to Go2Util.startDetailActivity when the image viewer is opened.
	 */
	private String sign;
	/**
	 * Receives playback requests from playAudio: what 0 or 1 with the URL in obj and the row in
	 * arg1, or an empty message with what 2.
	 */
	private Handler record_handler;

	protected SetOnDianZanClickListener msetOnDianZanClickListener;
	protected SetOnReplyClickListener msetOnReplyClickListener;
	
	
	/**
	 * Entry i describes the audio of items entry i: play_state for the main audio and
	 * reply_play_state for the reply audio; only appendData adds to it.
	 */
	private ArrayList<LiveAudioBean> states = new ArrayList<LiveAudioBean>();
	/**
	 * Row index of the last audio tap, -1 before any tap; together with isReplyAudio it names the
	 * last tapped track.
	 */
	private int play_position = -1;

	/**
	 * Image and video thumbnails are loaded at this size; the height keeps a 4:3 ratio to the
	 * width.
	 */
	private int imageWidth;
	private int imageHeight;

	private LinearLayout.LayoutParams imageLayout;
	private FinalDb fdb;
	/**
	 * Only the value "1" shows the praise icon and count on rows.
	 */
	private String liveInteractiveZan;

	public void setOnDianZanClickListener(
			SetOnDianZanClickListener setOnDianZanClickListener) {
		this.msetOnDianZanClickListener = setOnDianZanClickListener;
	}
	
	public void setOnReplyClickListener(SetOnReplyClickListener setOnReplyClickListener){
		this.msetOnReplyClickListener = setOnReplyClickListener;
	}
	
	public Live5Chat2Adapter(Context context,Handler record_handler,String sign,String liveInteractiveZan) {
		super();
		this.mContext = context;
		this.sign = sign;
		this.record_handler = record_handler;
		this.liveInteractiveZan = liveInteractiveZan;
		
		//图片的宽度
		imageWidth = (int) (Variable.WIDTH * 0.48);
		// 图片的高（宽：高 = 4：3）
		imageHeight = imageWidth / 4 * 3;

		// Width 1080 gives 1080*0.48 = 518.4, cast to 518; the height is then 518/4*3 = 129*3 =
		// 387, because integer division happens before the multiply.
		imageLayout = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		imageLayout.setMargins(0, Util.toDip(5), 0, 0);
		// Holds one LiveDbBean per message id that records whether the main and the reply audio
		// have been played.
		fdb = Util.getFinalDb();
		
		// Slides the praise tip up from one of its own heights below into place in 200 ms;
		// hideAnim does the reverse.
		showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAnim.setDuration(200);

		hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		hideAnim.setDuration(200);

	}

	/**
	 * Turns both audio flags of one row off and redraws; position must be below states.size().
	 */
	public void setPlayState(int position) {
		states.get(position).setPlay_state(false);
		states.get(position).setReply_play_state(false);
		this.notifyDataSetChanged();
	}

	
	/**
	 * New messages go at the top. Every existing row moves down by list.size(), so the remembered
	 * playing index, once there is one, is moved by the same amount to stay on its row.
	 */
	@Override
	public void appendData(ArrayList list) {
		if (play_position > -1) {
			play_position = play_position + list.size();
		}
		items.addAll(0, list);

		
		// Adds one state bean with both flags false per new message, inserted at the front like
		// the messages, so states.get(i) still matches items.get(i): with 3 rows and play_position
		// 1, appending 2 gives 5 of each and play_position 3.
		ArrayList buffer = new ArrayList<>();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			//主方法bean
			LiveAudioBean bean = new LiveAudioBean();
			bean.setPlay_state(false);
			bean.setReply_play_state(false);
			buffer.add(bean);
		}

		states.addAll(0, buffer);
		this.notifyDataSetChanged();
	}

	
	
	@Override
	public int getItemViewType(int position) {
		// getIs_my must not be null, since equals is called on it; "0" gives type 0 (left) and any
		// other value gives type 1 (right).
		LiveMessageBean info = (LiveMessageBean) items.get(position);
		return info.getIs_my().equals("0") ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// With two view types the list recycles left and right rows separately, so a convertView
		// always comes from the layout this row needs.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View result = convertView;
		final ViewHolder holder;
		boolean isLeft = getItemViewType(position) == 0;
		if (isLeft) {
			if (result == null) {
				holder = new ViewHolder();
				result = LayoutInflater.from(mContext)
						.inflate(R.layout.live5_chat_message_list_item_left, null);
				initViewHolder(holder, result);
				result.setTag(holder);
			} else {
				holder = (ViewHolder) result.getTag();
			}
		} else {
			if (result == null) {
				holder = new ViewHolder();
				result = LayoutInflater.from(mContext)
						.inflate(R.layout.live5_chat_message_list_item_right, null);
				initViewHolder(holder, result);
				result.setTag(holder);
			} else {
				holder = (ViewHolder) result.getTag();
			}
		}
		final LiveMessageBean bean = (LiveMessageBean) items.get(position);
		if (getItemViewType(position) == 1) {
			
			// Right-side rows show the current user's avatar from Variable.SETTING_USER_AVATAR
			// rather than the sender avatar stored in the message.
			ImageLoaderUtil.loadingImgWithOutAnim(mContext,
					Variable.SETTING_USER_AVATAR,
					holder.item_header, R.drawable.live5_chat_avatar, 110, 110);
		} else {
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getSend_uavatar(),
					holder.item_header, R.drawable.live5_chat_avatar, 110, 110);
		}
		
		// playAudio reads the message back from the tapped view's tag.
		holder.item_left_audio_layout.setTag(bean);
		
		holder.item_left_name.setText(bean.getSend_uname());
		// send_time is in seconds and multiplied to milliseconds; a value of 0 makes getTime
		// return an empty string.
		holder.item_left_time.setText(getTime(ConvertUtils.toLong(bean.getSend_time()) * 1000));

		if (!Util.isEmpty(bean.getMessage())) {
			holder.item_left_message.setText(bean.getMessage());
			Util.setVisibility(holder.item_left_message, View.VISIBLE);
		} else {
			Util.setVisibility(holder.item_left_message, View.GONE);
		}
		
		
		// Only the first stored record for this id is used; dbBean is null when none exists, and
		// then both red dots show.
		List<LiveDbBean> fdbbeanlist = LiveDbUtil.getDataById(fdb, bean.getId());
		final LiveDbBean dbBean = fdbbeanlist != null && fdbbeanlist.size() > 0 ? fdbbeanlist.get(0) : null;
		
		if (Util.isEmpty(bean.getAudio_url())) {
			Util.setVisibility(holder.item_left_audio_layout, View.GONE);
		} else {
			Util.setVisibility(holder.item_left_audio_layout, View.VISIBLE);
			if(!TextUtils.isEmpty(bean.getAudio_duration())){
				try {
					// Converts milliseconds to whole seconds rounded up, so "2300" becomes 2.3 and
					// shows as 3"; a value that does not parse leaves the text unchanged.
					holder.item_left_audio_time.setText((int) Math.ceil(Double
							.parseDouble(bean.getAudio_duration()) / 1000)
							+ "\"");
				} catch (Exception e) {
				}
			}
			// The red dot stays hidden once the stored record marks the main audio as played.
			if (dbBean != null && dbBean.isPlayed()) {
				Util.setVisibility(holder.item_left_audio_tip, View.GONE);
			} else {
				if(getItemViewType(position) == 1){
					holder.item_left_audio_tip.setImageResource(R.drawable.circle_red_tip);
				}else {
					holder.item_left_audio_tip.setImageResource(R.drawable.circle_red_tip);
				}
				Util.setVisibility(holder.item_left_audio_tip, View.VISIBLE);
			}
			// A playing row shows the animated icon and any other row the still icon; the index
			// check covers rows with no state entry.
			if (states != null && position < states.size()
					&& states.get(position).isPlay_state()) {
				if(getItemViewType(position) == 1){
					ThemeUtil.loadGif(mContext, holder.item_left_audio_icon, R.raw.live5_interaction_icon_audio2_playing);
				}else {
					ThemeUtil.loadGif(mContext, holder.item_left_audio_icon, R.raw.live5_interaction_icon_audio2_playing);
				}
				
			} else {
				if(getItemViewType(position) == 1){
					ThemeUtil.setImageResource(mContext,holder.item_left_audio_icon,R.drawable.live5_interaction_icon_audio2);
				}else {
					ThemeUtil.setImageResource(mContext,holder.item_left_audio_icon,R.drawable.live5_interaction_icon_audio2);
				}
			}
			holder.item_left_audio_layout.setTag(bean);
			// A tap hides the dot at once, saves the played flag if it isn't saved yet, and then
			// starts or stops playback through playAudio.
			holder.item_left_audio_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Util.setVisibility(holder.item_left_audio_tip, View.GONE);
					if (dbBean != null && dbBean.isPlayed()) {
					} else {
						LiveDbBean saveBean = new LiveDbBean();
						saveBean.setContent_id(bean.getId());
						saveBean.setPlayed(true);
						// Carries over the reply flag, because the old record is replaced as a
						// whole.
						saveBean.setReisPlayed(dbBean != null && dbBean.isReisPlayed());
						// Deleting first keeps a single record per id, so getDataById returns the
						// new one.
						LiveDbUtil.deleteById(fdb, bean.getId());
						fdb.save(saveBean);
					}

					playAudio(v, position,false);
				}
			});

			
		}
		// Only the first image is shown; a tap opens the full list in the viewer.
		if (bean.getImgs() != null&&bean.getImgs().size()>0) {
			Util.setVisibility(holder.item_left_img, View.VISIBLE);
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getImgs().get(0), holder.item_left_img, imageWidth,
					imageHeight);
			
			holder.item_left_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showImage(bean);
				}
			});

		} else {
			Util.setVisibility(holder.item_left_img, View.GONE);
		}

		// Shows the thumbnail from video_pic_url; a tap hands video_url to an external player.
		if (Util.isEmpty(bean.getVideo_url())) {
			Util.setVisibility(holder.item_left_video_layout, View.GONE);
		} else {
			Util.setVisibility(holder.item_left_video_layout, View.VISIBLE);
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getVideo_pic_url(), holder.item_left_video_img, imageWidth, imageHeight);

			holder.item_left_video_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goPlayVideo(holder.item_left_video_img, bean.getVideo_url(), bean.getVideo_pic_url());
				}
			});
		}
		
		//对话体
		if(!Util.isEmpty(bean.getReply_uid())){
			// The reply block shows only when reply_uid is non-empty, but its inner views below
			// are filled on every bind.
			holder.reply_item_left_rl.setVisibility(View.VISIBLE);
			holder.reply_item_left_name.setText(bean.getReply_uname());
		}else {
			holder.reply_item_left_rl.setVisibility(View.GONE);
		}
		
		// Same seconds-to-milliseconds conversion as the send time; a reply_time of 0 gives an
		// empty text.
		holder.reply_item_left_time.setText(getTime(ConvertUtils.toLong(bean.getReply_time()) * 1000));
		
		if(!Util.isEmpty(bean.getReply_message())){
			holder.reply_item_left_message.setVisibility(View.VISIBLE);
			holder.reply_item_left_message.setText(bean.getReply_message());
		}else {
			holder.reply_item_left_message.setVisibility(View.GONE);
		}
		
		if(!Util.isEmpty(bean.getReply_imgs())){
			holder.reply_item_left_img.setVisibility(View.VISIBLE);
			// The reply image is loaded without a target size, unlike the main image.
			ImageLoaderUtil.loadingImg(mContext, bean.getReply_imgs(), holder.reply_item_left_img);
		}else {
			holder.reply_item_left_img.setVisibility(View.GONE);
		}
		
		// Used by playAudio, as for the main audio layout.
		holder.reply_item_left_audio_layout.setTag(bean);
		if(!Util.isEmpty(bean.getReply_audios())){
			holder.reply_item_left_audio_layout.setVisibility(View.VISIBLE);
			
			// The reply dot is governed by the reisPlayed flag, separately from the main audio's
			// played flag.
			if(dbBean != null && dbBean.isReisPlayed()){
				Util.setVisibility(holder.reply_item_left_audio_tip, View.GONE);
			}else {
				holder.reply_item_left_audio_tip.setImageResource(R.drawable.circle_red_tip);
				Util.setVisibility(holder.reply_item_left_audio_tip, View.VISIBLE);
			}
			
			if (states != null && position < states.size()&&states.get(position).isReply_play_state()) {
				ThemeUtil.loadGif(mContext, holder.reply_item_left_audio_icon, R.raw.live5_interaction_icon_audio2_playing);
			} else {
				ThemeUtil.setImageResource(mContext,holder.reply_item_left_audio_icon,R.drawable.live5_interaction_icon_audio2);

			}
			
			// Mirrors the main audio handler with the two flags swapped, keeping the main played
			// flag when the record is replaced.
			holder.reply_item_left_audio_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Util.setVisibility(holder.reply_item_left_audio_tip, View.GONE);
					if (dbBean != null && dbBean.isReisPlayed()) {
					} else {
						LiveDbBean saveBean = new LiveDbBean();
						saveBean.setContent_id(bean.getId());
						saveBean.setReisPlayed(true);
						saveBean.setPlayed(dbBean != null && dbBean.isPlayed());
						LiveDbUtil.deleteById(fdb, bean.getId());
						fdb.save(saveBean);
					}

					playAudio(v, position,true);
				}
			});
			
			
		}else {
			holder.reply_item_left_audio_layout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.getReply_videos())){
			holder.reply_item_left_video_layout.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImgWithOutAnim(mContext,bean.getReply_video_img_url(),holder.reply_item_left_video_img,imageWidth,imageHeight);
			holder.reply_item_left_video_layout.setOnClickListener(new OnClickEffectiveListener() {
				
				@Override
				public void onClickEffective(View v) {
					goPlayVideo(holder.reply_item_left_video_img, bean.getReply_videos(), bean.getReply_video_img_url());
				}
			});
			
			
		}else {
			holder.reply_item_left_video_layout.setVisibility(View.GONE);
		}
		
		
		//主方法报文的一些点赞等操作
		//主方法报文中是我的样式在右侧，非我的样式在左侧
		if (bean != null && TextUtils.equals(bean.getIs_my(), "0")) {//左侧报文
			// Both branches choose icons the same way: isPraise "1" gives the pressed icon and any
			// other value the plain one.
			if (!TextUtils.equals(bean.getIsPraise(), "1")) {//未点赞
				ThemeUtil.setImageResource(mContext,holder.item_left_zan_icon,R.drawable.live5_interaction_icon_like);
			} else {//已点赞
				ThemeUtil.setImageResource(mContext,holder.item_left_zan_icon,R.drawable.live5_interaction_icon_like_press0);
			}
		} else if(bean != null && TextUtils.equals(bean.getIs_my(), "1")){
			if (!TextUtils.equals(bean.getIsPraise(), "1")) {//未点赞
				ThemeUtil.setImageResource(mContext,holder.item_left_zan_icon,R.drawable.live5_interaction_icon_like);
			} else {//已点赞
				ThemeUtil.setImageResource(mContext,holder.item_left_zan_icon,R.drawable.live5_interaction_icon_like_press0);
			}
			
		}
		
		
		// The icon and the count text both call doDianZan.
		holder.item_left_zan_icon.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				doDianZan(bean,holder);
			}
		});//图标添加点击事件
		
		
		// An empty praise_num shows "0", so doDianZan can parse it as a number.
		holder.item_left_zan.setText(TextUtils.isEmpty(bean.getPraise_num())? "0" : bean.getPraise_num());
		holder.item_left_zan.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				doDianZan(bean,holder);
			}
		});//文字添加点击事件
		
		// Passes the message id, sender name and session id; setOnReplyClickListener must have
		// been called before a tap, as the field is used without a check.
		holder.item_left_reply.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				//回复的信息
				msetOnReplyClickListener.onReplyClickLsitener(bean.getId(), bean.getSend_uname(),bean.getSession_id());
			}
		});
		
		
		// Visibility is set on both paths because recycled rows may carry the other state.
		if(!TextUtils.equals(liveInteractiveZan, "1")){
			holder.item_left_zan_icon.setVisibility(View.GONE);
			holder.item_left_zan.setVisibility(View.GONE);
		}
		else{
			holder.item_left_zan_icon.setVisibility(View.VISIBLE);
			holder.item_left_zan.setVisibility(View.VISIBLE);
		}

		return result;
}

	/**
	 * A single pair of animations is shared by every row.
	 */
	private TranslateAnimation showAnim;
	private TranslateAnimation hideAnim;

	/**
	 * 点赞
	 * @param holder
	 */
	private void doDianZan(final LiveMessageBean bean,final ViewHolder holder) {
		// When the message is not praised yet, the count is parsed from the shown text (a
		// non-number counts as 0), raised by one, and the listener gets "add"; the bean itself is
		// not changed here.
		if (bean!= null && !TextUtils.equals(bean.getIsPraise(), "1")) {
			holder.item_left_zan_tip.setText("赞 +1 ");
				//更新点赞的状态
			int currentCount = ConvertUtils.toInt(holder.item_left_zan.getText().toString(), 0);
			currentCount ++;
			holder.item_left_zan.setText(""+currentCount);
			msetOnDianZanClickListener.onDianZanClickListener(bean.getId(), "add");
		} else {
			holder.item_left_zan_tip.setText("已赞");
		}

		// The tip slides in now, and 1000 ms later it slides out and is hidden, using the handler
		// from Util.getHandler.
		holder.item_left_zan_tip.startAnimation(showAnim);
		Util.setVisibility(holder.item_left_zan_tip, View.VISIBLE);

		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				holder.item_left_zan_tip.clearAnimation();
				holder.item_left_zan_tip.startAnimation(hideAnim);
				Util.setVisibility(holder.item_left_zan_tip, View.GONE);
			}
		}, 1000);
	}

	/**
	 * 视频
	 * @param view
	 * @param url
	 * @param video_thum_url
	 */
	private void goPlayVideo(ImageView view, String url, final String video_thum_url) {

		// Opens the URL with ACTION_VIEW as video/mp4; if starting the activity throws, a toast is
		// shown.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/mp4");
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showToast(mContext, "没有默认播放器");
			e.printStackTrace();
		}
	}

	/**
	 * 显示全屏图片
	 * @param b
	 */
	private void showImage(final LiveMessageBean b) {
		// Calls from getView come only when getImgs() is non-empty.
		if (b == null || b.getImgs().size() == 0) {
			return;
		}
		
		// The viewer gets every image URL as a String array under the key "urls".
		String[] urls = b.getImgs().toArray(new String[b.getImgs().size()]);
		Bundle bundle = new Bundle();
		bundle.putSerializable("urls", urls);
		Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null,bundle);
	}

	/**
	 * 播放音频
	 * @param v
	 * @param position
	 */
	private void playAudio(final View v, final int position, boolean isReply) {
		// The message comes from the view tag set in getView, and the URL is chosen by isReply.
		LiveMessageBean bean = (LiveMessageBean) v.getTag();
		LiveAudioBean audiobean =null;
		// A position with no state entry changes no flags and sends nothing, but it is still
		// recorded as the last tap below.
		if(states.size()>position){
			audiobean = states.get(position);
		}
		String playUrl ="";
		if(isReply){
			playUrl = bean.getReply_audios();
		}else {
			playUrl = bean.getAudio_url();
		}
		
		if (audiobean != null) {
			// Neither track of this row is playing, so this tap starts the tapped one.
			if(!audiobean.isPlay_state()&&!audiobean.isReply_play_state()){
			if(isReply){
				audiobean.setReply_play_state(true);
				audiobean.setPlay_state(false);
			}else {
				audiobean.setPlay_state(true);
				audiobean.setReply_play_state(false);
			}
			
			//打开audio service
			Intent intent = new Intent(mContext,AudioService.class);
			// The service is started with state "pause" when a track starts here and with
			// "playing" when one is stopped below.
			intent.putExtra("state", "pause");
			intent.putExtra("mode", "live");
			mContext.startService(intent);
			
			// Another row was tapped last, so its flag of the kind last tapped is cleared and what
			// 0 asks the handler to play the new URL.
			if (play_position != position && play_position > -1) {
				if(isReplyAudio){
					states.get(play_position).setReply_play_state(false);
				}else {
					states.get(play_position).setPlay_state(false);
				}
				
				Message msg_send = new Message();
				msg_send.what = 0;
				msg_send.obj = playUrl;
				msg_send.arg1 = position;
				record_handler.sendMessage(msg_send);
			} else {
				// Same row, or no earlier tap: switching between main and reply audio clears the
				// other flag and sends what 0; the same kind as last time (or a first main-audio
				// tap) sends what 1.
				if(isReplyAudio != isReply){
					if(isReplyAudio){
						states.get(play_position).setReply_play_state(false);
					}else {
						states.get(play_position).setPlay_state(false);
					}
					Message msg_send = new Message();
					msg_send.what = 0;
					msg_send.obj = playUrl;
					msg_send.arg1 = position;
					record_handler.sendMessage(msg_send);
					
				}else {
					Message msg_send = new Message();
					msg_send.what = 1;
					msg_send.obj = playUrl;
					msg_send.arg1 = position;
					record_handler.sendMessage(msg_send);
				}
			}
			}else {
				// A track of this row is playing, so the tap stops it: the main flag is cleared if
				// set, otherwise the reply flag, and what 2 is sent.
				if(audiobean.isPlay_state()){
					audiobean.setPlay_state(false);
				}else {
					audiobean.setReply_play_state(false);
				}
				
				//打开audio service
				Intent intent = new Intent(mContext,AudioService.class);
				intent.putExtra("state", "playing");
				intent.putExtra("mode", "live");
				mContext.startService(intent);
				
				record_handler.sendEmptyMessage(2);
			}
		}
		
		// Recorded on every call, so the next tap compares against this row and kind. Example: tap
		// row 2 main (what 1), then row 5 main (row 2 cleared, what 0), then row 5 main again
		// (what 2).
		isReplyAudio = isReply;
		play_position = position;
		this.notifyDataSetChanged();
	}
	
	/**
	 * True when the last tapped audio was the reply audio; false before any tap.
	 */
	private boolean isReplyAudio;
	
	/**
	 * Both the left and the right layout must contain every id looked up here, since they share
	 * this holder.
	 */
	private void initViewHolder(ViewHolder holder, View result) {
		holder.item_left_layout = (LinearLayout) result.findViewById(R.id.item_left_layout);
		holder.item_header = (CircleImageView) result.findViewById(R.id.item_header);
		holder.item_left_header_rl = (LinearLayout) result.findViewById(R.id.item_left_header_rl);
		holder.item_left_name = (TextView) result.findViewById(R.id.item_left_name);
		holder.item_left_time = (TextView) result.findViewById(R.id.item_left_time);
		holder.item_left_message = (TextView) result.findViewById(R.id.item_left_message);

		holder.item_left_audio_layout = (RelativeLayout) result.findViewById(R.id.item_left_audio_layout);
		holder.item_left_audio_icon = (ImageView) result.findViewById(R.id.item_left_audio_icon);
		holder.item_left_audio_tip = (ImageView) result.findViewById(R.id.item_left_audio_tip);
		holder.item_left_audio_time = (TextView) result.findViewById(R.id.item_left_audio_time);

		holder.item_left_img = (ImageView) result.findViewById(R.id.item_left_img);

		holder.item_left_video_layout = (RelativeLayout) result.findViewById(R.id.item_left_video_layout);
		holder.item_left_video_img = (ImageView) result.findViewById(R.id.item_left_video_img);

		holder.item_left_zan_icon  = (ImageView) result.findViewById(R.id.item_left_zan_icon);
		holder.item_left_zan = (TextView) result.findViewById(R.id.item_left_zan);
		holder.item_left_zan_tip = (TextView) result.findViewById(R.id.item_left_zan_tip);
		holder.item_left_reply = (TextView) result.findViewById(R.id.item_left_reply);
		
		holder.reply_item_left_rl = (LinearLayout)result.findViewById(R.id.reply_item_left_rl);//对话

		holder.reply_item_left_name = (TextView)result.findViewById(R.id.reply_item_left_name);
		holder.reply_item_left_time = (TextView)result.findViewById(R.id.reply_item_left_time);
		holder.reply_item_left_message = (TextView)result.findViewById(R.id.reply_item_left_message);

		holder.reply_item_left_audio_layout = (RelativeLayout)result.findViewById(R.id.reply_item_left_audio_layout);
		holder.reply_item_left_audio_tip= (ImageView)result.findViewById(R.id.reply_item_left_audio_tip);
		holder.reply_item_left_img= (ImageView)result.findViewById(R.id.reply_item_left_img );

		holder.reply_item_left_video_layout= (RelativeLayout)result.findViewById(R.id.reply_item_left_video_layout);
		holder.reply_item_left_video_img= (ImageView)result.findViewById(R.id.reply_item_left_video_img);
		holder.reply_item_left_audio_icon= (ImageView)result.findViewById(R.id.reply_item_left_audio_icon);
		
		
	}
	
	/**
	 * The timestamp is in milliseconds; 0 gives an empty string.
	 */
	private String getTime(long timestamp) {
		if(timestamp == 0){
			return "";
		}
		// When getDaysBetween returns the same label as this literal, only hours and minutes are
		// shown; otherwise the full date and time.
		if(TextUtils.equals("今天", DataConvertUtil.getDaysBetween(new Date(timestamp)))) {
			SimpleDateFormat format = new SimpleDateFormat(
					"HH:mm", Locale.CHINA);
			return format.format(new Date(timestamp));
		} else {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.CHINA);
			return format.format(new Date(timestamp));
		}
	}

	/**
	 * The field names say left, but the same holder serves rows from both layouts.
	 */
	static class ViewHolder {
		/**
		 * 左侧布局
		 */
		public LinearLayout item_left_layout;// 左边的整体布局
		public CircleImageView item_header;// 左边的头像
		public LinearLayout item_left_header_rl;// 用户头像区域布局
		public TextView item_left_name;// 左边人的昵称
		public TextView item_left_time;// 左边人的发送时间
		public TextView item_left_message;// 左边人的发送消息

		// 音频
		public RelativeLayout item_left_audio_layout;
		public ImageView item_left_audio_icon;
		public ImageView item_left_audio_tip;
		public TextView item_left_audio_time;//音频展示的时长

		// 图片
		public ImageView item_left_img;

		// 视频
		public RelativeLayout item_left_video_layout;
		public ImageView item_left_video_img;
		
		//点赞
		public TextView item_left_zan_tip;
		public ImageView item_left_zan_icon;//点赞图标
		public TextView item_left_zan;//点赞个数
		public TextView item_left_reply;//回复
		
		//回复的信息
		public LinearLayout reply_item_left_rl;//跟题布局
		public TextView reply_item_left_name;
		public TextView reply_item_left_time;
		public TextView reply_item_left_message;
		
		public RelativeLayout reply_item_left_audio_layout;//语音
		public ImageView reply_item_left_audio_tip;//音频
		public ImageView reply_item_left_img;//图片
		public RelativeLayout reply_item_left_video_layout;//视频
		
		public ImageView reply_item_left_video_img;
		public ImageView reply_item_left_audio_icon;
	}

	public interface SetOnDianZanClickListener{
		/**
		 * The only type value this adapter sends is "add".
		 */
		void onDianZanClickListener(String id, String type);
	}
	
	public interface SetOnReplyClickListener{
		/**
		 * Receives the message id, the sender name and the session id of the message being replied
		 * to.
		 */
		void onReplyClickLsitener(String id, String name, String sessionId);
	}

}
