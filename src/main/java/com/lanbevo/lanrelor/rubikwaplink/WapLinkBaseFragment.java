package com.lanbevo.lanrelor.rubikwaplink;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.lanbevo.lanrelor.httpclient.widget.LoadingDialog;
import com.lanbevo.lanrelor.rubikwaplink.inter.FragmentIntentInterface;

import icepick.State;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment counterpart of WapLinkBaseActivity. Subclasses provide the WebView and the header
 * callbacks, while this base supplies a single loading dialog and forwards results to a
 * FragmentIntentInterface with the tag stored at launch. setIntentInterface creates the tag map,
 * so it has to be called before a tagged launch or a result.
 */
public abstract class WapLinkBaseFragment extends Fragment {
    /**
     * Public and saved by Icepick. Subclasses use it to decide how back navigation behaves.
     */
    @State public Boolean back_home = false;
    FragmentIntentInterface intentInterface;
    Map<Integer, String> pendingTags;

    public abstract void updateNavigation(String url);

    public abstract void updateTitle(String title);

    public abstract void goBack3();

    public abstract void updateCloseButton();
    public abstract WebView getWebView();
    protected Dialog loadingDialog;
    /**
     * Set by showLoading and cleared by hideLoading, so that only one dialog is shown at a time.
     */
    public boolean loadingShown = false;

    public void showLoading() {
        if (!loadingShown) {
            loadingDialog = null;
            // The dialog is built on the host activity, so showLoading needs the fragment to be
            // attached.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
            loadingShown = true;
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            loadingShown = false;
        }
    }

    public void setIntentInterface(FragmentIntentInterface intentInterface) {
        this.intentInterface = intentInterface;
        // A new map on each call, which discards tags from earlier launches.
        pendingTags = new HashMap<Integer, String>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The tag is null when the request code was not launched through
        // startActivityForResultWithTag.
        intentInterface.onResult(this, requestCode, resultCode, intent,pendingTags.get(requestCode));
    }

    public void startActivityForResultWithTag(Intent intent, int requestCode, String tag){
        startActivityForResult(intent, requestCode);
        // A request code that is already pending gets its tag replaced.
        pendingTags.put(requestCode, tag);
    }

    public void setBackHome(Boolean back_home) {
        this.back_home = back_home;
    }
}
