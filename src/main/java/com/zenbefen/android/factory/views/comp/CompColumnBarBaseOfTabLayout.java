/*
 * Builds a horizontally scrolling row of text tabs in one inner LinearLayout. setTags rebuilds the
 * row from a tag list, and select colours it. A tap only reports the tab's index to the
 * OnTabSelectListener and colours nothing, so whoever listens must call select. setModuleData must
 * come before select or getColumnHeight, because both read module_data.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.List;
import java.util.Map;

/**
 * The column bar: one tab a column, the selected one in the module's colour; a tap selects a tab.
 */
public class CompColumnBarBaseOfTabLayout extends HorizontalScrollView {
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    /**
     * Holds the tab views in tag order, so a child's index here is the tab position that select
     * compares against.
     */
    private final LinearLayout tabLayout;
    private HogeActionBar actionBar;
    private Map<String, String> module_data;
    private OnTabSelectListener listener;

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // The inner row wraps its content in width, so it can grow wider than the bar and the bar
        // then scrolls.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The height comes from the module's settings at that key, with 35 as the default, and is
     * passed through Util.toDip before it is returned.
     */
    public int getColumnHeight() {
        return Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
    }

    public void setTags(List<TagBean> tags) {
        tabLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Each tab's click listener runs later, so it keeps its own copy of the loop index;
            // the third tab always reports 2.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tags.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(Util.toDip(16), 0, Util.toDip(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void select(int position) {
        // Only the child at position gets this colour (default argument "#DC3C38"), and every
        // other child gets 0xFF333333. A position outside 0..count-1 leaves all tabs grey. The
        // cast holds because setTags is the only method that adds children, and it adds only
        // TextViews.
        int selected = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/selectedColor", "#DC3C38");
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == position ? selected : 0xFF333333);
        }
    }
}
