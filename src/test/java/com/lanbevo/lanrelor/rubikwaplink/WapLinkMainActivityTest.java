/*
 * Drives WapLinkMainActivity as the web engine would: open launches it with the page URL as its
 * url extra, and pageLoads replays one load's callbacks so that the header title and the close
 * button update. The tests cover back navigation through the history, the error image after a
 * failed load, and bundled files being copied into the cache dir and served locally in place of
 * the request. BridgeTest in the same package opens its pages through open.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.lanrelor.monkey.rubikapp.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WapLinkMainActivityTest {
    static final String PAGE = "http://127.0.0.1:18080/files/a.html";

    /**
     * setup runs create, start and resume, so the web view has already been asked to load url when
     * this returns.
     */
    static WapLinkMainActivity open(String url) {
        return Robolectric.buildActivity(WapLinkMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WapLinkMainActivity.class).putExtra("url", url)).setup().get();
    }

    /** The web engine's part: a page that started, got its title and finished loading. */
    static void pageLoads(WapLinkMainActivity page, String url, String title) {
        WebView web = page.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        // History is pushed by hand, between the start of the load and the title, so that
        // canGoBack-based logic sees the page as loaded.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        client.onPageFinished(web, url);
    }

    @Test
    public void thePageLoadsWithTheTitleAndBackWalksTheHistoryThenCloses() {
        WapLinkMainActivity page = open(PAGE);
        WebView web = page.getWebView();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The configured suffix is appended to the user agent string.
        assertTrue(web.getSettings().getUserAgentString().endsWith(AppWapLinkConfig.userAgentSuffix));
        pageLoads(page, PAGE, "预约挂号");
        assertEquals("预约挂号", ((TextView) page.findViewById(R.id.tv_header_title)).getText().toString());
        // On the first page the close button stays invisible; it becomes visible once the web view
        // can go back and a second page loads.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.llyt_left_close).getVisibility());

        // Plain http links are loaded in the same web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/files/b.html");
        assertEquals("http://127.0.0.1:18080/files/b.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        pageLoads(page, "http://127.0.0.1:18080/files/b.html", "选择科室");
        assertEquals(View.VISIBLE, page.findViewById(R.id.llyt_left_close).getVisibility());

        // While the web view can go back, back steps through the history (one goBack is recorded);
        // once it cannot, the same button finishes the activity.
        page.findViewById(R.id.ibtn_left_small).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.ibtn_left_small).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGoHomePageClosesOnBackAndAFailedLoadShowsTheErrorImage() {
        // The goHomeAction marker in the query makes back close the page even though canGoBack is
        // true, which is why zero goBack calls are expected.
        WapLinkMainActivity page = open(PAGE + "?" + AppWapLinkConfig.goHomeAction);
        WebView web = page.getWebView();
        shadowOf(web).setCanGoBack(true);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, PAGE + "?" + AppWapLinkConfig.goHomeAction, null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; an error reported before onPageFinished leaves
        // the error image shown and the web view gone.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        client.onPageFinished(web, PAGE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        page.findViewById(R.id.ibtn_left_small).performClick();
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void theAppsStartCopiesTheBundledFilesAndThePageIsServedTheLocalCopies() throws Exception {
        final WapLinkMainActivity page = open(PAGE);
        final String url = AppWapLinkConfig.resourceBaseUrl + "/files/rubik-bridge.js";
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns null until the local copy exists, so the wait polls until the start-up
                // copy has finished.
                return shadowOf(page.getWebView()).getWebViewClient().shouldInterceptRequest(page.getWebView(), url) != null;
            }
        });
        WebResourceResponse response = shadowOf(page.getWebView()).getWebViewClient().shouldInterceptRequest(page.getWebView(), url);
        assertEquals("text/javascript", response.getMimeType());
        InputStream expected = RuntimeEnvironment.getApplication().getAssets().open("files/rubik-bridge.js");
        // The served bytes must equal the bundled asset, compared as UTF-8 text.
        assertEquals(read(expected), read(response.getData()));
    }

    @Test
    public void withNoStorageAtTheFirstStartTheFilesAreCopiedAtALaterOne() throws Exception {
        // Waiting for the copy made at app start first ensures that the deletion below is not
        // undone by a copy still in progress.
        final java.io.File copy = new java.io.File(AppWapLinkConfig.cacheDirPath, "files/rubik-bridge.js");
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return copy.exists();
            }
        });
        // the device before its first start, now with no storage mounted
        assertTrue(copy.delete());
        // Clears the copied flag, which is keyed by the cache dir path, as on a device that has
        // never copied.
        com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), AppWapLinkConfig.cacheDirPath, false);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        // With storage unmounted preload copies nothing and leaves the flag false, so a later
        // start tries again.
        AppWapLinkConfig.getInstance().getLoader().preload();
        assertTrue(!com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), AppWapLinkConfig.cacheDirPath));
        // the next start, with storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppWapLinkConfig.getInstance().getLoader().preload();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return copy.exists();
            }
        });
    }

    /**
     * Reads until read returns zero or less (it returns -1 at end of stream for this non-empty
     * buffer), closes the stream, and decodes the bytes as UTF-8.
     */
    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
