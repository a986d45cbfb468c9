package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

public class MixListStyle3UI4 extends MixListStyle3BaseUI {

	public MixListStyle3UI4(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI4 getInstance(Context context) {
		return new MixListStyle3UI4(context);
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui4, null, false);
		addView(view);
		// Replaces the base loading_50 placeholder for the large image.
		placeHolder = ImageLoaderUtil.loading_400;
	}

	@Override
	public void setImageSize() {
		// e.g. WIDTH 1080, outSide 30, side 0 gives 1020 wide. Height is half the screen width.
		imgWidth = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
		imgHeight = Variable.WIDTH / 2;
	}
}
