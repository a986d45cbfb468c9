/*
 * Builds the history list in code: a scroll view holding a title and a vertical list, which
 * refreshHistory fills from the SearchHistoryBean rows of the local database. Each row's tap and
 * delete control call back into the search screen passed to the constructor. This fragment removes
 * no rows itself, so a deletion shows only once refreshHistory runs again.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The search history: the saved keywords, the latest first. A tap searches a keyword again through
 * the search screen, its delete control removes it.
 */
public class SearchHistoryFragment extends BaseFragment {
    /**
     * The search screen that runs the searches and deletions; it is set once, in the constructor.
     */
    private final ModSearchStyle1Fragment mSearchFragment;
    private TextView titleView;
    private LinearLayout listLayout;

    public SearchHistoryFragment(ModSearchStyle1Fragment searchFragment) {
        mSearchFragment = searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = (TextView) inflater.inflate(R.layout.search1_history_title, layout, false);
        layout.addView(titleView);
        listLayout = new LinearLayout(mContext);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // refreshHistory writes into titleView and listLayout, so it can run only after both have
        // been created above.
        refreshHistory();
        return scrollView;
    }

    /** Lists the saved keywords again, the latest first. */
    public void refreshHistory() {
        List<SearchHistoryBean> list = fdb.findAllByWhere(SearchHistoryBean.class, null);
        // Rows come oldest saved first; reversed, keywords saved within the same millisecond keep
        // the latest first through the (stable) sort.
        Collections.reverse(list);
        Collections.sort(list, new Comparator<SearchHistoryBean>() {
            @Override
            public int compare(SearchHistoryBean a, SearchHistoryBean b) {
                // Savetime is parsed as a number, and comparing b before a puts the larger time
                // first. For example, times 200 and 100 give Long.compare(100, 200) < 0, so 200 is
                // listed first. A savetime that is not a number throws NumberFormatException out
                // of the refresh.
                return Long.compare(Long.parseLong(b.getSavetime()), Long.parseLong(a.getSavetime()));
            }
        });
        // Old rows are dropped first so that a repeated refresh does not list keywords twice.
        listLayout.removeAllViews();
        // With no keyword saved, the title is hidden as well, so an empty history shows nothing.
        titleView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        for (final SearchHistoryBean bean : list) {
            // listLayout is passed only to size the row from its layout params; the row is
            // attached by addView at the end of the loop.
            View row = mLayoutInflater.inflate(R.layout.search1_history_item_layout, listLayout, false);
            ((TextView) row.findViewById(R.id.search1_hil_tv_keyword)).setText(bean.getKeyword());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final bean, so a tap searches that row's
                    // keyword.
                    mSearchFragment.goSearchList(bean.getKeyword());
                }
            });
            row.findViewById(R.id.search1_hil_tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchFragment.deleteFromHistory(bean.getKeyword());
                }
            });
            listLayout.addView(row);
        }
    }
}
