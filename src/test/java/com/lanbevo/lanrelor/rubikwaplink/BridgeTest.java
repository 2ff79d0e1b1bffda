/*
 * Exercises the bridge between a web page and the app. call wraps a method, callback and params
 * into JSON, URL-encodes it behind the rubik-x: scheme and hands it to the page's WebViewClient;
 * answer parses the javascript:callback(json) URL the web view loaded last. openPage opens
 * WapLinkMainActivity on the served page before every test, and stopBackend stops the backend
 * afterwards. Plugins that answer on the main thread are flushed by call's idle, while plugins
 * that answer asynchronously are awaited with answered. Dialog buttons, the camera, permission and
 * activity results, and the tab fragment are driven through Robolectric shadows in place of a
 * user.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import backend.BackendServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanbevo.lanrelor.rubukwaplink.R;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.lanrelor.monkey.rubikapp.home.HomeMainActivity;
import com.lanrelor.monkey.rubikapp.home.HomeWapLinkActivity;
import com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty;

import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A page calls the app by navigating to rubik-x: (the web engine hands that navigation to the
 * page's client); the app answers by loading javascript:callback(json).
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Served by the backend that openPage starts; the fragment test also uses it as the tab's
     * entry URL.
     */
    static final String PAGE = "http://127.0.0.1:18080/files/page.html";
    final Application app = RuntimeEnvironment.getApplication();
    BackendServer backend;
    WapLinkMainActivity page;

    @Before
    public void openPage() throws Exception {
        // Only page.html is served as a file, and every test opens it.
        backend = AppHost.startBackend("{\"apis\": {\"Z014006\": {}}}", "page.html");
        page = WapLinkMainActivityTest.open(PAGE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Builds {method, plugin, callback, params} with plugin always empty; params must be a JSON
     * object string, because JSONObject throws on anything else.
     */
    static void call(WebView web, String method, String callback, String params) throws Exception {
        String json = new JSONObject().put("method", method).put("plugin", "").put("callback", callback)
                .put("params", new JSONObject(params)).toString();
        // Calls the client directly, as the web engine would on navigation; the return value is
        // ignored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rubik-x:" + URLEncoder.encode(json, "UTF-8"));
        // Runs queued main-thread work, so a plugin that answers on the main thread has loaded its
        // callback before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void call(String method, String callback, String params) throws Exception {
        call(page.getWebView(), method, callback, params);
    }

    static JSONObject answer(WebView web, String callback) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The assertion message is the actual last URL, which shows what loaded instead when the
        // plugin has not answered.
        assertTrue(url, url.startsWith("javascript:" + callback + "("));
        // Cuts off the "javascript:callback(" prefix and the final ")"; for callback onType, the
        // URL javascript:onType({...}) yields {...}.
        return new JSONObject(url.substring(("javascript:" + callback + "(").length(), url.length() - 1));
    }

    JSONObject answer(String callback) throws Exception {
        return answer(page.getWebView(), callback);
    }

    /**
     * A polling predicate for plugins that answer asynchronously; it matches the callback name by
     * prefix only.
     */
    Callable<Boolean> answered(final String callback) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page.getWebView()).getLastLoadedUrl().startsWith("javascript:" + callback);
            }
        };
    }

    @Test
    public void dialogsAndPickersAnswerWhatTheUserChose() throws Exception {
        // Show and dismiss are both checked on the latest dialog, so no other dialog may open
        // between these two calls.
        call("PluginLoadingDialogShowArrayArgu", "", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call("PluginLoadingDialogDismissArrayArgu", "", "{}");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        call("PluginAlertDialogConfirmShowArrayArgu", "onAlert", "{\"title\": \"提示\", \"content\": \"已提交\", \"button\": \"知道了\"}");
        // The click only queues the answer, and idle lets it reach the web view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answer("onAlert").getBoolean("alert_status"));

        // Each select-box call uses its own callback name, so the confirm answer (true) and the
        // cancel answer (false) can be told apart from the previous load.
        call("PluginAlertDialogSelectBoxShowArrayArgu", "onSelect", "{\"title\": \"提示\", \"content\": \"取消预约？\", \"left_button\": \"否\", \"right_button\": \"是\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answer("onSelect").getBoolean("alert_status"));
        call("PluginAlertDialogSelectBoxShowArrayArgu", "onSelect2", "{\"title\": \"提示\", \"content\": \"取消预约？\", \"left_button\": \"否\", \"right_button\": \"是\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, answer("onSelect2").getBoolean("alert_status"));

        call("PluginDateSelectorArrayArgu", "onDate", "{\"date\": \"2026-05-01\"}");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 with day 18 comes back as month 06 and day
        // 18 in the answered string.
        picker.updateDate(2026, 5, 18);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-06-18", answer("onDate").getString("date"));

        call("PluginGetClientTypeArrayArgu", "onType", "{}");
        assertEquals("1", answer("onType").getString("type"));
    }

    @Test
    public void qrScanDecodesTheCameraFrameAndADeniedCameraIsToasted() throws Exception {
        // With the camera denied, the plugin first requests permission, which Robolectric records
        // as the request-permissions activity.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        call("PluginQRCodeScanningArrayArgu", "onScan", "{}");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // The denial is fed back by hand with request code 12 and result -1 (PERMISSION_DENIED);
        // the app answers with the failure toast.
        page.onRequestPermissionsResult(12, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("权限授权失败，该功能无法正常使用", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Now that the camera is granted, the plugin starts BarCodeActivity directly.
        call("PluginQRCodeScanningArrayArgu", "onScan", "{}");
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(BarCodeActivity.class.getName(), scan.getComponent().getClassName());
        // the device: a back camera with a torch
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing so that the scanner view has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        BarCodeActivity scanner = Robolectric.buildActivity(BarCodeActivity.class, scan).setup().get();
        Camera camera = openedCamera(scanner.scannerView);
        Camera.Parameters parameters = camera.getParameters();
        // Declaring OFF and TORCH as supported lets the torch button switch modes; after one click
        // the expected mode is TORCH.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        scanner.findViewById(R.id.btn_submit).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame of NV21 size (width*height luma plus half as much chroma; 640x480 needs
        // 460800 bytes) decodes to nothing, so the scanner stays open.
        scanner.scannerView.onPreviewFrame(new byte[size.width * size.height * 3 / 2], camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!scanner.isFinishing());
        // The QR is drawn inside the framing rectangle the view scans, so this frame decodes and
        // the scanner finishes with the text as its result extra.
        scanner.scannerView.onPreviewFrame(qr("RX20261212", size.width, size.height,
                scanner.scannerView.getFramingRectInPreview(size.width, size.height)), camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals("RX20261212", shadowOf(scanner).getResultIntent().getStringExtra(AppWapLinkConfig.barcodeType));

        // The scanner's result is handed to the page as an activity result, and the page answers
        // onScan with the code.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RX20261212", answer("onScan").getString("code"));
    }

    /** The camera the scanner view opened on its camera thread, once it is laid out. */
    static Camera openedCamera(ZXingScannerView view) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart (about 2 s), until the view's camera thread has set
        // its private wrapper field; idling runs any work that thread posted to the main thread.
        for (int i = 0; i < 200 && ReflectionHelpers.getField(view, "mCameraWrapper") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One second of simulated main-looper time lets delayed main-thread work run before the
        // camera is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Throws NullPointerException if the camera did not open within the wait.
        return ((CameraWrapper) ReflectionHelpers.getField(view, "mCameraWrapper")).mCamera;
    }

    /** A preview frame (NV21) of the camera looking at the QR code of the text inside the box. */
    static byte[] qr(String text, int width, int height, Rect box) throws Exception {
        // The QR takes three quarters of the box's shorter side; a 400x300 box gives side 225,
        // which leaves white margin around the code.
        int side = Math.min(box.width(), box.height()) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // Chroma bytes are set to 128, the neutral value, and the luma plane to 255, so the frame
        // starts as plain white.
        java.util.Arrays.fill(frame, (byte) 128);
        java.util.Arrays.fill(frame, 0, width * height, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Each set module blackens one luma byte, offset so the code is centred on the
                    // box; with centre (320,240) and side 225, module (0,0) lands at row 128,
                    // column 208.
                    frame[(box.centerY() - side / 2 + y) * width + box.centerX() - side / 2 + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void openIdAnswersWhenLoggedInAndACancelledLoginGoesBack() throws Exception {
        // Not yet logged in, the plugin opens the login screen instead of answering.
        call("PluginGetUserOpenIDArrayArgu", "onUser", "{}");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivty.class.getName(), login.getComponent().getClassName());
        // A cancelled login finishes the page with no answer.
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());

        // A fresh page is opened because the first one is finishing; the login status and open id
        // are written to the preferences before the call.
        page = WapLinkMainActivityTest.open(PAGE);
        SharePreferenceUtils.putBoolean(app, "UserLoginStatus", true);
        SharePreferenceUtils.putString(app, "UserOpenId", "oid-9");
        call("PluginGetUserOpenIDArrayArgu", "onUser", "{}");
        assertEquals("oid-9", answer("onUser").getString("user_openid"));
    }

    @Test
    public void paymentsAnswerTheUnpaidCode() throws Exception {
        // Neither payment completes here; each plugin answers asynchronously with the code
        // asserted below (6001 and -2), hence the waits.
        call("PluginAliPayArrayArgu", "onAliPay", "{\"sign\": \"order=1&sign=x\"}");
        AppHost.waitFor(answered("onAliPay"));
        assertEquals(6001, answer("onAliPay").getInt("code"));
        call("PluginWXPayArrayArgu", "onWxPay", "{\"prepayid\": \"wx1\"}");
        AppHost.waitFor(answered("onWxPay"));
        assertEquals(-2, answer("onWxPay").getInt("code"));
    }

    @Test
    public void cameraAndGalleryPhotosAreUploadedAndTheirUrlsAnswered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera photo is uploaded to the backend, and its uploads URL is answered
        // asynchronously.
        call("PluginAccessCameraArgu", "onCamera", "{}");
        AppHost.waitFor(answered("onCamera"));
        assertTrue(answer("onCamera").getString("imageUrl").startsWith("http://127.0.0.1:18080/files/uploads/"));

        // A picture is placed in the public Pictures directory before the gallery call; four bytes
        // suffice because only the returned URL is checked.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "report.jpg"));
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        call("PluginAccessGalleryArgu", "onPhoto", "{}");
        AppHost.waitFor(answered("onPhoto"));
        String url = answer("onPhoto").getString("imageUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/files/uploads/"));
    }

    @Test
    public void titleBarMenuCallsThePageAndPageControls() throws Exception {
        // rightType 1 with a rightList makes the right header button open a menu of these titles;
        // choosing an entry loads its callback as javascript:name().
        call("PluginTitleBarArgu", "", "{\"leftType\": \"2\", \"rightType\": \"1\", \"content\": \"更多\", \"rightList\": ["
                + "{\"title\": \"分享\", \"callback\": \"onShare\"}, {\"title\": \"收藏\", \"callback\": \"onFavorite\"}]}");
        page.findViewById(R.id.btn_header_right).performClick();
        RecyclerView menu = (RecyclerView) page.findViewById(R.id.rclv_functions);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // RecyclerView creates item views only after measure and layout, so without these calls
        // findViewHolderForAdapterPosition would find no holder.
        menu.measure(0, 0);
        menu.layout(0, 0, 320, 400);
        // Position 1 is the second entry, so its callback onFavorite is loaded and the menu is
        // hidden again.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onFavorite()", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, menu.getVisibility());

        // GoHome starts HomeMainActivity, and CloseWebView finishes the page.
        call("PluginGoHomeArgu", "", "{}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), home.getComponent().getClassName());
        call("PluginCloseWebViewArrayArgu", "", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theHistoryTabsFragmentAnswersToo() throws Exception {
        // Static fields are set before setup so that the tab's web view loads PAGE on its first
        // load.
        HomeWapLinkActivity.entryUrl = PAGE;
        HomeWapLinkActivity.firstLoad = true;
        HomeWapLinkActivity host = Robolectric.buildActivity(HomeWapLinkActivity.class).setup().get();
        // The fragment container id comes from the app's R, not from this module's R.
        WebView web = ((WapLinkMainFragment) host.getSupportFragmentManager().findFragmentById(com.lanrelor.monkey.rubikapp.R.id.fllt_waplink)).getWebView();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        call(web, "PluginGetClientTypeArrayArgu", "onType", "{}");
        assertEquals("1", answer(web, "onType").getString("type"));
        // Going back inside the tab leaves the host activity running.
        call(web, "PluginGoBackArgu", "", "{}");
        assertTrue(!host.isFinishing());
        call(web, "PluginAlertDialogSelectBoxShowArrayArgu", "onSelect", "{\"title\": \"提示\", \"content\": \"取消预约？\", \"left_button\": \"否\", \"right_button\": \"是\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answer(web, "onSelect").getBoolean("alert_status"));
        // a page that finishes loading once the tab's fragment is gone
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(com.lanrelor.monkey.rubikapp.R.id.fllt_waplink)).commitNow();
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
    }
}
