/*
 * Renders one ItemBaseBean into a list row: a FrameLayout whose first child is a layout inflated
 * by a subclass, with its views cached in a MixStyle3ListViewHolder. initView stores the database
 * handle and finds the views, resetView applies imgWidth, imgHeight, margins and padding, and
 * setData fills the text, image, ad mark and state badge for each item. setData also stores the
 * bound item, which isReaded, setReaded and the click path through setListener all read. So
 * initView must run before the first setData, and setData before any click. Subclasses choose a
 * layout, spacing and placeholder in their constructors and size the image in setImageSize.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3BaseUI extends FrameLayout implements IMixListStyle3BaseUI {

	protected Context mContext;
	/**
	 * Outer margin that resetView puts on the left, right and top of the row's child; subclasses
	 * may reassign it before resetView runs.
	 */
	protected int outSideDistance = Util.toDip(10);
	protected int outTopDistance = Util.toDip(10);
	/**
	 * Inner padding of the row's child in resetView. It is zero unless a subclass sets it, and
	 * subclass width formulas subtract it along with the outer margin.
	 */
	protected int sideDistance;
	protected int topDistance;
	/**
	 * setData compares this to exactly 1, so any value other than 1 hides the click count and its
	 * icon.
	 */
	protected int showClick = 1;// 为0时不显示点击量
	/**
	 * Pixel size given to the image loader and to the layout params. Both stay 0 until a
	 * subclass's setImageSize assigns them.
	 */
	protected int imgWidth, imgHeight;
	protected int title_color;
	protected int placeHolder;
	/**
	 * Item last passed to setData. The read-state methods and the click handler act on whatever
	 * this row currently shows.
	 */
	private ItemBaseBean itemBaseBean;
	private String sign;
	/**
	 * Database handle stored by initView for read flags and browse history; it is null until
	 * initView runs.
	 */
	protected FinalDb fdb;
	
	protected int corner = Util.dip2px(8);
	
	public MixListStyle3BaseUI(Context context) {
		super(context);
		mContext = context;
		placeHolder = ImageLoaderUtil.loading_50;
		title_color=Color.BLACK;
	}

	/**
	 * Caches each child view in the holder so later binds skip the lookups. A view absent from a
	 * subclass layout is stored as null, which is why setData null-checks many of them. The click
	 * listener captures this same holder.
	 */
	@Override
	public void initView(final MixStyle3ListViewHolder holder, View convertView, FinalDb fdb) {
		this.fdb = fdb;
		holder.mark_ad = (TextView) convertView.findViewById(R.id.mark_ad_tv);
		holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
		holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
		holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
		holder.click_num_tv = (TextView) convertView.findViewById(R.id.click_num_tv);
		holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
		holder.click_icon = (ImageView) convertView.findViewById(R.id.click_icon);
		holder.time_icon = (ImageView) convertView.findViewById(R.id.time_icon);
		holder.source_tv = (TextView) convertView.findViewById(R.id.source_tv);
		holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
		holder.tuji_num = (TextView) convertView.findViewById(R.id.tuji_num);
		holder.zan_icon = (ImageView) convertView.findViewById(R.id.zan_icon);
		holder.zan_num_tv = (TextView) convertView.findViewById(R.id.zan_num_tv);
		holder.play_state_tv = (TextView) convertView.findViewById(R.id.play_state_tv);

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads itemBaseBean at click time, so a recycled row opens the item bound most
				// recently.
				setListener(holder);
			}
		});
	}

	/**
	 * Writes a read flag keyed by module id and item id, then a browse-history row. It returns
	 * true every time, so setListener recolors the title whenever title_tv exists.
	 */
	@Override
	public boolean setReaded() {
		ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
		BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(),
				itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(),
				itemBaseBean.getModule_id(), itemBaseBean.getTitle(), itemBaseBean.getPublish_time(), "");
		return true;
	}

	@Override
	public boolean isReaded() {
		return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
	}

	/**
	 * Sets each view to shown or hidden on both paths, because a recycled holder keeps the state
	 * of its previous item. The badge section can return early, so code added after it may not
	 * run.
	 */
	@Override
	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean bean) {
		itemBaseBean = bean;

		boolean isReaded = isReaded();
		Util.setText(holder.title_tv, bean.getTitle());
		// Both colors are set so that a row reused from a read item does not keep the read color.
		if (isReaded) {
			holder.title_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
		}else{
			holder.title_tv.setTextColor(title_color);
		}

		if (holder.source_tv != null) {
			if (!TextUtils.isEmpty(bean.getSource())) {
				Util.setText(holder.source_tv, bean.getSource());
				Util.setVisibility(holder.source_tv, View.VISIBLE);
			} else {
				Util.setVisibility(holder.source_tv, View.GONE);
			}
		}
		// The count shows only when showClick is 1 and the count is neither empty nor "0". For
		// example, "0" or "" hides both the number and its icon.
		if (showClick == 1 && !TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals(bean.getClick_num(), "0")) {
			Util.setText(holder.click_num_tv, bean.getClick_num());
			Util.setVisibility(holder.click_num_tv, View.VISIBLE);
			Util.setVisibility(holder.click_icon, View.VISIBLE);
		} else {
			Util.setVisibility(holder.click_num_tv, View.GONE);
			Util.setVisibility(holder.click_icon, View.GONE);
		}

		if (holder.index_img != null) {
			holder.index_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), holder.index_img, placeHolder, imgWidth, imgHeight);
		}

		if (holder.tuji_num != null) {
			// A count of "0" hides the label; any other value, such as "5", is shown followed by a
			// suffix.
			if (bean.getTuji_num().equals("0")) {
				Util.setVisibility(holder.tuji_num, View.GONE);
			} else {
				Util.setVisibility(holder.tuji_num, View.VISIBLE);
				Util.setText(holder.tuji_num, bean.getTuji_num() + "图");
			}
		}

		if (holder.zan_num_tv != null) {
			Util.setVisibility(holder.zan_num_tv, View.GONE);
			Util.setVisibility(holder.zan_icon, View.GONE);
		}

		if (holder.play_img != null) {
			// The play icon follows the module id here; the badge section below may make it
			// visible again.
			if (TextUtils.equals("vod", bean.getModule_id())) {
				Util.setVisibility(holder.play_img, View.VISIBLE);
			} else {
				Util.setVisibility(holder.play_img, View.GONE);
			}
		}

		try {
			// If DataConvertUtil throws NumberFormatException, the raw publish time is shown
			// instead.
			Util.setText(holder.time_tv, DataConvertUtil.standard_MixList(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss"));
		} catch (NumberFormatException e) {
			Util.setText(holder.time_tv, bean.getPublish_time());
		}

		// 广告
		if (bean.isAd()) {
			// Ads hide the time, source and click count, and show the card mark or a default label
			// when it is empty. This block runs after the click-count block, so it overrides that
			// block.
			Util.setVisibility(holder.mark_ad, View.VISIBLE);

			Util.setVisibility(holder.time_tv, View.GONE);
			Util.setVisibility(holder.time_icon, View.GONE);

			Util.setVisibility(holder.time_tv, View.GONE);

			Util.setVisibility(holder.source_tv, View.GONE);
			Util.setVisibility(holder.click_num_tv, View.GONE);
			Util.setVisibility(holder.click_icon, View.GONE);
			Util.setText(holder.mark_ad, !TextUtils.isEmpty(itemBaseBean.getCard_mark()) ? itemBaseBean.getCard_mark() : "广告");
		} else {
			Util.setVisibility(holder.mark_ad, View.GONE);
			// A recycled row may have hidden the time for an ad.
			Util.setVisibility(holder.time_tv, View.VISIBLE);
			Util.setVisibility(holder.time_icon, View.VISIBLE);
		}

		// The badge is chosen from start and end times given in seconds. For example, "100" and
		// "200" become 100000 ms and 200000 ms, and a current time past both selects huikan.
		if (holder.play_state_tv != null) {
			// 这里的BundleId 其实是Module_id
			String bundle_id = itemBaseBean.getModule_id();
			String startTimeStr = itemBaseBean.getStart_time();
			String endtimeStr = itemBaseBean.getEnd_time();

			// 注意：这里的时间单位是秒，需乘以1000转换为毫秒
			long nowTime = System.currentTimeMillis();
			long startTime = Long.parseLong(startTimeStr) * 1000;
			long endTime = Long.parseLong(endtimeStr) * 1000;
			// A recycled row may have hidden the badge for an item without one.
			setViewVisibility(holder.play_state_tv, View.VISIBLE);

			// 遵循：如果开始或结束时间为0的情况下，直接根据Moudle_id 展示 “视频、图集、专题”
			// 只有以下几类才展示角标
			// 专题：#daa320
			// 图集：#13b3f5
			// 视频：#5b5c5c
			// 直播：#fd8f02
			// 回看：#04bdc9
			// 预告：#13b3f5
			if ("0".equals(startTimeStr) || "0".equals(endtimeStr)) {
				// When either time is "0", the badge depends only on the module id. tuji, vod and
				// special each get a label and color; any other id hides the badge and returns.
				switch (bundle_id) {
				case "tuji":
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_tuji));
					setSolideBg(holder.play_state_tv, Color.parseColor("#13b3f5"), corner);
					break;
				case "vod":
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_video));
					setSolideBg(holder.play_state_tv, Color.parseColor("#5b5c5c"), corner);
					if (holder.play_img!=null) {
						setViewVisibility(holder.play_img, View.VISIBLE);
					}
					break;
				case "special":
					Util.setText(holder.play_state_tv, Util.getString(R.string.mix_special));
					setSolideBg(holder.play_state_tv, Color.parseColor("#daa320"), corner);
					break;
				default:
					setViewVisibility(holder.play_state_tv, View.GONE);
					break;
				}
				return;
			}

			// 预告（根据开始时间判断）
			if (nowTime < startTime) {
				Util.setText(holder.play_state_tv, Util.getString(R.string.mix_yugao));
				setSolideBg(holder.play_state_tv, Color.parseColor("#13b3f5"), corner);
				return;
			}
			// 回看（根据结束时间判断）
			if (nowTime > endTime) {
				Util.setText(holder.play_state_tv, Util.getString(R.string.mix_huikan));
				setSolideBg(holder.play_state_tv, Color.parseColor("#04bdc9"), corner);
				if (holder.play_img != null) {
					setViewVisibility(holder.play_img, View.VISIBLE);
				}
				return;
			}
			// 直播
			Util.setText(holder.play_state_tv, Util.getString(R.string.mix_live));
			setSolideBg(holder.play_state_tv, Color.parseColor("#fd8f02"), corner);
			if (holder.play_img != null) {
				setViewVisibility(holder.play_img, View.VISIBLE);
			}
		}

	}

	@Override
	public void setCssid(String cssid) {
	}
	
	@Override
	public void setModuleData(String sign, Map<String, String> module_data) {
		this.sign = sign;
	}

	/**
	 * Sizes index_layout and index_img, then gives child 0, the subclass's inflated layout,
	 * full-size FrameLayout params. These have outer margins on the left, top and right but none
	 * at the bottom, plus symmetric padding and the row background. getChildAt(0) needs that
	 * child, so a subclass must inflate before this runs.
	 */
	@Override
	public void resetView(final MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseUI) {
		if (holder.index_layout != null) {
			holder.index_layout.getLayoutParams().width = imgWidth;
			holder.index_layout.getLayoutParams().height = imgHeight;
		}

		View convertView = baseUI.getChildAt(0);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
		convertView.setPadding(sideDistance, topDistance, sideDistance, topDistance);
		convertView.setLayoutParams(params);
		convertView.setBackgroundResource(R.drawable.mxu_jichu_sytle2_bg);

		if (holder.index_img != null) {
			holder.index_img.getLayoutParams().width = imgWidth;
			holder.index_img.getLayoutParams().height = imgHeight;
		}
	}

	@Override
	public void setImageSize() {
	}

	/**
	 * Sends statistics only for items with an outlink. It then navigates using a route built from
	 * the module id, a map with title and content_fromid, and a bundle with sign and the item id.
	 * Finally it marks the item read and recolors the title at once, without waiting for a rebind.
	 */
	@Override
	public void setListener(MixStyle3ListViewHolder holder) {
		if (!TextUtils.isEmpty(itemBaseBean.getOutlink())) {
			NewsJsonUtil.onNewsStatiticsAction(mContext, itemBaseBean);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", itemBaseBean.getTitle());
		map.put("content_fromid", itemBaseBean.getContent_fromid());
		Bundle bundle=new Bundle();
		bundle.putString("sign_of_draft", sign);
		bundle.putString("id", itemBaseBean.getId());
		Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", bundle);
		if (setReaded() && holder.title_tv != null) {
			holder.title_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
		}
	}

	/**
	 * The eight radii are x and y pairs for the four corners, so every corner gets cornerSize. A
	 * new drawable is built on each call.
	 */
	public void setSolideBg(final View textView, final int solideColor, int cornerSize) {
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(solideColor);
		normalDrawable.setCornerRadii(new float[] { cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize });
		textView.setBackgroundDrawable(normalDrawable);
	}

	/**
	 * Returns the formatted time, or the input unchanged when DataConvertUtil throws
	 * NumberFormatException.
	 */
	protected String getFormatTime(String format_time) {
		try {
			format_time = DataConvertUtil.standard_MixList(format_time, "yyyy-MM-dd HH:mm:ss");
		} catch (NumberFormatException e) {
		}
		return format_time;
	}
	
	
	/**
	 * 设置 View 是否显示
	 * @param view 视图
	 * @param visibility 显示状态
	 */
	public void setViewVisibility(View view,int visibility){
		// A null view is ignored, and a visibility that already matches is not set again.
		if (null==view) {
			return;
		}
		if (view.getVisibility()==visibility) {
			return;
		}
		view.setVisibility(visibility);
	}
}
