package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their URLs into image views: the placeholder first, then the picture,
 * fetched and decoded on a background thread at about the size asked for. A view shows the
 * picture of the URL it was last given; pictures are kept in memory.
 */
public class ImageLoaderUtil {
    /** Placeholders of large and of small pictures. */
    public static int loading_400 = R.drawable.default_logo_loading_400;
    public static int loading_50 = R.drawable.default_logo_50;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        loadingImg(context, url, imageView, placeholder, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, 0, width, height);
    }

    /** A width or height of 0 takes the picture as it comes. */
    public static void loadingImg(Context context, final String url, final ImageView imageView, int placeholder, final int width, final int height) {
        final String key = url + "@" + width + "x" + height;
        imageView.setTag(R.id.image_loader_url, key);
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, width, height);
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(imageView.getTag(R.id.image_loader_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** A picture that is still loading for the view will not be shown in it. */
    static void cancel(ImageView imageView) {
        imageView.setTag(R.id.image_loader_url, null);
    }

    private static Bitmap fetch(String url, int width, int height) {
        try {
            byte[] data = HGLNet.getBytes(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            LogUtil.e("image " + url + ": " + e);
            return null;
        }
    }
}
