/*
 * Shows travel index entries as a two-column grid of cards, each with a name and an image. It
 * builds on BaseSimpleRecycleAdapter and casts each element of its items list to
 * TravelStyle2IndexDataBean. The image width is computed once from the screen width at
 * construction. Binding mirrors each card's padding according to its column and sizes the image to
 * that width. A tap opens the "ModTravelStyle2Sub" detail module, passing the entry id and the
 * sign given to the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TravelStyle2IndexDataBean;
import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModTravelStyle2IndexAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private static final String TAG = "ModTravelStyle2IndexAdapter";
    private String sign;
    private int imageWidth;

    public ModTravelStyle2IndexAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        // Screen width minus a 13dp outer margin on each side and a 12dp middle gap, split between
        // two columns. For example, with WIDTH 1080, toDip(13f) giving 39 and toDip(12f) giving
        // 36: (1080 - 78 - 36) / 2 = 483.
        imageWidth = (Variable.WIDTH - Util.toDip(13f) * 2 - Util.toDip(12f)) / 2;
    }

    @Override
    public int getAdapterItemCount() {
        // Reports 0 while items is still null.
        return items != null ? items.size() : 0;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.travel2_item_index_layout, parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder , int position, boolean isItem) {


        // Every element must be a TravelStyle2IndexDataBean, or this cast throws
        // ClassCastException.
        final TravelStyle2IndexDataBean dataBean = (TravelStyle2IndexDataBean) items.get(position);

        LinearLayout travel2_iil_ll_layout = (LinearLayout) holder.retrieveView(R.id.travel2_iil_ll_layout);

        // Even positions are treated as the left column: 13dp outer padding on the left and 6dp
        // inner padding on the right. Odd positions mirror this, so the two 6dp inner paddings add
        // up to the 12dp gap used in imageWidth.
        if(position % 2 != 0){
            travel2_iil_ll_layout.setPadding(Util.toDip(6f), Util.toDip(12f), Util.toDip(13f), Util.toDip(12f));
        }else{
            travel2_iil_ll_layout.setPadding(Util.toDip(13f), Util.toDip(12f), Util.toDip(6f), Util.toDip(12f));
        }

        ((TextView)holder.retrieveView(R.id.travel2_iil_tv_name)).setText(dataBean.getName());

        ImageLoaderUtil.loadingImg(mContext,dataBean.getImage().getUrl(),(ImageView)holder.retrieveView(R.id.travel2_iil_iv_image), R.drawable.default_logo_50);

        holder.retrieveView(R.id.travel2_iil_iv_image).getLayoutParams().width = imageWidth;
        // The height keeps a 0.568 ratio to the width; a 483-pixel width gives (int) 274.344 =
        // 274.
        holder.retrieveView(R.id.travel2_iil_iv_image).getLayoutParams().height = (int)(imageWidth *0.568);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the entry id, under the key "id", is passed to the detail screen.
                bundle.putString("id",dataBean.getId());
                Go2Util.startDetailActivity(mContext, sign,"ModTravelStyle2Sub", null, bundle);
            }
        });
    }
}
