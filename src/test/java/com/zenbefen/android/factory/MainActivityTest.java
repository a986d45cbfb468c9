/*
 * Starts the main screen and checks that its menu lists the configured modules and that the first
 * module's fragment is shown.
 */
package com.zenbefen.android.factory;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheMenuOfConfiguredModulesAndTheFirstModule() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View decor = activity.getWindow().getDecorView();
        assertTrue(AppScreens.shownTexts(decor).contains("消息通知"));
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("notification");
        assertTrue(first instanceof ModNotificationStyle1Fragment);
        assertTrue(first.isVisible());
        // Counts the configured modules that are not kept under "more"; each of them is expected
        // to have its own fragment at start.
        int inMenu = 0;
        for (String sign : ConfigureUtils.modules.keySet()) {
            inMenu += ConfigureUtils.isMoreModule(sign) ? 0 : 1;
        }
        assertEquals(inMenu, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(AppScreens.shownTexts(decor).contains("新闻"));
    }
}
