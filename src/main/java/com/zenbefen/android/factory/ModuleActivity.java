package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * A module that the bottom menu does not hold, in a screen of its own: the module's fragment with
 * the arguments that the router hands on (its sign among them). The module's return finishes it.
 */
public class ModuleActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        String moduleId = ConfigureUtils.getModuleData(arguments.getString("sign")).get("module_id");
        Fragment fragment = Fragment.instantiate(this, "com.zenbefen.android.factory." + moduleId + "Fragment", arguments);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
