package com.zenbefen.android.factory.util;

import com.zenbefen.android.util.HGLNet;

/**
 * The modules' requests to the content server.
 */
public class DataRequestUtil {
    private static final DataRequestUtil INSTANCE = new DataRequestUtil();

    public static DataRequestUtil getInstance() {
        return INSTANCE;
    }

    public void request(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener) {
        HGLNet.get(url, successListener, errorListener);
    }
}
