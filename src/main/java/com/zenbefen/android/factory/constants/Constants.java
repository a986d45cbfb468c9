package com.zenbefen.android.factory.constants;

public class Constants {
    /** Argument key: the height of the bottom menu, in dp, that a module keeps clear. */
    public static final String MENU_HEIGHT = "menu_height";
}
