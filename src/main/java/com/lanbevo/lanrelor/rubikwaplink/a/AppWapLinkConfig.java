package com.lanbevo.lanrelor.rubikwaplink.a;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppWapLinkConfig {
    //JS仓库文件存放的路径
    public static String cacheDirPath;

    public static String goHomeAction = "action=gohome";

    public static String userAgentSuffix = "  termtype/rubikui";

    //保存Assets/files文件夹下面的所有文件，对应APP目录下的files文件夹
    public static String assetsDirName = "assets";
    public static String resourceBaseUrl = "http://resources.static-host.example";
    public static String barcodeType = "barcode";
    public static final String getJsonMethod = "getJson";
    public static final String photoTempUri = "file:///sdcard/temp.jpg";
    public static final String signKey = "sign";

    /**
     * sdcard路径：/sdcard/包名/assets
     */
    public static void initCacheDirPath(Context context) {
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


}
