/*
 * Renders a two-column grid of on-demand media entries: the constructor reads the module
 * configuration once (grid id, corner radius, whether to show update times) and derives pixel
 * sizes from the screen width. getView creates a row and its ViewHolder only when no recycled view
 * is given, then binds up to two VodBean cells. Each cell shows an image, a title, an
 * audio-or-video badge and an optional "update to" date line. Tapping a cell calls goVodDetail,
 * which opens the detail page through Go2Util.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

/**
 * Each row shows up to two VodBean cells side by side. The item at a position must be a
 * List<VodBean>. The first bean, when not null, fills cell 1; cell 2 is filled only when the list
 * holds exactly two and the second is not null.
 */
public class ModMixMediaStyle3VodAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private Map<String, String> moduleData;
    /**
     * Pixel width of each cell image: the screen width less 30dp, split in two. For example, with
     * Variable.WIDTH 1080 and Util.dip2px(30.0F) giving 90, width is (1080 - 90) / 2 = 495.
     */
    private int width;
    /**
     * Badge side length, 5% of Variable.WIDTH and square because iconHeight copies it; 1080 gives
     * 54.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Image height at a 0.668 ratio of width, truncated by the int cast; 495 gives 330.
     */
    private int height;
    private boolean showCellTime;
    private Float vodListImgRadian; //图片圆角半径

    public ModMixMediaStyle3VodAdapter(Context context, Map<String, String> module_data) {
        super();
        mContext = context;
        moduleData = module_data;
        // Grid id from "uniqueid", later joined with the detail module name to build the
        // navigation target.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        width = (Variable.WIDTH - Util.dip2px(30.0F)) / 2;
        height = (int) (width * 0.668);
        iconWidth = (int) (Variable.WIDTH * 0.05);
        iconHeight = iconWidth;
        // Read once; sets whether both date lines are VISIBLE or GONE on every bind.
        showCellTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showCellTime", ""));
        // Defaults to 5 when "attrs/vodListImgRadian" is absent, and is rounded when applied, so
        // 5.4 becomes 5.
        vodListImgRadian = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/vodListImgRadian", "5"));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // All sizing and badge anchoring depend only on adapter fields, so they run once per
        // inflated row. A recycled row keeps its setup and only fetches its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.mixmedia3_list_item, null);

            holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) view.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            holder.mixmedia_list_item4_audio_image1 = (RoundImageView) view.findViewById(R.id.mixmedia_list_item4_audio_image1);
            holder.mixmedia_list_item4_audio_icon1 = (ImageView) view.findViewById(R.id.mixmedia_list_item4_audio_icon1);
            holder.mixmedia_list_item4_audio_name1 = (TextView) view.findViewById(R.id.mixmedia_list_item4_audio_name1);
            holder.mixmedia_list_item4_audio_biref1 = (TextView) view.findViewById(R.id.mixmedia_list_item4_audio_biref1);

            holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) view.findViewById(R.id.mixmedia_list_item4_audio_layout2);
            holder.mixmedia_list_item4_audio_image2 = (RoundImageView) view.findViewById(R.id.mixmedia_list_item4_audio_image2);
            holder.mixmedia_list_item4_audio_icon2 = (ImageView) view.findViewById(R.id.mixmedia_list_item4_audio_icon2);
            holder.mixmedia_list_item4_audio_name2 = (TextView) view.findViewById(R.id.mixmedia_list_item4_audio_name2);
            holder.mixmedia_list_item4_audio_biref2 = (TextView) view.findViewById(R.id.mixmedia_list_item4_audio_biref2);

            // Both images share one params object, so the two cells are always the same width by
            // height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            holder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image1.setBorderRadius(Math.round(vodListImgRadian));
            holder.mixmedia_list_item4_audio_image2.setBorderRadius(Math.round(vodListImgRadian));
            holder.mixmedia_list_item4_audio_image1.setLayoutParams(lp);
            holder.mixmedia_list_item4_audio_image2.setLayoutParams(lp);

            holder.mixmedia_list_item4_audio_icon1.setVisibility(View.VISIBLE);
            holder.mixmedia_list_item4_audio_icon2.setVisibility(View.VISIBLE);
            // Each badge gets its own square params that pin it to the bottom-right corner of its
            // own image, with 7px margins.
            RelativeLayout.LayoutParams lp01 = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
            lp01.setMargins(7, 7, 7, 7);
            lp01.addRule(RelativeLayout.ALIGN_BOTTOM, holder.mixmedia_list_item4_audio_image1.getId());
            lp01.addRule(RelativeLayout.ALIGN_RIGHT, holder.mixmedia_list_item4_audio_image1.getId());
            holder.mixmedia_list_item4_audio_icon1.setLayoutParams(lp01);
            RelativeLayout.LayoutParams lp02 = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
            lp02.setMargins(7, 7, 7, 7);
            lp02.addRule(RelativeLayout.ALIGN_BOTTOM, holder.mixmedia_list_item4_audio_image2.getId());
            lp02.addRule(RelativeLayout.ALIGN_RIGHT, holder.mixmedia_list_item4_audio_image2.getId());
            holder.mixmedia_list_item4_audio_icon2.setLayoutParams(lp02);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row item must be a List<VodBean>; any other type fails on this cast.
        final List<VodBean> itemlist = (List<VodBean>) items.get(position);
        if (itemlist == null) {
            // A null row list makes getView return null instead of a bound view.
            convertView = null;
        } else {
            // The list must hold at least one element, because index 0 is read without a size
            // check.
            final VodBean bean01 = itemlist.get(0);
            if (bean01 != null) {
                // Any exception, OutOfMemoryError or other Error from image loading is caught and
                // dropped, so the title, badge and date still bind even when the image fails.
                try {
                    if (!Util.isEmpty(bean01.getIcon())) {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean01.getIcon(), holder.mixmedia_list_item4_audio_image1, width, height);
                    } else {
                        holder.mixmedia_list_item4_audio_image1.setImageResource(ImageLoaderUtil.loading_400);
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                } catch (Error e) {
                }

                holder.mixmedia_list_item4_audio_name1.setText(bean01.getName());
                // Each badge follows its own bean's is_audio flag. "1" selects the audio icon; any
                // other value, null included, selects the video icon.
                if (TextUtils.equals("1", bean01.getIs_audio())) {
                    holder.mixmedia_list_item4_audio_icon1.setImageResource(R.drawable.mixmedia3_list_play_audio_icon);
                } else {
                    holder.mixmedia_list_item4_audio_icon1.setImageResource(R.drawable.mixmedia3_list_play_video_icon);
                }

                // content_update_time is taken as seconds and multiplied by 1000 for milliseconds,
                // then formatted as month and day. If conversion throws, time stays "" and the
                // line shows only the label and two spaces.
                String time = "";
                try {
                    time = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean01.getContent_update_time()) * 1000, "MM月dd日");
                } catch (Exception e) {
                }
                holder.mixmedia_list_item4_audio_biref1.setText(mContext.getString(R.string.update_to) + "  " + time);
                holder.mixmedia_list_item4_audio_biref1.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
                // The listener is set again on every bind, so a recycled row opens the bean it now
                // shows, not the one it was built for.
                holder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        goVodDetail(bean01);
                    }
                });
            }

            // Cell 2 is shown only for exactly two items with a non-null second one. A single
            // item, or more than two, takes the else branch.
            if (itemlist.size() == 2 && itemlist.get(1) != null) {
                Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
                final VodBean bean02 = itemlist.get(1);
                if (bean02 != null) {
                    if (!Util.isEmpty(bean02.getIcon())) {
                        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean02.getIcon(), holder.mixmedia_list_item4_audio_image2, width, height);
                    } else {
                        holder.mixmedia_list_item4_audio_image2.setImageResource(ImageLoaderUtil.loading_400);
                    }
                }

                holder.mixmedia_list_item4_audio_name2.setText(bean02.getName());
                if (TextUtils.equals("1", bean02.getIs_audio())) {
                    holder.mixmedia_list_item4_audio_icon2.setImageResource(R.drawable.mixmedia3_list_play_audio_icon);
                } else {
                    holder.mixmedia_list_item4_audio_icon2.setImageResource(R.drawable.mixmedia3_list_play_video_icon);
                }

                String time02 = "";
                try {
                    // Same seconds-to-milliseconds conversion and empty-string fallback as cell 1,
                    // but here image loading is not wrapped in a try block.
                    time02 = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean02.getContent_update_time()) * 1000, "MM月dd日");
                } catch (Exception e) {
                }
                holder.mixmedia_list_item4_audio_biref2.setText(mContext.getString(R.string.update_to) + "  " + time02);
                holder.mixmedia_list_item4_audio_biref2.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
                holder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        goVodDetail(bean02);
                    }
                });

            } else {
                // INVISIBLE, not GONE, keeps cell 2's space in the layout while hiding it.
                Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
            }
        }
        return convertView;
    }

    //打开点播详情
    private void goVodDetail(VodBean vodBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", vodBean.getId());
        bundle.putString("name", vodBean.getName());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), vodBean.getLinkurl(), "", bundle);
    }

    /**
     * Holds the ten child views of one row, one set per cell, stored as the row's tag so getView
     * skips repeated findViewById calls.
     */
    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        RoundImageView mixmedia_list_item4_audio_image1;
        ImageView mixmedia_list_item4_audio_icon1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;

        RelativeLayout mixmedia_list_item4_audio_layout2;
        RoundImageView mixmedia_list_item4_audio_image2;
        ImageView mixmedia_list_item4_audio_icon2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;
    }
}
