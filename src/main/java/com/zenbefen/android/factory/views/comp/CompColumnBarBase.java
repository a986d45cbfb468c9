package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The column bar over a pager of pages (the tab bar of CompColumnBarBaseOfTabLayout, a tab a
 * page). A tap on a tab turns the pager to its page; a page turned to selects its tab, and an
 * outlink column opens its link. It also loads the module's columns.
 */
public class CompColumnBarBase extends CompColumnBarBaseOfTabLayout {
    public interface IColumnNavigatorListener {
        /** The columns: a navigator's, or else the answer of the module's column API. */
        void success(NavBean mNavBean, String response);

        void error();
    }

    private final Map<String, String> module_data;
    private List<TabData> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnPageSelectListener pageSelectListener;
    private int position;

    public CompColumnBarBase(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        setModuleData(module_data);
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int page) {
                viewPager.setCurrentItem(page);
            }
        });
    }

    /** The pager whose pages the tabs stand for. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                setCurrentIndex(page);
                TagBean tag = currentTag();
                if (tag != null && !TextUtils.isEmpty(tag.getOutlink())) {
                    Go2Util.goTo(getContext(), "", tag.getOutlink(), tag.getName(), null);
                }
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelect(page);
                }
            }
        });
    }

    /**
     * Loads the columns from the module's API of that name. The answer is kept; when the server
     * cannot be reached the kept one is used, and only without one the listener hears of an error.
     */
    public void initNavigatorData(final Context context, String apiName, final IColumnNavigatorListener listener) {
        final String url = ConfigureUtils.getMultiValue(module_data, "api/" + apiName, "");
        final FinalDb fdb = FinalDb.create(context);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    listener.success(null, response);
                } else {
                    useKept(fdb, url, listener);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                useKept(fdb, url, listener);
            }
        });
    }

    private static void useKept(FinalDb fdb, String url, IColumnNavigatorListener listener) {
        DBListBean kept = Util.find(fdb, DBListBean.class, url);
        if (kept != null) {
            listener.success(null, kept.getData());
        } else {
            listener.error();
        }
    }

    public CompColumnBarBase setTagsList(List<TabData> tabs) {
        this.tabs = tabs;
        return this;
    }

    /** Makes a tab a page. */
    public void showColunmBar() {
        List<TagBean> columns = new ArrayList<>();
        for (TabData tab : tabs) {
            TagBean column = new TagBean();
            column.setName(tab.getTitle());
            columns.add(column);
        }
        setTags(columns);
        setCurrentIndex(position);
    }

    /** Marks the tab of the page as selected. */
    public void setCurrentIndex(int index) {
        position = index;
        select(index);
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /** The selected tab. */
    public int getPosition() {
        return position;
    }

    private TagBean currentTag() {
        if (position < tabs.size() && tabs.get(position).getTag() instanceof TagBean) {
            return (TagBean) tabs.get(position).getTag();
        }
        return null;
    }

    /** Whether the selected column is a link. */
    public boolean isOutLinkTag() {
        TagBean tag = currentTag();
        return tag != null && !TextUtils.isEmpty(tag.getOutlink());
    }
}
