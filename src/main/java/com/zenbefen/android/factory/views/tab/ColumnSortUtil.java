package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's order of a module's columns, kept in the local database under the module's sign.
 */
public class ColumnSortUtil {
    /** A table row of the database: a module's columns in the user's order. */
    public static class ColumnSortBean {
        private int id;
        private String sign;
        private String columns;
    }

    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    /** A column is known by its id, or by its name when it has none (a keyword column). */
    private static String key(TagBean tag) {
        return TextUtils.isEmpty(tag.getId()) ? "name:" + tag.getName() : tag.getId();
    }

    public void saveOrder(List<TagBean> columns) {
        JSONArray keys = new JSONArray();
        for (TagBean tag : columns) {
            keys.put(key(tag));
        }
        ColumnSortBean bean = new ColumnSortBean();
        bean.sign = sign;
        bean.columns = keys.toString();
        fdb.deleteByWhere(ColumnSortBean.class, "sign=?", sign);
        fdb.save(bean);
    }

    private List<String> keptOrder(String module) {
        List<String> keys = new ArrayList<>();
        List<ColumnSortBean> kept = fdb.findAllByWhere(ColumnSortBean.class, "sign=?", module);
        try {
            JSONArray array = new JSONArray(kept.isEmpty() ? "[]" : kept.get(0).columns);
            for (int i = 0; i < array.length(); i++) {
                keys.add(array.getString(i));
            }
        } catch (JSONException e) {
            keys.clear();
        }
        return keys;
    }

    /**
     * The server's columns in the user's order when column sorting is on (openColumnSort 1): the
     * ordered columns that the server still has, then its new ones in its own order.
     *
     * @param savedList the user's order, or null for the kept one
     * @param module    the module whose kept order, or null for this one's
     */
    public List<TagBean> getComparedList2(List<TagBean> netList, int openColumnSort, List<TagBean> savedList, String module) {
        ArrayList<TagBean> result = new ArrayList<>();
        if (openColumnSort != 1) {
            result.addAll(netList);
            return result;
        }
        List<String> order = new ArrayList<>();
        if (savedList != null) {
            for (TagBean tag : savedList) {
                order.add(key(tag));
            }
        } else {
            order = keptOrder(module == null ? sign : module);
        }
        for (String key : order) {
            for (TagBean tag : netList) {
                if (key.equals(key(tag)) && !result.contains(tag)) {
                    result.add(tag);
                }
            }
        }
        for (TagBean tag : netList) {
            if (!result.contains(tag)) {
                result.add(tag);
            }
        }
        return result;
    }
}
