/*
 * Wires a WebView to its host screen. It appends the user agent suffix, records page titles, and
 * installs a WebViewClient for either a WapLinkBaseActivity or a WapLinkBaseFragment. Both client
 * variants share static state: hasLoadError is reset on page start, set on error, and read in
 * onPageFinished to choose between the web view and the other content view; pageTitles feeds
 * updateTitle. shouldOverrideUrlLoading takes over navigations: rubik-x URLs are decoded into a
 * PGMethodModel and dispatched by method name to JSUtils, intent URLs start an external Activity,
 * and the rest are loaded in the same view. Requests under resourceBaseUrl are answered from files
 * under cacheDirPath when such a file exists.
 */
package com.lanbevo.lanrelor.rubikwaplink.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkBaseActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkBaseFragment;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanbevo.lanrelor.rubikwaplink.model.PGMethodModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {

    /**
     * Static, so titles from every WebView set up here share one map. Entries are keyed by
     * view.getUrl() when the title arrives.
     */
    public static HashMap<String, String> pageTitles = new HashMap<String, String>();//根据URL获取页面标题

    /**
     * Shared by every WebView set up by these methods; a page's result is only read back in its
     * own onPageFinished.
     */
    public static boolean hasLoadError = false;

    /**
     * 追加自定义UA : termType/rubikui
     */
    public static void appendUserAgent(WebView webView) {
        // Nothing checks for an existing suffix, so calling this twice on one WebView appends it
        // twice.
        String userAgentStr = webView.getSettings().getUserAgentString() + AppWapLinkConfig.userAgentSuffix;
        webView.getSettings().setUserAgentString(userAgentStr);
    }

    /**
     * 添加Chrome Client，用来获取页面标题
     */
    public static void setTitleChromeClient(WebView webView) {
        // Replaces any WebChromeClient already set on the view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // onPageFinished looks the title up by its own URL, so it is found only when that
                // URL equals view.getUrl() here; otherwise updateTitle gets null.
                pageTitles.put(view.getUrl(), title);
            }
        });

    }

    /**
     * 单独Activity
     */
    public static void setActivityWebClient(final WapLinkBaseActivity activity, final WebView webView,
                                            final View contentView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasLoadError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted时，url设置为0
                ALiPayUtils.payParams.put("url", "0");
                // Cleared before each load so an error from the previous page does not hide this
                // one; any onReceivedError for this load sets it again before onPageFinished reads
                // it.
                hasLoadError = false;
                activity.showLoading();
                activity.updateNavigation(url);
            }

            /**
             * 加载完成，移除“努力加载中..”之类的文字提示，判断是否显示错误页面
             */
            @Override
            public void onPageFinished(WebView view, String dataUrl) {
                super.onPageFinished(view, dataUrl);
                // The two setGone calls get opposite flags, so the web view and the content view
                // switch together on hasLoadError.
                ViewUtils.setGone(webView, hasLoadError);
                ViewUtils.setGone(contentView, !hasLoadError);
                // hideLoading is skipped while the activity is finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.hideLoading();
                }
                activity.updateCloseButton();
                activity.updateTitle(pageTitles.get(dataUrl));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL goes to handleUrl unless it contains ALiPayUtils.h5PayUrl while
                // ALiPayUtils.isH5Pay() is true. In that case nothing is loaded here, because true
                // is still returned.
                if (!url.contains(ALiPayUtils.h5PayUrl) || !ALiPayUtils.isH5Pay()) {
                    handleUrl(view, url, activity);
                }
                // Returning true stops the WebView from loading the URL itself, so ordinary pages
                // open only through handleUrl's loadUrl call.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                // Below HONEYCOMB the method returns null and the WebView loads the request
                // normally.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    response = super.shouldInterceptRequest(view, url);
                    try {
                        // A matching local file replaces the default response. An IOException from
                        // path resolution or opening the file leaves the default response from
                        // super in place.
                        response = interceptLocalResource(activity, response, url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
    }

    /**
     * 嵌入Fragment
     */
    public static void setFragmentWebClient(final WapLinkBaseFragment fragment, final WebView webView,
                                            final View contentView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hasLoadError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted时，url设置为0
                ALiPayUtils.payParams.put("url", "0");
                hasLoadError = false;
                fragment.showLoading();
                fragment.updateNavigation(url);

            }

            /**
             * 加载完成，移除“努力加载中..”之类的文字提示，判断是否显示错误页面
             */
            @Override
            public void onPageFinished(WebView view, String dataUrl) {
                super.onPageFinished(view, dataUrl);
                // Unlike the Activity client, navigation is also updated when the page finishes,
                // with the final URL.
                fragment.updateNavigation(dataUrl);
                ViewUtils.setGone(webView, hasLoadError);
                ViewUtils.setGone(contentView, !hasLoadError);
                // hideLoading is skipped when the fragment has no host Activity or that Activity
                // is finishing.
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.hideLoading();
                }
                fragment.updateCloseButton();
                fragment.updateTitle(pageTitles.get(dataUrl));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains(ALiPayUtils.h5PayUrl) || !ALiPayUtils.isH5Pay()) {
                    handleUrlForFragment(view, url, fragment);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    response = super.shouldInterceptRequest(view, url);
                    try {
                        // getActivity() may be null for a detached fragment;
                        // interceptLocalResource never reads its context argument.
                        response = interceptLocalResource(fragment.getActivity(), response, url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
    }

    /**
     * Field initializers run before this body, so the empty map declared below is replaced by the
     * scan of jsFilesPath.
     */
    public WebViewUtils(Context context, String jsFilesPath) {
        fileMap = AssetsUtils.collectFileMap(new File(jsFilesPath));
    }

    //key为文件名，value为文件路径
    public HashMap<String, String> fileMap = new HashMap<String, String>();


    /**
     * 拦截资源请求，使用本地资源
     */
    public static WebResourceResponse interceptLocalResource(Context context, WebResourceResponse response, String url)
            throws IOException {
        if (url.startsWith(AppWapLinkConfig.resourceBaseUrl)) {
            // Example: resourceBaseUrl + "/js/app.js" leaves "/js/app.js", giving cacheDirPath +
            // "/" + "/js/app.js"; File normalizes the doubled separator. A query string stays part
            // of the file name.
            String localFilePath = url.substring(AppWapLinkConfig.resourceBaseUrl.length());
            File localFile = new File(AppWapLinkConfig.cacheDirPath + File.separator + localFilePath);
            // Canonical paths resolve ".." segments and symbolic links before the comparison
            // below.
            String basePath = new File(AppWapLinkConfig.cacheDirPath).getCanonicalPath();
            String filePath = localFile.getCanonicalPath();
            // Adding the separator keeps sibling names out: with base /x/assets, the path
            // /x/assets2/a fails because it does not start with "/x/assets/".
            boolean insideCacheDir = filePath.startsWith(
                    basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
            // If the file is missing or lies outside cacheDirPath, the response passed in is
            // returned unchanged.
            if (insideCacheDir && localFile.exists()) {
                FileInputStream localCopy = new FileInputStream(localFile);
                // The content type is guessed from the file name and is null when unknown, and the
                // charset is always UTF-8. The stream is handed to the response and is not closed
                // here.
                response = new WebResourceResponse(URLConnection.guessContentTypeFromName(localFile.getName()), "UTF-8", localCopy);
            }
        }
        return response;
    }


    /**
     * url分类处理
     */
    public static void handleUrl(WebView webView, String url, WapLinkBaseActivity activity) {
        // Example: "rubik-x:%7B...%7D" is decoded as a whole to "rubik-x:{...}", then the first
        // eight characters are dropped, which is the seven-character prefix plus the next
        // character. URLDecoder also turns '+' into a space.
        if (url.startsWith("rubik-x")) {
            String decodeJson = url;
            try {
                decodeJson = java.net.URLDecoder.decode(url, "UTF-8");
                decodeJson = decodeJson.substring(8);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // Malformed JSON throws JSONException, which is printed and ignored.
                PGMethodModel model = new PGMethodModel(new JSONObject(decodeJson));
                dispatchActivityMethod(activity, model);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("intent://") || url.startsWith("alipays://")) {
            try {
                // The category is added and the component and selector cleared, so only an
                // Activity that matches the intent implicitly and accepts BROWSABLE can be
                // started. A parse failure or no matching Activity ends in the catch.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // Request code -1 means no result is delivered back for this launch.
                activity.startActivityIfNeeded(intent, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other scheme is loaded into the same view; this is the only path by which
            // ordinary links navigate.
            webView.loadUrl(url);
        }
    }

    /**
     * url分类处理
     */
    public static void handleUrlForFragment(WebView webView, String url, WapLinkBaseFragment fragment) {
        if (url.startsWith("rubik-x")) {
            String decodeJson = url;
            try {
                decodeJson = java.net.URLDecoder.decode(url, "UTF-8");
                decodeJson = decodeJson.substring(8);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                PGMethodModel model = new PGMethodModel(new JSONObject(decodeJson));
                dispatchFragmentMethod(fragment, model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // With the fragment detached, getActivity() is null and the resulting exception
                // ends in the catch below.
                fragment.getActivity().startActivityIfNeeded(intent, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * 根据模型的methodName ，执行对应方法
     */
    private static void dispatchActivityMethod(WapLinkBaseActivity activity, PGMethodModel model) {
        // Method names are matched exactly, and an unknown name does nothing. The plugin field is
        // not consulted.
        if ("PluginLoadingDialogShowArrayArgu".equals(model.method)) {
            JSUtils.showProgress(activity);//显示loading
        } else if ("PluginLoadingDialogDismissArrayArgu".equals(model.method)) {
            JSUtils.hideProgress(activity);//隐藏loading
        } else if ("PluginAlertDialogConfirmShowArrayArgu".equals(model.method)) {
            JSUtils.showTipDialog(activity, model.callback, model.params);//显示消息对话框
        } else if ("PluginAlertDialogSelectBoxShowArrayArgu".equals(model.method)) {
            JSUtils.showConfirmDialog(activity, model.callback, model.params);//显示选择对话框
        } else if ("PluginDateSelectorArrayArgu".equals(model.method)) {
            JSUtils.showDatePicker(activity, model.callback, model.params);//显示日期选择
        } else if ("PluginTimeSelectorArrayArgu".equals(model.method)) {
            JSUtils.showTimePicker(activity, model.callback, model.params);//显示时间选择
        } else if ("PluginQRCodeScanningArrayArgu".equals(model.method)) {
            JSUtils.requestCameraPermission(activity, model.callback);//扫描二维码
        } else if ("PluginGetUserOpenIDArrayArgu".equals(model.method)) {
            JSUtils.ensureLogin(activity, model.callback);//获取用户OpenID
        } else if ("PluginWXPayArrayArgu".equals(model.method)) {
            JSUtils.payWithWeixin(activity, model.callback, model.params);//微信支付
        } else if ("PluginAliPayArrayArgu".equals(model.method)) {
            JSUtils.payWithAlipay(activity, model.callback, model.params);//支付宝支付
        } else if ("PluginAccessCameraArgu".equals(model.method)) {
            JSUtils.requestPhotoPermission(activity, model.callback);//调用相机
        } else if ("PluginAccessGalleryArgu".equals(model.method)) {
            JSUtils.takePhoto(activity, model.callback);//图库选择照片
        } else if ("PluginTitleBarArgu".equals(model.method)) {
            JSUtils.setTitleBar(activity, model.callback, model.params);//动态设置标题栏
        } else if ("PluginCloseWebViewArrayArgu".equals(model.method)) {
            JSUtils.closePage(activity, model.callback, model.params);//客户端关闭当前页面
        } else if ("PluginGoBackArgu".equals(model.method)) {
            JSUtils.reloadPage(activity, model.callback, model.params);//客户端返回
        } else if ("PluginGetClientTypeArrayArgu".equals(model.method)) {
            JSUtils.callbackType(activity, model.callback, model.params);//返回客户端类型
        } else if ("PluginGoHomeArgu".equals(model.method)) {
            JSUtils.openHomePage(activity, model.callback, model.params);//返回首页
        }
    }

    /**
     * 根据模型的methodName ，执行对应方法
     */
    private static void dispatchFragmentMethod(WapLinkBaseFragment fragment, PGMethodModel model) {
        // The branch order differs from dispatchActivityMethod, but because every name is
        // distinct, each method reaches the same JSUtils call.
        if ("PluginLoadingDialogShowArrayArgu".equals(model.method)) {
            JSUtils.showProgress(fragment);//显示loading
        } else if ("PluginLoadingDialogDismissArrayArgu".equals(model.method)) {
            JSUtils.hideProgress(fragment);//隐藏loading
        } else if ("PluginAlertDialogConfirmShowArrayArgu".equals(model.method)) {
            JSUtils.showTipDialog(fragment, model.callback, model.params);//显示消息对话框
        } else if ("PluginAlertDialogSelectBoxShowArrayArgu".equals(model.method)) {
            JSUtils.showConfirmDialog(fragment, model.callback, model.params);//显示选择对话框
        } else if ("PluginDateSelectorArrayArgu".equals(model.method)) {
            JSUtils.showDatePicker(fragment, model.callback, model.params);//显示日期选择
        } else if ("PluginTimeSelectorArrayArgu".equals(model.method)) {
            JSUtils.showTimePicker(fragment, model.callback, model.params);//显示时间选择
        } else if ("PluginQRCodeScanningArrayArgu".equals(model.method)) {
            JSUtils.requestCameraPermission(fragment, model.callback);//扫描二维码
        } else if ("PluginGetUserOpenIDArrayArgu".equals(model.method)) {
            JSUtils.ensureLogin(fragment, model.callback);//获取用户OpenID
        } else if ("PluginWXPayArrayArgu".equals(model.method)) {
            JSUtils.payWithWeixin(fragment, model.callback, model.params);//微信支付
        } else if ("PluginAliPayArrayArgu".equals(model.method)) {
            JSUtils.payWithAlipay(fragment, model.callback, model.params);//支付宝支付
        } else if ("PluginAccessCameraArgu".equals(model.method)) {
            JSUtils.requestPhotoPermission(fragment, model.callback);//调用相机
        } else if ("PluginAccessGalleryArgu".equals(model.method)) {
            JSUtils.takePhoto(fragment, model.callback);//图库选择照片
        } else if ("PluginTitleBarArgu".equals(model.method)) {
            JSUtils.setTitleBar(fragment, model.callback, model.params);//动态设置标题栏
        } else if ("PluginCloseWebViewArrayArgu".equals(model.method)) {
            JSUtils.closePage(fragment, model.callback, model.params);//客户端关闭当前页面
        } else if ("PluginGoBackArgu".equals(model.method)) {
            JSUtils.reloadPage(fragment, model.callback, model.params);//客户端返回
        } else if ("PluginGoHomeArgu".equals(model.method)) {
            JSUtils.openHomePage(fragment, model.callback, model.params);//返回首页
        } else if ("PluginGetClientTypeArrayArgu".equals(model.method)) {
            JSUtils.callbackType(fragment, model.callback, model.params);//返回客户端类型
        }
    }

}
