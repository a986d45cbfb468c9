/*
 * On start, keeps the application in a static for getInstance, loads the configuration through
 * ConfigureUtils.init and records screen width and density in Variable.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfigureUtils.init(this);
        Variable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        Variable.DESITY = getResources().getDisplayMetrics().density;
    }
}
