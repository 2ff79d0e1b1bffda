package com.lanbevo.lanrelor.rubiknavigation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HospitalNavigationActivity$4 extends WebViewClient {
    final HospitalNavigationActivity activity;

    HospitalNavigationActivity$4(HospitalNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
