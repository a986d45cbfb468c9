package com.zenbefen.android.factory.variable;

public class Variable {
    /** Items asked for in one page. */
    public static int DEFAULT_COUNT = 20;
}
