package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that asks the user: a title, a message and two buttons, the first to go ahead and the
 * second to cancel. Either button closes it, then runs its listener (none for null).
 */
public class CustomDialog {
    private final Context context;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String[] buttons, final View.OnClickListener onOk,
                     final View.OnClickListener onCancel) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttons[0], null).setNegativeButton(buttons[1], null).show();
        listen(dialog, AlertDialog.BUTTON_POSITIVE, onOk);
        listen(dialog, AlertDialog.BUTTON_NEGATIVE, onCancel);
    }

    private static void listen(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }
}
