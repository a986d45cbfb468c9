/*
 * Lists travel sub-entries, each showing a title, an address, a distance with a compound drawable,
 * an optional score widget and an image. The items come from BaseSimpleRecycleAdapter and are cast
 * to TravelStyle2SubDataBean. A blank score hides the score widget. Otherwise the score string is
 * parsed and shown on a 5-star scale. A tap opens the "ModTravelStyle2Detail" module with the
 * entry's title and id and the sign given to the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TravelStyle2SubDataBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.TravelStyle2ScoreView;

public class ModTravelStyle2SubAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private static final String TAG = "ModTravelStyle2SubAdapter";
    private String sign;

    public ModTravelStyle2SubAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches return items.size(), and items is dereferenced directly, so it must be
        // non-null whenever RecyclerView asks for the count; an empty list gives 0.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.travel2_item_sub_layout, parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder , int position, boolean isItem) {

        // Every element must be a TravelStyle2SubDataBean, or this cast throws ClassCastException.
        final TravelStyle2SubDataBean dataBean = (TravelStyle2SubDataBean) items.get(position);
        ((TextView)holder.retrieveView(R.id.travel2_isl_tv_name)).setText(dataBean.getTitle());
        ((TextView)holder.retrieveView(R.id.travel2_isl_tv_biref)).setText(dataBean.getAddress());

        TextView travel2_isl_tv_distance = ((TextView)holder.retrieveView(R.id.travel2_isl_tv_distance));
        Util.setCompoundDrawables(travel2_isl_tv_distance, Util.toDip(12f), Util.toDip(16f), 0);
        travel2_isl_tv_distance.setText(dataBean.getDistance());

        // TextUtils.isEmpty treats both null and "" as blank. Both visibility branches are needed
        // because a recycled holder may still have the widget hidden from an earlier entry.
        if(TextUtils.isEmpty(dataBean.getScore())){
            holder.retrieveView(R.id.travel2_isl_sv_layout).setVisibility(View.GONE);
        }else{
            holder.retrieveView(R.id.travel2_isl_sv_layout).setVisibility(View.VISIBLE);

            // The score is halved onto a 5-star scale: "8.6" shows 4.3. If parsing fails, the view
            // is hidden.
            try {
                ((TravelStyle2ScoreView)holder.retrieveView(R.id.travel2_isl_sv_layout)).setScore(5, Float.parseFloat(dataBean.getScore()) / 2.0f, true);
            }catch (Exception e){
                // Any Exception is caught here, so a failure inside setScore or in the cast also
                // hides the widget, not only a NumberFormatException from a value such as "N/A".
                holder.retrieveView(R.id.travel2_isl_sv_layout).setVisibility(View.GONE);
            }
        }

        // The img_info value is passed as-is as the image address, with default_logo_50 as the
        // placeholder.
        ImageLoaderUtil.loadingImg(mContext, dataBean.getImg_info(),(ImageView)holder.retrieveView(R.id.travel2_isl_iv_image), R.drawable.default_logo_50);

        // The listener is replaced on every bind and reads from the bean captured at that moment,
        // so a recycled holder always opens the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title",dataBean.getTitle());
                bundle.putString("id",dataBean.getId());
                Go2Util.startDetailActivity(mContext, sign,"ModTravelStyle2Detail", null, bundle);
            }
        });
    }
}
