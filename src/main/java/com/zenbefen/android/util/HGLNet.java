package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP GET: the requests run one after another on a background thread, and their answers are
 * handed to the main thread in the order the requests were made (a news list asks for its ads
 * before its items and counts on them coming first).
 */
public class HGLNet {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    public static void get(final String url, final SuccessResponseListener successListener,
                           final ErrorResponseListener errorListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = read(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (successListener != null) {
                                successListener.successResponse(response);
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorListener != null) {
                                errorListener.errorResponse(e.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    private static String read(String url) throws IOException {
        return new String(getBytes(url), "UTF-8");
    }

    /**
     * The body of a GET on the url, read on the calling thread. Characters that a URL cannot hold
     * as they are (such as Chinese keywords) are sent percent-encoded in UTF-8, as Android does.
     */
    public static byte[] getBytes(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(encodeNonAscii(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static String encodeNonAscii(String url) throws IOException {
        StringBuilder ascii = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (c > 0x7f || c == ' ') {
                ascii.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
            } else {
                ascii.append(c);
            }
        }
        return ascii.toString();
    }
}
