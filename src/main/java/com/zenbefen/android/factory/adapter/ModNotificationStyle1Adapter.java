/*
 * Binds notification records into recycler rows. Each row shows an unread dot, the record's mark
 * as title, its creation time as "yyyy-MM-dd HH:mm" and its action text. Tapping a row navigates
 * to the configured outlink with the record's obj_id, and adds the record id when it is still
 * unread.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModNotificationStyle1DataBean;
import com.zenbefen.android.factory.modnotificationstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

public class ModNotificationStyle1Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private static final String TAG = "ModMixListStyle7Adapter";
    private Context     mContext;
    private int         buttonColor;
    private String      sign;
    private String      outlink;

    public ModNotificationStyle1Adapter(Context context, String sign, int buttonColor, String outlink) {
        super(context);
        mContext = context;
        this.sign = sign;
        this.buttonColor = buttonColor;
        this.outlink = outlink;
    }

    @Override
    public int getAdapterItemCount() {
        // Both branches give items.size(), so an empty list reports zero rows.
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row is inflated against parent but not attached, so the recycler places it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.notification1_item_layout, parent, false);
        return getViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final ModNotificationStyle1DataBean bean = (ModNotificationStyle1DataBean) items.get(position);
        // Only is_read equal to "1" hides the dot. Any other value, null included, shows it.
        // INVISIBLE keeps the dot's space so the text does not shift.
        if (TextUtils.equals("1", bean.getIs_read())) {
            holder.retrieveView(R.id.notification1_nil_point).setVisibility(View.INVISIBLE);
        } else {
            holder.retrieveView(R.id.notification1_nil_point).setVisibility(View.VISIBLE);
        }
        TextView tv_name = (TextView) holder.retrieveView(R.id.notification1_nil_tv_name);
        tv_name.setText(bean.getMark());
        TextView tv_time = (TextView) holder.retrieveView(R.id.notification1_nil_tv_time);
        tv_time.setText(DataConvertUtil.formatTime(bean.getCreated_at(), "yyyy-MM-dd HH:mm"));
        TextView tv_content = (TextView) holder.retrieveView(R.id.notification1_nil_tv_content);
        tv_content.setText(bean.getAction());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("sign", sign);
                // The query always carries obj_id; "&id=" is appended only while the bean is
                // unread. With outlink "base", obj_id 12 and id 5, an unread row opens
                // "base?obj_id=12&id=5" and a read one "base?obj_id=12".
                Go2Util.goTo(mContext, sign, outlink + "?obj_id=" + bean.getObj_id() + (TextUtils.equals("1", bean.getIs_read()) ? "" : "&id=" + bean.getId()), null, b);
            }
        });
    }

}
