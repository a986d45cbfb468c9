package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

/**
 * The user's browse history in the local database: the items opened, latest last, each once.
 */
public class BrowseHistoryDBUtil {
    /** A table row of the database: one opened item and when it was opened. */
    public static class BrowseHistoryBean {
        private int id;
        private String content_id;
        private String item_id;
        private String content_fromid;
        private String indexpic;
        private String outlink;
        private String module_id;
        private String title;
        private String publish_time;
        private String brief;
        private String browse_time;
    }

    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String indexpic, String outlink,
                            String module_id, String title, String publish_time, String brief) {
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.content_id = content_id;
        bean.item_id = id;
        bean.content_fromid = content_fromid;
        bean.indexpic = indexpic;
        bean.outlink = outlink;
        bean.module_id = module_id;
        bean.title = title;
        bean.publish_time = publish_time;
        bean.brief = brief;
        bean.browse_time = String.valueOf(System.currentTimeMillis());
        fdb.deleteByWhere(BrowseHistoryBean.class, "module_id=? and item_id=?", String.valueOf(module_id), String.valueOf(id));
        fdb.save(bean);
    }
}
