package com.zenbefen.android.factory.login;

import android.content.Context;

/** Told when the user has signed in through LoginUtil.goLogin. */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
