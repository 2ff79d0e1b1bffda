/*
 * Static settings shared by the update code; each stays null until something assigns it.
 */
package com.lanbevo.lanrelor.rubikupdate.config;

import android.app.Activity;

public class UpdateConfig {
    // 检查更新的主界面
    public static Class<? extends Activity> mainActivityClass;
    // zip解压目录
    public static String zipDir;
    // zip版本信息文件
    public static String zipVersionFile;
}
