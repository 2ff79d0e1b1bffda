/*
 * Global HTTP switches held as public non-final statics, so the app may change them at run time.
 */
package com.lanbevo.lanrelor.httpclient.config;

import okhttp3.MediaType;

public class AppHttpConfig {
    // 开启后请求与响应写入日志
    public static boolean DEVELOPER_MODE = false;
    // 上传附件的类型
    public static MediaType FILE_MEDIA_TYPE = MediaType.parse("application/octet-stream");
}
