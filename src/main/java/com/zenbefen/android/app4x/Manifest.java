/*
 * Groups four permission names as public string constants in a nested permission class, so other
 * code can refer to each one by field name instead of repeating the literal string.
 */
package com.zenbefen.android.app4x;

 public final class Manifest {
    public static final class permission {
        public static final java.lang.String zhihuiyushu="getui.permission.GetuiService.com.hoge.android.zhihuiyushu";
        public static final java.lang.String MIPUSH_RECEIVE="com.zenbefen.android.zhihuiyushu.permission.MIPUSH_RECEIVE";
        public static final java.lang.String C2D_MESSAGE="com.zenbefen.android.zhihuiyushu.permission.C2D_MESSAGE";
        public static final java.lang.String MESSAGE="com.zenbefen.android.zhihuiyushu.push.permission.MESSAGE";
    }
 }
