package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.CompLiveInteractiveStyle2Activity;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.modlivestyle5.R;

/**
 * The rows of the channel list: a channel's name over the programme it has on air. A tap opens the
 * channel's live room, which learns from the channel whether it is a radio or a television one.
 */
public class Live5ListAdapter extends DataListAdapter {
    private final Context mContext;
    private final String sign;

    public Live5ListAdapter(Context context, String sign) {
        super(null);
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live5_list_item, parent, false);
        }
        final LiveChannelBean bean = (LiveChannelBean) items.get(position);
        ((TextView) convertView.findViewById(R.id.live5_li_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.live5_li_program)).setText(mContext.getString(R.string.live_now_playing, bean.getCur_program()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompLiveInteractiveStyle2Activity.class);
                intent.putExtra("sign", sign);
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
