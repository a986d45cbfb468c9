/*
 * Row layout mix_style3_ui41 with 10dp spacing and the large placeholder. It adds a column name
 * and click count to the base binding. The image is a wide banner spanning the row. Its own
 * resetView only sizes index_layout and forces the play icon visible, skipping the base margins
 * and padding.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

/**
 * 风格 41
 *
 */
public class MixListStyle3UI41 extends MixListStyle3BaseUI {

	public MixListStyle3UI41(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI41 getInstance(Context context) {
		return new MixListStyle3UI41(context);
	}
	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui41, null);
		addView(view);
		outSideDistance = Util.toDip(10);
		outTopDistance = Util.toDip(10);
		sideDistance = Util.toDip(10);
		topDistance = Util.toDip(10);
		placeHolder = ImageLoaderUtil.loading_400;
	}

	@Override
	public void initView(MixStyle3ListViewHolder holder, View convertView,FinalDb fdb) {
		super.initView(holder, convertView,fdb);
		// This view was already found by the base initView; only column_info_name_tv is new.
		holder.click_num_tv = (TextView) convertView.findViewById(R.id.click_num_tv);
		holder.column_info_name_tv = (TextView) convertView.findViewById(R.id.column_info_name_tv);
	}

	@Override
	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean data) {
		super.setData(holder, data);
		if(holder.click_num_tv!=null){
			Util.setText(holder.click_num_tv, data.getClick_num());
		}
		if (holder.column_info_name_tv != null) {
			Util.setText(holder.column_info_name_tv, data.getColumn_info_name());
		}
		
	}

	@Override
	public void setImageSize() {
		// Width is the screen minus both margins and paddings, and height is width/2.6. If WIDTH
		// is 1080 and toDip(10) is 30, that gives 960 and 369.
		imgWidth =Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		imgHeight = (int) (imgWidth / 2.6);
	}

	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseView) {
		if (holder.index_layout != null) {
			// The cast requires index_layout's parent to be a LinearLayout. Calling
			// setLayoutParams makes the new size take effect.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.index_layout.getLayoutParams();
			layoutParams.width = imgWidth;
			layoutParams.height = imgHeight;
			holder.index_layout.setLayoutParams(layoutParams);
		}
		if (holder.play_img != null) {
			// The icon is shown for every item here, whatever the base setData chose from the
			// module id or badge.
			setViewVisibility(holder.play_img, View.VISIBLE);
		}
	}
}
