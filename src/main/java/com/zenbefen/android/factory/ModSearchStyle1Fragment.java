/*
 * Builds a search screen: a top bar with a text field and one button, above a child area that
 * swaps between a history fragment and a result fragment. showHistory picks index 0 or 1, creates
 * each child once and caches it in fmap, and replaceFragment performs the animated swap.
 * goSearchList is the one search path. It fills the field, stores the keyword in the fdb history
 * table, switches to results and starts the search there. The button's current text doubles as its
 * mode, "return" or "search", which the text watcher keeps in step with the field. Arguments may
 * supply a keyword to search at once and a hint to search when the field is empty.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ModSearchStyle1Fragment extends BaseSimpleFragment {

    /**
     * 子视图
     */
    private RelativeLayout mContentView;
    private EditText search_edittext;
    private TextView search_cancle;
    private ImageView search_clear;
    private RelativeLayout search_fragment_layout;
    private RelativeLayout search_top;
    protected String search_default_text;
    /**
     * fragment
     */
    private ModSearchStyle1Fragment mSearchFragment = null;
    private SearchHistoryFragment mSearchHistoryFragment = null;
    private SearchResultFragment mSearchResultFragment = null;
    /**
     * Suppresses the animation on the first history swap only, so the screen opens without a
     * slide.
     */
    private boolean isFirst = true;
    /**
     * Child cache keyed "0" for history and "1" for results, so switching back reuses the same
     * instance.
     */
    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();

    /**
     * 当前子fragment索引：0 历史，1 结果
     */
    private int keyIndex = 0;
    /**
     * Starts at -1, so the first showHistory call always performs a swap.
     */
    private int olderIndex = -1;

    private boolean showRobot;
    private ImageView robotIv;

    private boolean isHistory;

    private String searchHint;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mSearchFragment = this;
        mContentView = (RelativeLayout) inflater.inflate(R.layout.search1_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
        setListener();
        // Must run after initView and setListener, and before the search_text argument is handled.
        // Together with showHistory(false) inside goSearchList, it guarantees that the history and
        // result children exist.
        showHistory(true);
        String search_placeholder = ConfigureUtils.getMultiValue(module_data, "attrs/search_placeholder", "");
        if (!TextUtils.isEmpty(search_placeholder)) {
            search_edittext.setHint(search_placeholder);
        }
        if (getArguments() != null) {
            String search_text = getArguments().getString("search_text");
            if (!TextUtils.isEmpty(search_text)) {
                goSearchList(search_text);
            }
            // The argument hint is used only when no placeholder is configured. The button then
            // reads "search", so tapping it with an empty field searches the hint.
            if (TextUtils.isEmpty(search_placeholder)) {
                searchHint = getArguments().getString("searchHint");
                if (!TextUtils.isEmpty(searchHint)) {
                    search_edittext.setHint(searchHint);
                    search_cancle.setText(R.string.search_search);
                }
            }
        }
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "", "搜索列表"));
        return mContentView;
    }

    private void initView() {
        search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
        search_edittext.setFocusable(true);
        search_edittext.setFocusableInTouchMode(true);
        search_edittext.requestFocus();
        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
        search_fragment_layout = (RelativeLayout) mContentView.findViewById(R.id.search_fragment_layout);
        // Colour fallback chain: module firstTitleColor, then module navBarTitleColor, then global
        // navBarTitleColor, then "#448aff".
        search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#448aff"))));
        showRobot = !TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/search_robot", ""));
        search_top = (RelativeLayout) mContentView.findViewById(R.id.search_top);
        // The bar is 45 dip plus barHeight tall, and its top padding of barHeight pushes the field
        // below that inset.
        search_top.getLayoutParams().height = Util.toDip(45) + barHeight;
        search_top.setPadding(Util.dip2px(10), barHeight, Util.dip2px(10), 0);
        final String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        // getActionBackground is called twice; a result of 0 means no resource, and the default
        // background is then kept.
        if (getActionBackground(menuImg) != 0) {
            search_top.setBackgroundResource(getActionBackground(menuImg));
        }
        Util.setCompoundDrawables(search_edittext, Util.toDip(17), Util.toDip(17), 0);
        search_default_text = ResourceUtils.getString(mContext, R.string.search_return);
        search_cancle.setText(search_default_text);
        // Outside "more" modules the button is collapsed to zero width and cannot be seen.
        if (!ConfigureUtils.isMoreModule(sign)) {
            search_cancle.getLayoutParams().width = 0;
        }
        robotIv = (ImageView) mContentView.findViewById(R.id.search_robot);
        ResourceUtils.setVisibility(robotIv, showRobot ? View.VISIBLE : View.GONE);
        robotIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", "robot", "", null);
            }
        });
        // The keyboard opens 300 ms after setup rather than at once.
        search_edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchUtil.showSoftInput(mContext, search_edittext);
            }
        }, 300);
    }

    private void replaceFragment(Fragment fragment) {
        // Switching to results hides the keyboard.
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        // A fresh Bundle carrying only sign is set on each swap, including on cached fragments.
        Bundle args = new Bundle();
        args.putString("sign", sign);
        fragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Results slide in from the right, and history slides in from the left except on its first
        // display.
        if (fragment instanceof SearchResultFragment) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            isFirst = false;
        }
        transaction.replace(R.id.search_fragment_layout, fragment);
        // Unlike commit, this does not throw if the state is already saved; the swap can then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void showHistory(boolean isHistory) {
        this.isHistory = isHistory;
        if (isHistory) {
            keyIndex = 0;
        } else {
            keyIndex = 1;
        }
        // Repeated calls for the index already shown do nothing, so the current child is not
        // rebuilt.
        if (olderIndex != keyIndex) {
            olderIndex = keyIndex;
            if (fmap.get("" + keyIndex) != null) {
                replaceFragment(fmap.get("" + keyIndex));
            } else {
                if (keyIndex == 0) {
                    mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
                    fmap.put("" + keyIndex, mSearchHistoryFragment);
                    replaceFragment(mSearchHistoryFragment);
                } else {
                    mSearchResultFragment = new SearchResultFragment();
                    // The results child calls back through this listener to return to history and
                    // reopen the keyboard.
                    mSearchResultFragment.setOnSearchContentListener(onSearchContentListener);
                    fmap.put("" + keyIndex, mSearchResultFragment);
                    replaceFragment(mSearchResultFragment);
                }
            }
        }
    }

    private void setListener() {
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which resets the button to "return"
                // and hides the clear icon.
                search_edittext.setText("");
                showHistory(true);
            }
        });
        search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with an empty field the button reads "return" and goes back. With a
                // hint argument it reads "search", and an empty field searches the hint only while
                // the field still shows that same hint.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else if (TextUtils.isEmpty(search_edittext.getText().toString())) {
                    if (!TextUtils.isEmpty(searchHint) && TextUtils.equals(searchHint, search_edittext.getHint().toString())) {
                        goSearchList(searchHint);
                    }
                } else {
                    goSearchList(search_edittext.getText().toString());
                }
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present means the button searches and the robot icon hides. Text empty
                // restores "return" and shows the robot again if it is configured.
                if (s.length() == 0) {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.INVISIBLE);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.VISIBLE);
                    }
                } else {
                    Util.setVisibility(search_clear, View.VISIBLE);
                    search_cancle.setText(R.string.search_search);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.GONE);
                    }
                }
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    goSearchList(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        search_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field while results are shown goes back to history.
                if (!isHistory) {
                    showHistory(true);
                }
            }
        });
    }

    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {
        @Override
        public void setOnSearchContentListener() {
            showHistory(true);
            SearchUtil.showSoftInput(mContext, search_edittext);
        }
    };

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /**
     * 跳转到搜索列表
     */
    public void goSearchList(String keyword) {
        // Empty keywords are ignored, so no empty history row or search is produced.
        if (!TextUtils.isEmpty(keyword)) {
            // setText fires afterTextChanged, which switches the button to "search". The setText
            // after startSearch sets it back to "return".
            search_edittext.setText(keyword);
            search_edittext.setSelection(keyword.length());
            saveToHistory(keyword);
            // Must come before startSearch, because it creates mSearchResultFragment on the first
            // search.
            showHistory(false);
            mSearchResultFragment.startSearch(keyword);
            mSearchFragment.search_cancle.setText(search_default_text);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(mContext, keyword));
        }
    }

    private void saveToHistory(String keyword) {
        // Apostrophes are removed because the keyword is quoted inside the where clauses below;
        // for example, "it's" is stored as "its".
        if (keyword.contains("'")) {
            Pattern p = Pattern.compile("[']");
            keyword = p.matcher(keyword).replaceAll("");
        }
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        searchHistoryBean.setKeyword(keyword);
        searchHistoryBean.setSavetime(System.currentTimeMillis() + "");
        List<SearchHistoryBean> list = fdb.findAllByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
        // Any existing rows for the keyword are deleted before the save, so each keyword keeps a
        // single row holding the latest savetime.
        if (list == null || list.size() == 0) {
            fdb.save(searchHistoryBean);
        } else {
            fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
            fdb.save(searchHistoryBean);
        }
    }

    public void deleteFromHistory(String content) {
        // Deletes matching rows with content exactly as given, then asks the history child,
        // created at startup, to reload its list.
        fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + content + "'");
        mSearchHistoryFragment.refreshHistory();
    }

}
