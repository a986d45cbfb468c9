package com.zenbefen.android.factory.variable;

public class Variable {
    /** Items asked for in one page. */
    public static int DEFAULT_COUNT = 20;

    /** The user's last known location (latitude and longitude in degrees), empty until located. */
    public static String LAT = "";
    public static String LNG = "";
}
