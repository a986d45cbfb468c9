package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Util {
    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    public static int toDip(float dp) {
        return (int) (dp * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The page cached under the url, or null. */
    public static <T> T find(FinalDb fdb, Class<T> clazz, String url) {
        List<T> list = fdb.findAllByWhere(clazz, "url=?", url);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Caches the data under the url, in place of what was cached there before. */
    public static void save(FinalDb fdb, Class<? extends DBListBean> clazz, String data, String url) {
        try {
            DBListBean bean = clazz.newInstance();
            bean.setUrl(url);
            bean.setData(data);
            bean.setSave_time(String.valueOf(System.currentTimeMillis()));
            fdb.deleteByWhere(clazz, "url=?", url);
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    private static Handler handler;

    /** The main thread's handler. */
    public static Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static int dip2px(float dp) {
        return toDip(dp);
    }

    /** Closes the keyboard that the view has open. */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Gives the view's compound drawable at the index (0 left, 1 top, 2 right, 3 bottom) the size
     * width x height.
     */
    public static void setCompoundDrawables(TextView view, int width, int height, int index) {
        Drawable[] drawables = view.getCompoundDrawables();
        drawables[index].setBounds(0, 0, width, height);
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** A size given for a screen 320 pixels wide, on this screen. */
    public static int parseSize320(int size) {
        return size * Variable.WIDTH / 320;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static String enCodeUtf8(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }

    /** The image's url asking the server for it in the given size. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /** Ad statistics (action "1" shown, "2" clicked): this app only logs them. */
    public static void customADStatistics(Context context, String action, String outlink, String adId, String title, String clktracker) {
        LogUtil.d("ad statistics " + action + " " + adId + " " + title + " " + outlink + " " + clktracker);
    }

    /** Whether the device has a network connection. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Puts the drawable of the resource at the index (0 left, 1 top, 2 right, 3 bottom) of the view, width x height. */
    public static void updateCompoundDrawables(int resId, TextView view, int width, int height, int index) {
        Drawable[] drawables = view.getCompoundDrawables();
        drawables[index] = view.getResources().getDrawable(resId, null);
        drawables[index].setBounds(0, 0, width, height);
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** The bitmap scaled to width x height. */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
