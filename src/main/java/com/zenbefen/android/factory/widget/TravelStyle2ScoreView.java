/*
 * Draws a horizontal row of star icons for a rating, optionally followed by the score as text.
 * Every constructor calls init to set a horizontal, vertically centred layout, and setScore then
 * builds the children and returns the view so calls can be chained.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modtravelstyle2.R;
import com.zenbefen.android.factory.util.Util;

public class TravelStyle2ScoreView extends LinearLayout {

    private static final String TAG = "TravelStyle2ScoreView";
    /**
     * The three drawables chosen per star in setScore: full, partial and empty.
     */
    private final int fullStarRes = R.drawable.travel2_icon_star_full;
    private final int banStarRes = R.drawable.travel2_icon_star_ban;
    private final int noStarRes = R.drawable.travel2_icon_star_no;

    public TravelStyle2ScoreView(Context context) {
        super(context);
        init();
    }

    public TravelStyle2ScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TravelStyle2ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Draws scoreTotal stars. For example, with scoreTotal 5 and score 3.5, fullScore is 3, so
     * stars 0 to 2 are full, star 3 is partial because 3.5 > 3, and star 4 is empty. A whole score
     * such as 3.0 shows no partial star.
     */
    public TravelStyle2ScoreView setScore(int scoreTotal, float score, boolean isShowText) {
        // Clears earlier children so a repeated call replaces the row instead of appending to it.
        removeAllViews();
        float fullScore  = (float)Math.floor(score);
        for (float i = 0; i < scoreTotal; i++) {
            // full star below the whole part, half star for the fraction, empty otherwise
            int res = i < fullScore ? fullStarRes : (score > i ? banStarRes : noStarRes);
            ImageView star = new ImageView(getContext());
            star.setImageResource(res);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.toDip(19.0F), Util.toDip(19.0F));
            layoutParams.rightMargin = Util.toDip(2.0F);
            addView(star, layoutParams);
        }
        if (isShowText) {
            TextView textView = new TextView(getContext());
            // Concatenation uses the float's string form, so a score of 4 shows as "4.0".
            textView.setText("" + score);
            textView.setTextSize(13);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.toDip(19.0F), Util.toDip(19.0F));
            layoutParams.leftMargin = Util.toDip(5.0F);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setTextColor(Color.parseColor("#DAD8D7"));
            addView(textView, layoutParams);
        }
        return this;
    }
}
