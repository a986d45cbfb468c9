/*
 * Opens the keyboard on a text box.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SearchUtil {
    /** Focuses the box and opens the keyboard on it. */
    public static void showSoftInput(Context context, EditText editText) {
        // Focus comes first, because the input method shows the keyboard for the view that has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
