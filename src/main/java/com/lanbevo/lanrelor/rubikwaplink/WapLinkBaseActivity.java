/*
 * Abstract base for the web-page activities. Subclasses supply the WebView and the header
 * callbacks. The base manages a single loading dialog and routes activity results to an
 * IntentInterface, along with a string tag recorded when each activity is launched.
 * setIntentInterface must run before startActivityForResultWithTag or any result arrives, because
 * it creates the tag map.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.widget.LoadingDialog;
import com.lanbevo.lanrelor.rubikwaplink.inter.IntentInterface;

import icepick.State;

import java.util.HashMap;
import java.util.Map;

public abstract class WapLinkBaseActivity extends BaseActivity {

    /**
     * Saved across recreation by Icepick. Subclasses set it to choose whether going back closes
     * the screen.
     */
    @State Boolean back_home = false;
    IntentInterface intentInterface;
    /**
     * Maps each request code to its tag. Reusing a request code overwrites the earlier tag.
     */
    Map<Integer, String> pendingTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void updateNavigation(String url);

    public abstract void updateTitle(String title);

    public abstract void goBack2();
    public abstract WebView getWebView();
    public abstract void updateCloseButton();
    protected Dialog loadingDialog;
    /**
     * Keeps repeated showLoading calls down to one visible dialog until hideLoading resets this
     * flag.
     */
    private boolean loadingShown = false;

    public void showLoading() {
        if (!loadingShown) {
            loadingDialog = null;
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            loadingShown = true;
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog is showing. Otherwise it clears the flag so the next
        // showLoading builds a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            loadingShown = false;
        }
    }

    public void setIntentInterface(IntentInterface intentInterface) {
        this.intentInterface = intentInterface;
        // Replaces the map, so any tags recorded under an earlier interface are dropped.
        pendingTags = new HashMap<Integer, String>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The tag is null for request codes that were not started through
        // startActivityForResultWithTag.
        intentInterface.onResult(this, requestCode, resultCode, intent,pendingTags.get(requestCode));
    }

    public void startActivityForResultWithTag(Intent intent, int requestCode, String tag){
        startActivityForResult(intent, requestCode);
        pendingTags.put(requestCode, tag);
    }

    public void setBackHome(Boolean back_home) {
        this.back_home = back_home;
    }
}
