/*
 * Fragment form of the web screen, embedded in a host activity. Its view is inflated once and
 * reused, detached from any old parent on each onCreateView. The close control either finishes the
 * host or, when clearHistoryOnLoad is set, reloads defaultUrl and marks clearHistoryPending, so
 * the next updateCloseButton wipes WebView history. Unlike the activity, going back at a home page
 * or at the start of history hides the back button instead of leaving.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.RubikWebView;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanbevo.lanrelor.rubikwaplink.utils.WebViewUtils;
import com.lanbevo.lanrelor.rubukwaplink.R;

public class WapLinkMainFragment extends WapLinkBaseFragment {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private Button headerRightButton;
    RubikWebView webView;
    private ImageView errorImage;
    private RecyclerView functionList;
    private LinearLayout closeLayout;
    /**
     * Static, so it is shared by every instance. It is the page that the close control and the
     * history reset return to, and it is empty unless assigned.
     */
    public static String defaultUrl = "";
    /**
     * When true, a close tap or loadUrlAndClearHistory also resets history. Set through
     * setClearHistoryOnLoad.
     */
    public Boolean clearHistoryOnLoad = false;
    /**
     * One-shot flag that updateCloseButton consumes after the next load.
     */
    public Boolean clearHistoryPending = false;
    /**
     * Kept across onCreateView calls, so the WebView and its state survive view recreation.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time; later calls reuse the same tree.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.layout_waplink_main_r, container, false);
        }

        // Do not inflate the layout again.
        // Recreating the view may result in losing states in the Fragment.

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A View can have only one parent, and adding a still-attached view to the new
            // container throws IllegalStateException.
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so it looks up the same reused views again and reinstalls
        // the listeners and WebView clients.
        initViews(view);
        WebViewUtils.appendUserAgent(webView.getWebView());
        WebViewUtils.setTitleChromeClient(webView.getWebView());
        WebViewUtils.setFragmentWebClient(this, webView.getWebView(), errorImage);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void initViews(View view) {
        backButton = (ImageButton) view.findViewById(R.id.ibtn_left_small);
        titleView = (TextView) view.findViewById(R.id.tv_header_title);
        rightButton = (ImageButton) view.findViewById(R.id.ibtn_right_small);
        headerRightButton = (Button) view.findViewById(R.id.btn_header_right);
        webView = (RubikWebView) view.findViewById(R.id.rwb_main);
        errorImage = (ImageView) view.findViewById(R.id.iv_error);
        functionList = (RecyclerView) view.findViewById(R.id.rclv_functions);
        closeLayout = (LinearLayout) view.findViewById(R.id.llyt_left_close);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack3();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With clearHistoryOnLoad, the close control stays in the fragment: it loads
                // defaultUrl and defers the history wipe.
                if (clearHistoryOnLoad) {
                    clearHistoryPending = true;
                    webView.getWebView().loadUrl(defaultUrl);
                } else {
                    // Otherwise the close control finishes the host activity.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void updateCloseButton() {
        if (clearHistoryPending) {
            // The flag is cleared before wiping, so the wipe happens once per pending load. For
            // example, a close tap loads defaultUrl; the next call clears history, canGoBack
            // becomes false, and the close control is flagged invisible.
            clearHistoryPending = false;
            webView.getWebView().clearHistory();
        }
        ViewUtils.setInvisible(closeLayout, !webView.getWebView().canGoBack());
    }

    @Override
    public void updateNavigation(String url) {
        // Chooses between the home icon and the back icon based on goHomeAction in the URL.
        if (url.contains(AppWapLinkConfig.goHomeAction)) {
            back_home = true;
            backButton.setImageResource(R.drawable.bg_home_unselect);
        } else {
            back_home = false;
            backButton.setImageResource(R.drawable.bg_back_unselect);
        }
        // The back button is flagged invisible when back_home is set or there is no history.
        if (back_home || (!webView.getWebView().canGoBack())) {
            ViewUtils.setInvisible(backButton, true);
        } else {
            ViewUtils.setInvisible(backButton, false);
        }
    }

    @Override
    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public WebView getWebView() {
        return webView.getWebView();
    }

    public void loadUrl3(String url) {
        if (url != null && url.trim().length() > 0) webView.getWebView().loadUrl(url);
    }

    /**
     * Like loadUrl3, but when clearHistoryOnLoad is set it also schedules the history wipe for the
     * next updateCloseButton.
     */
    public void loadUrlAndClearHistory(String url) {
        if (url != null && url.trim().length() > 0) {
            if (clearHistoryOnLoad) {
                clearHistoryPending = true;
            }
            webView.getWebView().loadUrl(url);
        }
    }

    @Override
    public void goBack3() {
        // At a home page or at the start of history, this only hides the back button and stays on
        // the page.
        if (back_home || (!webView.getWebView().canGoBack())) {
            ViewUtils.setInvisible(backButton, true);
        } else {
            // When ALiPayUtils.shouldGoBackTwice is true, two history entries are skipped;
            // otherwise one.
            if(ALiPayUtils.shouldGoBackTwice()) {
                webView.getWebView().goBackOrForward(-2);
            }else{
                webView.getWebView().goBack();
            }
        }
    }

    /**
     * Returns this so it can be chained, for example new
     * WapLinkMainFragment().setClearHistoryOnLoad(true).
     */
    public WapLinkMainFragment setClearHistoryOnLoad(Boolean flag) {
        clearHistoryOnLoad = flag;
        return this;
    }
}
