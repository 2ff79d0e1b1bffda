/*
 * A frame that creates its own WebView in code, enables JavaScript and DOM storage on it, and
 * fills itself with it. Callers reach the page through getWebView.
 */
package com.lanbevo.lanrelor.rubikui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The frame of a web page; its WebView runs JavaScript and keeps DOM storage.
 */
public class RubikWebView extends FrameLayout {
    private final WebView webView;

    public RubikWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Matching the parent in both directions keeps the page at the frame's size, so the page
        // scrolls within the frame.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
