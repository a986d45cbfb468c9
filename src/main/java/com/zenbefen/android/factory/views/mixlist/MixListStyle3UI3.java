/*
 * Row with a title and three pictures below it. initView adds the three picture views to the base
 * holder, setImageSize splits the available width three ways, and resetView sizes the pictures
 * with equal weights. setData fills the pictures from the item's child data after the base fields.
 * The first three entries are used, and missing slots keep their space so the remaining pictures
 * do not stretch.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 标题+底部3张小图
 *
 */
public class MixListStyle3UI3 extends MixListStyle3BaseUI {

	public MixListStyle3UI3(Context context) {
		super(context);
		init();
	}

	public static MixListStyle3UI3 getInstance(Context context) {
		return new MixListStyle3UI3(context);
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui3, null, false);
		addView(view);
	}

	@Override
	public void initView(MixStyle3ListViewHolder holder, View convertView,FinalDb db) {
		// The base call runs first so the shared views and the click listener are still set up;
		// only the picture views are added here.
		super.initView(holder, convertView,db);
		holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
		holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
		holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
	}

	@Override
	public void setImageSize() {
		// A 6dp gutter is removed before dividing by three. With WIDTH 1080, outSideDistance 30,
		// sideDistance 0 and toDip(6) = 18, the width is (1080-60-18)/3 = 334 and the height is
		// 334*144/196 = 245.
		imgWidth = (Variable.WIDTH - (outSideDistance + sideDistance) * 2 - Util.toDip(6)) / 3;
		imgHeight = imgWidth * 144 / 196;
	}

	public void setData(MixStyle3ListViewHolder holder, ItemBaseBean bean) {
		super.setData(holder, bean);
		List<String> imgs = bean.getChild_datas();
		// A null or empty list hides all three pictures. With two URLs, pic_3 becomes INVISIBLE
		// rather than GONE, so its slot still takes width.
		if (imgs == null || imgs.size() == 0) {
			holder.pic_1.setVisibility(View.GONE);
			holder.pic_2.setVisibility(View.GONE);
			holder.pic_3.setVisibility(View.GONE);
		} else {
			String imgUrl_1 = imgs.get(0);
			holder.pic_1.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, imgUrl_1, holder.pic_1, placeHolder, imgWidth, imgHeight);

			if (imgs.size() > 1) {
				String imgUrl_2 = imgs.get(1);
				holder.pic_2.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext, imgUrl_2, holder.pic_2, placeHolder, imgWidth, imgHeight);
			} else {
				holder.pic_2.setVisibility(View.INVISIBLE);
			}
			if (imgs.size() > 2) {
				String imgUrl_3 = imgs.get(2);
				holder.pic_3.setVisibility(View.VISIBLE);
				ImageLoaderUtil.loadingImg(mContext, imgUrl_3, holder.pic_3, placeHolder, imgWidth, imgHeight);
			} else {
				holder.pic_3.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseView) {
		// After the base sizing, each picture gets weight 1 and height imgHeight. The paddings
		// (2dp right, 1dp on each side of the middle, 2dp left) spread out the gutter between
		// pictures.
		super.resetView(holder, baseView);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
		lp.weight = 1;
		holder.pic_1.setLayoutParams(lp);
		holder.pic_2.setLayoutParams(lp);
		holder.pic_3.setLayoutParams(lp);
		holder.pic_1.setPadding(0, 0, Util.toDip(2), 0);
		holder.pic_2.setPadding(Util.toDip(1), 0, Util.toDip(1), 0);
		holder.pic_3.setPadding(Util.toDip(2), 0, 0, 0);
	}
}
