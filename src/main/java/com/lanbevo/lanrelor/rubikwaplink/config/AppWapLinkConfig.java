/*
 * Process-wide settings for the web link screens. It holds static strings read by the web view and
 * asset code, two settable Activity classes, and a singleton built by init. init stores the
 * application context and the useLocalAssets switch, and computes cacheDirPath. AssetsUtils copies
 * into cacheDirPath and WebViewUtils serves files from it. Loader.preload then starts the
 * first-run asset copy.
 */
package com.lanbevo.lanrelor.rubikwaplink.config;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.lanbevo.lanrelor.rubikwaplink.utils.AssetsUtils;

import java.io.File;

public class AppWapLinkConfig {
    //JS仓库文件存放的路径
    public static String cacheDirPath;

    public static String goHomeAction = "action=gohome";

    /**
     * Appended as-is by WebViewUtils.appendUserAgent, so its two leading spaces are the separator
     * from the existing user agent.
     */
    public static String userAgentSuffix = "  termtype/rubikui";

    //保存Assets/files文件夹下面的所有文件，对应APP目录下的files文件夹
    public static String assetsDirName = "assets";
    /**
     * Prefix matched by WebViewUtils.interceptLocalResource; the rest of the URL after it is
     * resolved under cacheDirPath.
     */
    public static String resourceBaseUrl = "http://resources.static-host.example";
    public static String barcodeType = "barcode";
    public static final String getJsonMethod = "getJson";
    public static final String photoTempUri = "file:///sdcard/temp.jpg";
    public static final String signKey = "sign";

    /**
     * sdcard路径：/sdcard/包名/assets
     */
    public static void initCacheDirPath(Context context) {
        // Recomputed on each call from the given Context; AssetsUtils.copyAssetsOnFirstRun calls
        // it again before copying.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + context.getPackageName();
        cacheDirPath = path + File.separator + assetsDirName;
    }

    public static Class<? extends Activity> wapLinkActivityClass;

    public static Class<? extends Activity> getWapLinkActivityClass() {
        return wapLinkActivityClass;
    }

    public static void setWapLinkActivityClass(Class<? extends Activity> setWapLinkActivityClass) {
        wapLinkActivityClass = setWapLinkActivityClass;
    }

    public static Class<? extends Activity> defaultActivityClass;

    public static Class<? extends Activity> getDefaultActivityClass() {
        return defaultActivityClass;
    }

    public static void setDefaultActivityClass(Class<? extends Activity> setDefaultActivityClass) {
        defaultActivityClass = setDefaultActivityClass;
    }


    private static AppWapLinkConfig instance;
    private Context context;
    private boolean useLocalAssets;

    /**
     * 初始化: useLocalAssets 为 true 时预加载把 assets/files 复制到 cacheDirPath，
     * resourceBaseUrl 下的请求由本地文件应答。已设置的 Activity 类保持不变。
     */
    public static void init(Context context, boolean useLocalAssets) {
        // Each call builds a fresh instance, so a Loader obtained earlier keeps reading the
        // previous instance's fields.
        instance = new AppWapLinkConfig();
        // Storing the application context means a passed Activity is not retained here.
        instance.context = context.getApplicationContext();
        instance.useLocalAssets = useLocalAssets;
        initCacheDirPath(context);
    }

    /**
     * Null until init has been called.
     */
    public static AppWapLinkConfig getInstance() {
        return instance;
    }

    public Loader getLoader() {
        return new Loader();
    }

    public class Loader {
        /**
         * Does nothing when useLocalAssets is false; otherwise the copy runs in the background,
         * and only while the first-run flag is unset.
         */
        public void preload() {
            if (useLocalAssets) {
                AssetsUtils.copyAssetsOnFirstRun(context);
            }
        }
    }
}
