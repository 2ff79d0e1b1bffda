/*
 * Decodes a drawable resource into a BitmapDrawable tied to the context's resources, and frees a
 * drawable's bitmap.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class BitmapUtils {

    public static BitmapDrawable decodeDrawable(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public static void recycle(BitmapDrawable drawable) {
        // Skips a null drawable, a drawable without a bitmap, or a bitmap already recycled; once
        // recycled, the bitmap can no longer be drawn.
        if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
            drawable.getBitmap().recycle();
        }
    }
}
