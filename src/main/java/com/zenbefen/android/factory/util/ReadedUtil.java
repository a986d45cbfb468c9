package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

/**
 * The items that the user has opened, kept in the local database by module and id.
 */
public class ReadedUtil {
    /** A table row of the database: one opened item. */
    public static class ReadedBean {
        private int id;
        private String module_id;
        private String content_id;
    }

    public static void saveReaded(FinalDb fdb, String module_id, String id) {
        if (!isReaded(fdb, module_id, id)) {
            ReadedBean bean = new ReadedBean();
            bean.module_id = module_id;
            bean.content_id = id;
            fdb.save(bean);
        }
    }

    public static boolean isReaded(FinalDb fdb, String module_id, String id) {
        return !fdb.findAllByWhere(ReadedBean.class, "module_id=? and content_id=?", String.valueOf(module_id), String.valueOf(id)).isEmpty();
    }
}
