package com.zenbefen.android.factory.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;

/**
 * The progress view and the failure view that a screen shows in its content's place, centered in
 * the container that they are added to; the base screens and fragments share them.
 */
class LoadingViews {
    final View requestLayout;
    final View failureLayout;

    LoadingViews(Context context, ViewGroup container) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        requestLayout = new ProgressBar(context);
        requestLayout.setVisibility(View.GONE);
        container.addView(requestLayout, params);
        TextView failure = new TextView(context);
        failure.setText(R.string.load_failure);
        failure.setVisibility(View.GONE);
        failureLayout = failure;
        container.addView(failureLayout, params);
    }

    /** Shows one of the content, the progress view and the failure view. */
    void show(View content, int contentVisibility, int progressVisibility, int failureVisibility) {
        content.setVisibility(contentVisibility);
        requestLayout.setVisibility(progressVisibility);
        failureLayout.setVisibility(failureVisibility);
    }
}
