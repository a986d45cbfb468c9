package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ValidateHelper {
    /**
     * Data is valid when it is a JSON array, or a JSON object that carries no ErrorCode.
     */
    public static boolean isValidData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            Object json = new JSONTokener(data).nextValue();
            return json instanceof JSONArray || (json instanceof JSONObject && !((JSONObject) json).has("ErrorCode"));
        } catch (JSONException e) {
            return false;
        }
    }

    public static void showFailureError(Context context, String error) {
        LogUtil.e(error);
        CustomToast.showToast(context, context.getString(R.string.error_connection), Toast.LENGTH_SHORT);
    }

    /**
     * Like isValidData; an answer that carries an ErrorText is shown to the user when showError is
     * true.
     */
    public static boolean isHogeValidData(Context context, String data, boolean showError) {
        boolean valid = isValidData(context, data);
        if (!valid && showError && data != null && data.contains("ErrorText")) {
            try {
                CustomToast.showToast(context, new JSONObject(data).optString("ErrorText"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                LogUtil.e(data);
            }
        }
        return valid;
    }
}
