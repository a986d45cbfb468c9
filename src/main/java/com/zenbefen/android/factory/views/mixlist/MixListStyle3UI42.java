/*
 * Renders a list row with up to three equal-sized thumbnails side by side, plus click count and
 * column name text, on top of MixListStyle3BaseUI. The constructor inflates the layout and sets
 * all four spacing values to 10 dip. initView binds the holder's views. resetView computes the
 * shared thumbnail size and applies it, and setData loads the item's image URLs into the slots.
 * width and height start at 0 and only resetView sets them, so setData sizes its image loads from
 * whatever resetView last computed.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixliststyle3.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class MixListStyle3UI42 extends MixListStyle3BaseUI {
    /**
     * Thumbnail size in pixels, shared by all three slots; resetView writes it and setData reads
     * it.
     */
    private int width;
    private int height;

    public MixListStyle3UI42(Context context) {
        super(context);
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_style3_ui42, null);
        addView(view);

        // These spacing fields are inherited, and resetView subtracts them from the screen width,
        // so changing them changes the thumbnail size.
        outSideDistance = Util.toDip(10);
        outTopDistance = Util.toDip(10);

        sideDistance = Util.toDip(10);
        topDistance = Util.toDip(10);
    }

    public static MixListStyle3UI42 getInstance(Context context) {
        return new MixListStyle3UI42(context);
    }

    @Override
    public void initView(MixStyle3ListViewHolder holder, View convertView, FinalDb fdb) {
        super.initView(holder, convertView, fdb);
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
        holder.click_num_tv = (TextView) convertView.findViewById(R.id.click_num_tv);
        holder.column_info_name_tv = (TextView) convertView.findViewById(R.id.column_info_name_tv);
    }

    @Override
    public void setData(MixStyle3ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        List<String> imgs = data.getChild_datas();
        // A null or empty list hides all three slots with GONE. Otherwise slot N shows only when
        // the list has at least N entries, so two URLs show pic_1 and pic_2 and hide pic_3.
        if (imgs != null && imgs.size() != 0) {
            String imgUrl = imgs.get(0);
            holder.pic_1.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, imgUrl, holder.pic_1, width, height);

            if (imgs.size() > 1) {
                String imgUrl2 = imgs.get(1);
                holder.pic_2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl2, holder.pic_2, width, height);
            } else {
                holder.pic_2.setVisibility(View.GONE);
            }
            if (imgs.size() > 2) {
                String imgUrl3 = imgs.get(2);
                holder.pic_3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, imgUrl3, holder.pic_3, width, height);
            } else {
                holder.pic_3.setVisibility(View.GONE);
            }
        } else {
            holder.pic_1.setVisibility(View.GONE);
            holder.pic_2.setVisibility(View.GONE);
            holder.pic_3.setVisibility(View.GONE);
        }
        // findViewById returns null when the inflated layout has no view with that id, so these
        // text views are checked before use.
        if (holder.click_num_tv != null) {
            Util.setText(holder.click_num_tv, data.getClick_num());
        }
        if (holder.column_info_name_tv != null) {
            Util.setText(holder.column_info_name_tv, data.getColumn_info_name());
        }
    }

    @Override
    public void resetView(MixStyle3ListViewHolder holder, MixListStyle3BaseUI baseView) {
        // Takes the screen width, removes both sides' inner and outer spacing and a 20-dip
        // allowance for the right margins of lp1 and lp2, then splits the rest three ways. For
        // example, WIDTH 1080 with 30 px spacings and a 60 px allowance gives (1080 - 120 - 60) /
        // 3 = 300, and the height is (int)(300 / 1.47) = 204.
        width = (Variable.WIDTH - (sideDistance + outSideDistance) * 2 - Util.dip2px(20)) / 3;
        height = (int) (width / 1.47);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height);
        lp1.rightMargin = Util.toDip(10);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
        lp2.rightMargin = Util.toDip(10);

        // The last slot gets no right margin.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width, height);

        holder.pic_1.setLayoutParams(lp1);
        holder.pic_2.setLayoutParams(lp2);
        holder.pic_3.setLayoutParams(lp3);
    }
}
