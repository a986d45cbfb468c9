/*
 * Public view references for one list row. Each style's initView fills them and its setData and
 * resetView read them; any field a style never assigns stays null.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MixStyle3ListViewHolder {
    public TextView title_tv;
    public TextView time_tv;
    public TextView tuji_num;

    public TextView zan_num_tv;
    public ImageView play_img;

    public ImageView index_img;
    public RelativeLayout index_layout;

    public ImageView pic_1;
    public ImageView pic_2;
    public ImageView pic_3;

    public TextView play_state_tv;

    public TextView click_num_tv;
    public ImageView click_icon;

    public TextView source_tv;
    public ImageView time_icon;

    public TextView column_info_name_tv;

    public ImageView zan_icon;
    public TextView mark_ad;

}
