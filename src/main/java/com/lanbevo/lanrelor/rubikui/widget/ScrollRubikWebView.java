/*
 * A frame holding a ScrollWebView with JavaScript enabled, at full width and wrap-content height,
 * so the surrounding page does the scrolling.
 */
package com.lanbevo.lanrelor.rubikui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The frame of a web page inside a scrolling page.
 */
public class ScrollRubikWebView extends FrameLayout {
    private final ScrollWebView webView;

    public ScrollRubikWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with a null attribute set, so no xml attributes reach the inner view.
        webView = new ScrollWebView(context, null);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
