package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/** What needs a permission of the user. */
public class PermissionUtil {
    private static final String CALL_PHONE = android.Manifest.permission.CALL_PHONE;

    /**
     * Dials the number: at once when the app may place calls, else once the user allows it when
     * asked (with the request code); nothing when the user refuses.
     */
    public static void Call(FragmentActivity activity, String tel, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dial(activity, tel);
            return;
        }
        CallRequest request = new CallRequest();
        Bundle arguments = new Bundle();
        arguments.putString("tel", tel);
        request.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
        request.requestPermissions(new String[]{CALL_PHONE}, requestCode);
    }

    private static void dial(Context context, String tel) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
    }

    /** Asks for the permission to call, dials when it is given, and leaves. */
    public static class CallRequest extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dial(getActivity(), getArguments().getString("tel"));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
