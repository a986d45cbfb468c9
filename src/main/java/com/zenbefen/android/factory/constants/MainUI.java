package com.zenbefen.android.factory.constants;

/**
 * The main screen's layout, from the configuration's attrs/mainUI.
 */
public enum MainUI {
    /** A bottom menu with one entry a module. */
    tabbed
}
