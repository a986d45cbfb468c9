/*
 * Small-image row that inflates mix_style3_ui1 and sets showClick to 0, so the base setData always
 * hides the click count.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 小图样式，不显示点击量
 *
 */
public class MixListStyle3UI1 extends MixListStyle3BaseUI {

	public MixListStyle3UI1(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI1 getInstance(Context context) {
		return new MixListStyle3UI1(context);
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui1, null, false);
		addView(view);
		showClick = 0;
	}

	@Override
	public void setImageSize() {
		// Height is 170/230 of the width. If toDip(115) gives 345, the height is 345*170/230 =
		// 255.
		imgWidth = Util.toDip(115);
		imgHeight = imgWidth * 170 / 230;
	}

	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean bean) {
		super.setData(holder, bean);
	}
}
