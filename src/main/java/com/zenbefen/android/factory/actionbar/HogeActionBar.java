package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import android.view.View;
import android.widget.ListView;

/**
 * The app's own action bar: a coloured bar with the screen's title in its middle.
 */
public class HogeActionBar extends FrameLayout {
    public static final int HEIGHT_DP = 45;
    private final TextView titleView;

    public HogeActionBar(Context context) {
        super(context);
        setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#DC3C38"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Hides the bar, or shows it again. */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    /** The list shown under the bar: a tap on the bar takes it back to its top. */
    public void setListView(final ListView listView) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });
    }
}
