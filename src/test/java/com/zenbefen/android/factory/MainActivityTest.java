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
        assertEquals(ConfigureUtils.modules.size(), activity.getSupportFragmentManager().getFragments().size());
    }
}
