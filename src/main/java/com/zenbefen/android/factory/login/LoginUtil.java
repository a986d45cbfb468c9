package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.util.Go2Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in. This app does not hold the login module: goLogin opens the login route, which the
 * router answers with the toast that says so, and the user stays anonymous, so no listener is
 * ever told of a sign-in. Screens register while they are open and unregister when they close.
 */
public class LoginUtil {
    private static LoginUtil instance;
    private final Context context;
    private final List<Object> registered = new ArrayList<>();

    private LoginUtil(Context context) {
        this.context = context;
    }

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoginUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void register(Object screen) {
        registered.add(screen);
    }

    public void unregister(Object screen) {
        registered.remove(screen);
    }

    /** Opens the login route of the module with the sign. */
    public void goLogin(String sign, ILoginListener listener) {
        Go2Util.goTo(context, Go2Util.join(sign, "Login", null), "", "", null);
    }
}
