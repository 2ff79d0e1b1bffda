/*
 * Static helpers that convert dp to pixels and stretch an image to full screen width, using the
 * display metrics of the given context.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 11 dp at density 1.5 gives 16.5 + 0.5 =
        // 17.0, so 17 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    // 图片宽度占满屏幕
    public static void fitScreenWidth(Activity activity, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = getScreenWidth(activity);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(params);
        // Width is fixed and height wraps, so adjusting bounds lets the height follow the image's
        // aspect ratio.
        imageView.setAdjustViewBounds(true);
    }
}
