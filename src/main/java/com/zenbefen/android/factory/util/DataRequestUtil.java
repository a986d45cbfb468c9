package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.HGLNet;

/**
 * The modules' requests to the content server.
 */
public class DataRequestUtil {
    private static final DataRequestUtil INSTANCE = new DataRequestUtil();

    /** The listeners under this class's name are HGLNet's. */
    public interface SuccessResponseListener extends HGLNet.SuccessResponseListener {
    }

    public interface ErrorResponseListener extends HGLNet.ErrorResponseListener {
    }

    public static DataRequestUtil getInstance(Context context) {
        return INSTANCE;
    }

    public void request(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener) {
        HGLNet.get(url, successListener, errorListener);
    }
}
