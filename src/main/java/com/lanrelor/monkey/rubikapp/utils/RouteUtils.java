package com.lanrelor.monkey.rubikapp.utils;

import android.content.Context;
import android.content.Intent;

import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;

/**
 * Opens what a first-page entry names: type "02" or "03" (or an http URL) opens the page in the
 * web container.
 */
public class RouteUtils {

    public static void open(Context context, String type, String action) {
        if (action == null || action.trim().length() == 0) {
            return;
        }
        if ("02".equals(type) || "03".equals(type) || action.startsWith("http")) {
            context.startActivity(new Intent(context, WapLinkMainActivity.class).putExtra("url", action));
        }
    }
}
