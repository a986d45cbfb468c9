package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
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

    private RelativeLayout centerLayout;

    /**
     * Adds the view as a menu with the id, as wide as the bar is high: at the bar's right end, or
     * at its left end when right is false.
     */
    public void addMenu(int id, View view, boolean right) {
        view.setId(id);
        addView(view, new LayoutParams(Util.toDip(HEIGHT_DP), LayoutParams.MATCH_PARENT,
                (right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL));
    }

    /** The middle of the bar, between the menus, which holds the title. */
    public ViewGroup getCenterLayout() {
        if (centerLayout == null) {
            centerLayout = new RelativeLayout(getContext());
            removeView(titleView);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerLayout.addView(titleView, titleParams);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = params.rightMargin = Util.toDip(HEIGHT_DP);
            addView(centerLayout, 0, params);
        }
        return centerLayout;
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
