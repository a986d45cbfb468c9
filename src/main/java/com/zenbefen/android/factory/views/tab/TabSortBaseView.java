package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The column sort panel: the columns in a list, each with a button that moves it up, and one that
 * brings back the server's order. A tap on a column closes the panel on that column. On closing, a
 * changed order is kept (ColumnSortUtil) and handed to the ITabSort with the column to select; an
 * unchanged one comes as an empty list.
 */
public class TabSortBaseView extends ScrollView {
    public interface ITabSort {
        void callBack(ArrayList<TagBean> list, int index);
    }

    private final LinearLayout rows;
    private List<TagBean> opened = new ArrayList<>();
    private final ArrayList<TagBean> columns = new ArrayList<>();
    private List<TagBean> netList;
    private ColumnSortUtil sortUtil;
    private ITabSort listener;
    private View topLayout;
    private View sortLayout;
    private View sortButton;

    public TabSortBaseView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The columns in their order now, the server's columns, and the database and module that the
     * order is kept for.
     */
    public void setTagList(List<TagBean> tags, List<TagBean> netList, FinalDb fdb, String sign) {
        opened = new ArrayList<>(tags);
        columns.clear();
        columns.addAll(tags);
        this.netList = netList;
        sortUtil = new ColumnSortUtil(fdb, sign);
        showRows();
    }

    /**
     * Opens or closes the panel: the bar over the tabs, the panel's layout and the sort button
     * change with it. index is the column selected now.
     */
    public void setTabSortVisibility(boolean show, int index, ITabSort listener, View topLayout, View sortLayout, View sortButton) {
        this.listener = listener;
        this.topLayout = topLayout;
        this.sortLayout = sortLayout;
        this.sortButton = sortButton;
        setShown(show);
        if (!show) {
            close(index < opened.size() ? columns.indexOf(opened.get(index)) : 0);
        }
    }

    private void setShown(boolean show) {
        topLayout.setVisibility(show ? VISIBLE : GONE);
        sortLayout.setVisibility(show ? VISIBLE : GONE);
        ((TextView) sortButton).setText(show ? R.string.sort_done : R.string.sort_open);
    }

    private void close(int selected) {
        if (columns.equals(opened)) {
            listener.callBack(new ArrayList<TagBean>(), selected);
        } else {
            sortUtil.saveOrder(columns);
            opened = new ArrayList<>(columns);
            listener.callBack(new ArrayList<>(columns), selected);
        }
    }

    private void showRows() {
        rows.removeAllViews();
        for (int i = 0; i < columns.size(); i++) {
            final TagBean column = columns.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Util.toDip(16), 0, Util.toDip(8), 0);
            TextView name = text(column.getName(), 0xFF333333);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShown(false);
                    close(columns.indexOf(column));
                }
            });
            row.addView(name, new LinearLayout.LayoutParams(0, Util.toDip(48), 1));
            if (i > 0) {
                final int position = i;
                TextView up = text(getContext().getString(R.string.sort_up), 0xFFDC3C38);
                up.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        columns.add(position - 1, columns.remove(position));
                        showRows();
                    }
                });
                row.addView(up, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.toDip(48)));
            }
            rows.addView(row);
        }
        if (netList != null && !netList.isEmpty()) {
            TextView reset = text(getContext().getString(R.string.sort_reset), 0xFF2196F3);
            reset.setGravity(Gravity.CENTER);
            reset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    columns.clear();
                    columns.addAll(netList);
                    showRows();
                }
            });
            rows.addView(reset, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(48)));
        }
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(Util.toDip(8), 0, Util.toDip(8), 0);
        return view;
    }
}
