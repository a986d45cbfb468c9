package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * A screen that hosts a module's fragment and answers its navigation: home, a child screen, the
 * action bar's right button, the swipes, and whether a side menu is open.
 */
public interface HomeEvent {
    void toHome();

    void gotoChild(Bundle bundle);

    void rightClick();

    void left2Right();

    void right2Left();

    boolean isMenuOpen();
}
