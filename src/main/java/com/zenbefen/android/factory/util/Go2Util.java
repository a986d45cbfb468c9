package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.ModuleActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * The router. An outlink, or else the route itself, that is an http(s) link opens in the browser;
 * one that is the sign of a configured module kept out of the bottom menu opens that module in a
 * screen of its own, with the bundle as its arguments; a route naming an activity of this app opens
 * it; anything else belongs to a module that this
 * app does not hold, and a toast says so.
 */
public class Go2Util {
    public static void goTo(Context context, String route, String outlink, String title, Bundle bundle) {
        String target = TextUtils.isEmpty(outlink) ? route : outlink;
        if (target != null && (target.startsWith("http://") || target.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (ConfigureUtils.modules.containsKey(target) && ConfigureUtils.isMoreModule(target)) {
            Intent intent = new Intent(context, ModuleActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra("sign", target);
            context.startActivity(intent);
        } else if (!startRoute(context, target, bundle)) {
            CustomToast.showToast(context, context.getString(R.string.not_in_app), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A route: the module (its sign or module id), "/" and a page of it when one is named, then
     * the values as a query, such as "news?title=...&id=1".
     */
    public static String join(String module, String page, Map<String, String> params) {
        StringBuilder route = new StringBuilder(module == null ? "" : module);
        if (!TextUtils.isEmpty(page)) {
            route.append('/').append(page);
        }
        String separator = "?";
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                route.append(separator).append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
                separator = "&";
            }
        }
        return route.toString();
    }

    /**
     * Opens the activity of this app that the route names (its page, else its module, is
     * com.zenbefen.android.factory.<name>Activity) with the route's values, the bundle and the
     * module as "sign"; false when this app has no such activity.
     */
    private static boolean startRoute(Context context, String route, Bundle bundle) {
        if (TextUtils.isEmpty(route)) {
            return false;
        }
        Uri uri = Uri.parse("route://" + route);
        String module = uri.getHost() == null ? "" : uri.getHost();
        String page = TextUtils.isEmpty(uri.getPath()) ? module : uri.getPath().substring(1);
        Intent intent = new Intent();
        intent.setClassName(context, "com.zenbefen.android.factory." + page + "Activity");
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtra("sign", module);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens this app's screen com.zenbefen.android.factory.(className)Activity of the module with
     * the sign, with the bundle and the title (when given) as its extras; a screen that this app
     * does not hold gives the toast that says so.
     */
    public static void startDetailActivity(Context context, String sign, String className, String title, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.zenbefen.android.factory." + className + "Activity");
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            CustomToast.showToast(context, context.getString(R.string.not_in_app), Toast.LENGTH_SHORT);
            return;
        }
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("sign", sign);
        if (title != null) {
            extras.putString("title", title);
        }
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the comments of the content that the bundle names (write: the page to write one, else
     * the list): a module that this app does not hold, so the toast says so.
     */
    public static void goToComment(Context context, String sign, boolean write, Bundle bundle) {
        goTo(context, join(sign, write ? "CommentWrite" : "CommentList", null), "", "", bundle);
    }

    /**
     * Shares the bundle's "title" and "content_url" (with the extras, none for null) through the
     * system share sheet.
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> extras) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getString("title") + " " + bundle.getString("content_url"));
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_to));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
