package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.util.Util;

/**
 * A ListView with a pull-to-refresh header above its rows and a load-more row below them. Pulling
 * the top of the list down past the header's height and letting go asks the listener to refresh;
 * a tap on the load-more row asks it for the next page.
 */
public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The header moves by the finger's distance divided by this. */
    private static final float PULL_RATIO = 1.8f;
    private final LinearLayout header;
    private final TextView headerText;
    private final TextView headerTime;
    private final int headerHeight;
    private final TextView footer;
    private IXListViewListener listener;
    private float lastY = -1;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable = true;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = Util.toDip(60);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        headerText = headerLine(context, 14, 0xFF666666);
        headerTime = headerLine(context, 11, 0xFF999999);
        headerTime.setPadding(0, 0, 0, Util.toDip(10));
        // A list row of height 0 would wrap its content, so the header sits in a row of its own.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerRow, null, false);

        LinearLayout footerLayout = new LinearLayout(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF666666);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerLayout.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(48)));
        addFooterView(footerLayout, null, false);
    }

    private TextView headerLine(Context context, int textSize, int color) {
        TextView text = new TextView(context);
        text.setTextSize(textSize);
        text.setTextColor(color);
        header.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    private int getVisibleHeight() {
        return header.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        header.getLayoutParams().height = Math.max(height, 0);
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || delta > 0)) {
                    setVisibleHeight((int) (getVisibleHeight() + delta / PULL_RATIO));
                    headerText.setText(getVisibleHeight() > headerHeight ? R.string.xlistview_release : R.string.xlistview_pull);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0 && getVisibleHeight() > 0) {
                    if (getVisibleHeight() > headerHeight && listener != null) {
                        startRefresh(headerHeight);
                        listener.onRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the header at the height given, refreshing. */
    public void startRefresh(int height) {
        refreshing = true;
        headerText.setText(R.string.xlistview_refreshing);
        setVisibleHeight(height);
        setSelection(0);
    }

    public void stopRefresh() {
        refreshing = false;
        setVisibleHeight(0);
    }

    /** The time of the data shown, as text. */
    public void setRefreshTime(String time) {
        headerTime.setText(getContext().getString(R.string.xlistview_time, time));
    }

    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    /** With showEnd, a list without more pages says so in the load-more row. */
    public void setPullLoadEnable(boolean enable, boolean showEnd) {
        pullLoadEnable = enable;
        footer.setVisibility(enable || showEnd ? VISIBLE : GONE);
        footer.setText(enable ? R.string.load_more : R.string.no_more_data);
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText(R.string.xlistview_loading);
            listener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(pullLoadEnable ? R.string.load_more : R.string.no_more_data);
        }
    }

    /**
     * Readies a list that a layout file built as ListViewLayout readies its own: a header area
     * above the rows, its content placed by the gravity, as high as the height given (0: as its
     * content).
     */
    public void init(int gravity, int height) {
        LinearLayout area = new LinearLayout(getContext());
        area.setGravity(gravity);
        area.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height > 0 ? height : AbsListView.LayoutParams.WRAP_CONTENT));
        addHeaderView(area, null, false);
    }

    /** Whether pulling the list down refreshes it. */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }
}
