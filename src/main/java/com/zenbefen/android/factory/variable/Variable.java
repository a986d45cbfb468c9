package com.zenbefen.android.factory.variable;

public class Variable {
    /** Items asked for in one page. */
    public static int DEFAULT_COUNT = 20;

    /** The screen's width in pixels and its density, set when the app starts. */
    public static int WIDTH;
    public static float DESITY = 1;
    /** Height in pixels of a bar laid over the top of a module's content; none in this app. */
    public static int BARHEIGHT = 0;
    /** Milliseconds before a module selects the tab that it was asked to show. */
    public static long DYNAMIC_TAB_DELAY = 300;

    /** The user's last known location (latitude and longitude in degrees), empty until located. */
    public static String LAT = "";
    public static String LNG = "";

    /**
     * The signed-in user's id and token, and the id that an anonymous user's praises are kept
     * under: sign-in is not in this app, so no user is signed in and all are empty.
     */
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_TOKEN = "";
    public static String ANONYMITY_SETTING_USER_ID = "";
}
