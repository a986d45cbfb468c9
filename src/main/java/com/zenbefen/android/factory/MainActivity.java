/*
 * Builds the launcher screen in code: a full-size content frame with the bottom menu laid over its
 * foot, then one fragment and one menu entry for each configured module that isMoreModule does not
 * set aside. All the fragments sit in the content frame at once, each tagged with its sign; select
 * shows the one at a position and hides the rest, and markMenu colours the entries to match. The
 * signs list keeps menu positions in step with the menu's children, so one position indexes both.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;

/**
 * The launcher: the configured modules' fragments above a bottom menu with one entry a module
 * (save those kept out of the menu, which the router opens).
 */
public class MainActivity extends FragmentActivity {
    /**
     * Signs of the menu's modules in menu order; the i-th sign is the tag of the fragment behind
     * the i-th entry.
     */
    private final List<String> signs = new ArrayList<>();
    private LinearLayout menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        // The generated id is what the transaction uses to add fragments into this frame.
        content.setId(View.generateViewId());
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Menu height in dp, 50 by default; it is also handed to each fragment so that it can pad
        // its content clear of the menu.
        int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50);
        menu = new LinearLayout(this);
        menu.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuBackground", "#FFFFFF"));
        root.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.toDip(menuHeight), Gravity.BOTTOM));
        setContentView(root);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Map<String, String> module : ConfigureUtils.modules.values()) {
            // The position is the number of signs so far, taken before the skip check, so skipped
            // modules leave no gap: with modules A, a more-module B and C, A gets 0 and C gets 1.
            // It is final so the click listener keeps it.
            final int position = signs.size();
            String sign = module.get("sign");
            if (ConfigureUtils.isMoreModule(sign)) {
                continue;
            }
            signs.add(sign);
            Bundle arguments = new Bundle();
            arguments.putString("sign", sign);
            arguments.putInt(Constants.MENU_HEIGHT, menuHeight);
            Fragment fragment = Fragment.instantiate(this, "com.zenbefen.android.factory." + module.get("module_id") + "Fragment", arguments);
            transaction.add(content.getId(), fragment, sign);
            // Only the first fragment starts visible, which matches markMenu(0) after the loop.
            if (position > 0) {
                transaction.hide(fragment);
            }
            TextView entry = new TextView(this);
            entry.setText(module.get("name"));
            entry.setGravity(Gravity.CENTER);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            menu.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // commitNow makes the fragments exist under their tags before any tap reaches
        // findFragmentByTag in select.
        transaction.commitNow();
        markMenu(0);
    }

    private void select(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < signs.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(signs.get(i));
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
        markMenu(position);
    }

    /**
     * Colours are read from the configuration on each call: the selected colour for the entry at
     * position, the normal one for the rest. A position past the last entry marks none.
     */
    private void markMenu(int position) {
        int normal = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextColor", "#666666");
        int selected = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuSelectedColor", "#DC3C38");
        for (int i = 0; i < menu.getChildCount(); i++) {
            ((TextView) menu.getChildAt(i)).setTextColor(i == position ? selected : normal);
        }
    }

    /** The back key goes to the module shown when it handles it itself. */
    @Override
    public void onBackPressed() {
        // The first visible fragment that implements ModuleBackEvent takes the key; without one
        // the activity's default back handling runs.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof ModuleBackEvent) {
                ((ModuleBackEvent) fragment).goBack();
                return;
            }
        }
        super.onBackPressed();
    }
}
