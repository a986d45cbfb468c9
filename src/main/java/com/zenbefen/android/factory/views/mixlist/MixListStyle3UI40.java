/*
 * Row layout mix_style3_ui40 with 10dp for all four spacing fields. It binds a column name, click
 * count and formatted time on top of the base fields. Its resetView replaces the base one
 * entirely, so only the image sizes are applied, with no margins, padding or background.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

/**
 * 风格 40
 *
 */
public class MixListStyle3UI40 extends MixListStyle3BaseUI {

	public MixListStyle3UI40(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI40 getInstance(Context context) {
		return new MixListStyle3UI40(context);
	}
	@SuppressLint("InflateParams")
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui40, null, false);
		addView(view);
		outSideDistance = Util.toDip(10);
		outTopDistance = Util.toDip(10);
		sideDistance = Util.toDip(10);
		topDistance = Util.toDip(10);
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
		// After the base binding, the time is reformatted and the click count is written as raw
		// text. Visibility stays as the base set it, so a hidden count stays hidden.
		super.setData(holder, data);
		if(holder.time_tv!=null){
			Util.setText(holder.time_tv, getFormatTime(data.getPublish_time()));
		}
		if(holder.click_num_tv!=null){
			Util.setText(holder.click_num_tv, data.getClick_num());
		}
		if (holder.column_info_name_tv != null) {
			Util.setText(holder.column_info_name_tv, data.getColumn_info_name());
		}
	}

	@Override
	public void setImageSize() {
		// The image is 28% of the screen width at a 1.5 ratio. For WIDTH 1080, that gives 302 by
		// 201 after truncation.
		imgWidth = (int) (Variable.WIDTH * 0.28);
		imgHeight = (int) (imgWidth / 1.5);
	}

	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseUI) {
		// Does not call super, so only the image sizes change here.
		if (holder.index_layout != null) {
			holder.index_layout.getLayoutParams().width = imgWidth;
			holder.index_layout.getLayoutParams().height = imgHeight;
		}

		if (holder.index_img != null) {
			holder.index_img.getLayoutParams().width = imgWidth;
			holder.index_img.getLayoutParams().height = imgHeight;
		}

		
	}

}
