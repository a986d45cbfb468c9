/*
 * Renders a list row with one large image and two smaller ones, using the same size formula as
 * MixListStyle3UI5 but filling the slots in a different order. The first two URLs go to the small
 * slots pic_2 and pic_3, and only a third URL fills the large pic_1. Spacing between the images
 * comes from layout margins instead of padding, and initView sets all three images to center
 * cropping. setImageSize must run before resetView and setData, because both read the sizes it
 * stores.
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
 * 一大带两小
 */
public class MixListStyle3UI6 extends MixListStyle3BaseUI {
    private int imgWidthBig;
    private int imgHeightBig;

    public MixListStyle3UI6(Context context) {
        super(context);
        init();
    }

    public static MixListStyle3UI6 getInstance(Context context) {
        return new MixListStyle3UI6(context);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui6, null, false);
        addView(view);
    }

    @Override
    public void initView(MixStyle3ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);

        // CENTER_CROP scales each image to cover its fixed-size slot and cuts off whatever
        // overflows.
        holder.pic_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.pic_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.pic_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageSize() {
        // Same derivation as MixListStyle3UI5: with WIDTH 1080, 4 dip = 12 px and 30 px spacings,
        // the large image is 660x540 and each small one is 300x270.
        imgWidthBig = (int) (Variable.WIDTH * 0.6) + Util.toDip(4);
        imgHeightBig = Variable.WIDTH / 2;
        imgWidth = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - imgWidthBig;
        imgHeight = imgHeightBig / 2;
    }

    @Override
    public void setData(MixStyle3ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);
        List<String> imgs = bean.getChild_datas();
        // With one URL only pic_2 shows; with two, pic_2 and pic_3 show. The large pic_1 appears
        // only with three or more URLs and otherwise stays INVISIBLE, so its space is kept.
        if (imgs != null && imgs.size() != 0) {
            String imgUrl0 = imgs.get(0);
            holder.pic_2.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, imgUrl0, holder.pic_2, placeHolder, imgWidth, imgHeight);

            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                holder.pic_3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, holder.pic_3, placeHolder, imgWidth, imgHeight);
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
            }

            if (imgs.size() > 2) {
                String imgUrl = imgs.get(2);
                holder.pic_1.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, holder.pic_1, placeHolder, imgWidthBig, imgHeightBig);
            } else {
                holder.pic_1.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseUI) {
        super.resetView(holder, baseUI);
        // Margins sit outside the fixed sizes: 2 dip left of the large image, 1 dip right of each
        // small image, and 1.5 density-scaled pixels below pic_2 and above pic_3.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidthBig, imgHeightBig);
        lp.leftMargin = Util.toDip(2);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        holder.pic_1.setLayoutParams(lp);

        lp2.rightMargin = Util.toDip(1);
        lp2.bottomMargin = (int) (1.5 * Variable.DESITY);

        holder.pic_2.setLayoutParams(lp2);

        // pic_3 gets its own params object because it needs a top margin where pic_2 has a bottom
        // margin.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        lp3.rightMargin = Util.toDip(1);
        lp3.topMargin = (int) (1.5 * Variable.DESITY);
        holder.pic_3.setLayoutParams(lp3);
    }
}
