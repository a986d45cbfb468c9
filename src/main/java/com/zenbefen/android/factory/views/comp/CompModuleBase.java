/*
 * Lays out one row of coloured, single-line title entries, one per news item, and a tap on an
 * entry opens its item. initData clears and rebuilds the row on each call. It then tells the
 * INavigatorListener whether anything is shown, so the caller can hide the card when the list is
 * empty.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module card above a list: one entry a module item, in a row; a tap opens the item.
 */
public class CompModuleBase extends LinearLayout {
    public interface INavigatorListener {
        /** Whether the card has anything to show. */
        void handleCompModuleView(boolean isShow);
    }

    /**
     * Read once in the constructor with default argument "#2196F3"; later changes to module_data
     * do not recolour entries.
     */
    private final int color;

    public CompModuleBase(Context context, Map<String, String> module_data) {
        super(context);
        color = ConfigureUtils.getMultiColor(module_data, "attrs/CompModule/color", "#2196F3");
        setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(5), 0);
    }

    public void initData(List<NewsBean> items, INavigatorListener listener) {
        // Clears entries left from an earlier call, so repeated calls do not stack rows.
        removeAllViews();
        for (final NewsBean item : items) {
            TextView entry = new TextView(getContext());
            entry.setText(item.getTitle());
            entry.setTextColor(Color.WHITE);
            entry.setGravity(Gravity.CENTER);
            entry.setSingleLine(true);
            entry.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(Util.toDip(4), color, 0, 0));
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped item's title goes into the joined module link and its id into the
                    // bundle, and its outlink is passed as well.
                    Map<String, String> map = new HashMap<>();
                    map.put("title", item.getTitle());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    Go2Util.goTo(getContext(), Go2Util.join(item.getModule_id(), "", map), item.getOutlink(), "", bundle);
                }
            });
            // Width 0 with weight 1 shares the row equally, so three entries each get a third. The
            // card has 10dp left padding and 5dp right padding, and the last entry's 5dp right
            // margin makes both outer edges 10dp.
            LayoutParams params = new LayoutParams(0, Util.toDip(40), 1);
            params.rightMargin = Util.toDip(5);
            addView(entry, params);
        }
        // Called after the views are built; an empty list leaves the row empty and reports false.
        listener.handleCompModuleView(!items.isEmpty());
    }
}
