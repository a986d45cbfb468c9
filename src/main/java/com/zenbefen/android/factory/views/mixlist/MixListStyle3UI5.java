/*
 * Renders a list row with one large image next to two smaller ones, on top of MixListStyle3BaseUI.
 * setImageSize derives both sizes from the screen width, and resetView applies them as layout
 * params and paddings. setData then loads up to three URLs, in order, into pic_1 (large), pic_2
 * and pic_3. The size fields stay 0 until setImageSize runs, so it has to run before resetView and
 * setData read them.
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
public class MixListStyle3UI5 extends MixListStyle3BaseUI {
    /**
     * Size of the large image in pixels; the small size is kept in the inherited imgWidth and
     * imgHeight.
     */
    private int imgWidthBig;
    private int imgHeightBig;

    public MixListStyle3UI5(Context context) {
        super(context);
        init();
    }

    public static MixListStyle3UI5 getInstance(Context context) {
        return new MixListStyle3UI5(context);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui5, null, false);
        addView(view);
    }

    @Override
    public void initView(MixStyle3ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
    }

    @Override
    public void setImageSize() {
        // The large width is 60% of the screen plus 4 dip, and the large height is half the
        // screen. The small width gets what is left after both spacings, and the small height is
        // half the large height, so two small images together match it. For example, WIDTH 1080, 4
        // dip = 12 px and 30 px spacings give a large image of 660x540 and small images 300 wide
        // and 270 high.
        imgWidthBig = (int) (Variable.WIDTH * 0.6) + Util.toDip(4);
        imgHeightBig = Variable.WIDTH / 2;
        imgWidth = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - imgWidthBig;
        imgHeight = imgHeightBig / 2;
    }

    @Override
    public void setData(MixStyle3ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);
        List<String> imgs = bean.getChild_datas();
        if (imgs != null && imgs.size() != 0) {
            String imgUrl0 = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, imgUrl0, holder.pic_1, placeHolder, imgWidthBig, imgHeightBig);
            if (imgs.size() > 1) {
                String imgUrl = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, holder.pic_2, placeHolder, imgWidth, imgHeight);
            } else {
                // Missing small images use INVISIBLE rather than GONE, so the empty slot still
                // takes up its space in the layout.
                holder.pic_2.setVisibility(View.INVISIBLE);
            }
            if (imgs.size() > 2) {
                String imgUrl = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, holder.pic_3, placeHolder, imgWidth, imgHeight);
            } else {
                holder.pic_3.setVisibility(View.INVISIBLE);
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
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidthBig, imgHeightBig);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        holder.pic_1.setLayoutParams(lp);
        holder.pic_2.setLayoutParams(lp2);
        holder.pic_3.setLayoutParams(lp2);

        // Padding makes small gaps inside the fixed sizes: 2 dip on the large image's right, 1 dip
        // on each small image's left, and 1.5 density-scaled pixels below pic_2 and above pic_3.
        holder.pic_1.setPadding(0, 0, Util.toDip(2), 0);
        holder.pic_2.setPadding(Util.toDip(1), 0, 0, (int) (1.5 * Variable.DESITY));
        holder.pic_3.setPadding(Util.toDip(1), (int) (1.5 * Variable.DESITY), 0, 0);
    }
}
