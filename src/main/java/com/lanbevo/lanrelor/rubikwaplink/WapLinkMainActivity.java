/*
 * Full-screen browser that loads the "url" extra into a RubikWebView and keeps the header in step
 * with the page. WebViewUtils adds to the user agent and installs a title chrome client and a web
 * client bound to this activity. The header callbacks set the back icon, the title and the close
 * control. The back key and the back button both go through goBack2, which either closes the
 * activity or steps back through WebView history; the close control always finishes.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.RubikWebView;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanbevo.lanrelor.rubikwaplink.utils.WebViewUtils;
import com.lanbevo.lanrelor.rubukwaplink.R;

import icepick.State;

public class WapLinkMainActivity extends WapLinkBaseActivity {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private Button headerRightButton;
    private RubikWebView webView;
    private ImageView errorImage;
    private RecyclerView functionList;
    private LinearLayout closeLayout;
    /**
     * Injected from the "url" extra by Dart and preserved by Icepick.
     */
    @State
    @Optional
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_waplink_main_r);
        // Must run first, because the WebViewUtils calls below use the webView and errorImage
        // found here.
        initViews();
        WebViewUtils.appendUserAgent(webView.getWebView());
        WebViewUtils.setTitleChromeClient(webView.getWebView());
        WebViewUtils.setActivityWebClient(this, webView.getWebView(), errorImage);
        // A null or blank url loads nothing, so the page stays empty.
        loadUrl2(url);
    }


    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_left_small);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        rightButton = (ImageButton) findViewById(R.id.ibtn_right_small);
        headerRightButton = (Button) findViewById(R.id.btn_header_right);
        webView = (RubikWebView) findViewById(R.id.rwb_main);
        errorImage = (ImageView) findViewById(R.id.iv_error);
        functionList = (RecyclerView) findViewById(R.id.rclv_functions);
        closeLayout = (LinearLayout) findViewById(R.id.llyt_left_close);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack2();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void updateNavigation(String url) {
        ViewUtils.setInvisible(backButton, false);
        ViewUtils.setInvisible(headerRightButton, true);
        ViewUtils.setInvisible(rightButton, true);
        // hide quick menu and resize webview


        ViewUtils.setGone(functionList, true);
        // A URL containing goHomeAction sets back_home, which makes goBack2 finish the activity
        // instead of walking history; the icon switches to the home image as well.
        if (url.contains(AppWapLinkConfig.goHomeAction)) {
            back_home = true;
            backButton.setImageResource(R.drawable.bg_home_unselect);
        } else {
            back_home = false;
            backButton.setImageResource(R.drawable.bg_back_unselect);
        }
    }

    @Override
    public void updateCloseButton() {
        // The invisible flag is true when the WebView has no page to go back to.
        ViewUtils.setInvisible(closeLayout, !webView.getWebView().canGoBack());
    }

    @Override
    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public WebView getWebView() {
        return webView.getWebView();
    }

    /**
     * Trims only for the emptiness check; the original url is what gets loaded.
     */
    public void loadUrl2(String url) {
        if (url != null && url.trim().length() > 0) webView.getWebView().loadUrl(url);
    }

    @Override
    public void goBack2() {
        // Closes the activity on a home page or when history is empty. For example, on the first
        // page loaded, canGoBack is false, so back finishes.
        if (back_home || (!webView.getWebView().canGoBack())) {
            finish();
        } else {

            // When ALiPayUtils.shouldGoBackTwice is true, goBackOrForward(-2) steps back two
            // entries instead of one.
            if(ALiPayUtils.shouldGoBackTwice()) {
                webView.getWebView().goBackOrForward(-2);
            }else{
                webView.getWebView().goBack();
            }

        }
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only the first back-key event is handled; repeats from a held key go to super. Returning
        // true keeps the default back handling from running.
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            goBack2();
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }
}
