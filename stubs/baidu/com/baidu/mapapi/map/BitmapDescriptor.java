/*
 * Stand-in for the Baidu map SDK (not to be had from a package registry): a marker's icon, made
 * from a bitmap or from a view. A view icon is shown as the view itself while it is on no other
 * map (so its texts stay texts); elsewhere it is drawn into a bitmap once, when first needed.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapDescriptor {
    private Bitmap bitmap;
    private View view;

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    /** The icon as a bitmap, or null once recycled. */
    public Bitmap getBitmap() {
        if (bitmap == null && view != null) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(unspecified, unspecified);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    View getView() {
        return view;
    }

    /** Frees the bitmap; the icon shows nothing afterwards. */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        view = null;
    }
}
