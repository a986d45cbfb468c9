package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.ModuleActivity;
import com.zenbefen.android.util.CustomToast;

/**
 * The router. An outlink, or else the route itself, that is an http(s) link opens in the browser;
 * one that is the sign of a configured module kept out of the bottom menu opens that module in a
 * screen of its own, with the bundle as its arguments; anything else belongs to a module that this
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
        } else {
            CustomToast.showToast(context, context.getString(R.string.not_in_app), 0);
        }
    }
}
