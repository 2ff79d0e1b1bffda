/*
 * Sends form-encoded or multipart POST requests through OkHttp, and downloads files over
 * HttpURLConnection while reporting progress to a Handler. The builder methods put headers into a
 * static Request.Builder shared by every instance and extra parameters into a per-instance map.
 * setBaseUrl creates the static OkHttpClient, sets the builder's URL and registers the instance in
 * AppHttpContexts. Each post merges the extra parameters into the caller's JSON and sends it as
 * the requestData field. It logs request and response when the global developer flag is on, and
 * wraps the body text in AppResponse. downloadFile is static and uses none of this configuration.
 */
package com.lanbevo.lanrelor.httpclient.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lanbevo.lanrelor.httpclient.config.AppHttpConfig;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.exception.AppHttpException;
import com.lanbevo.lanrelor.httpclient.model.AppResponse;
import com.lanbevo.lanrelor.httpclient.model.RubikFormBody;
import com.lanbevo.lanrelor.httpclient.utils.DateUtils;
import com.lanbevo.lanrelor.httpclient.utils.WriteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {
    public static final String TAG        = "HttpClient";
    /**
     * Static, so one client serves all instances; it stays null until setBaseUrl gets a non-empty
     * URL, and both post methods need it.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Static and shared: each constructor call replaces it, and every header, URL and body set
     * through any instance lands on this one builder, so later requests carry all headers added so
     * far.
     */
    public static Request.Builder headerBuilder;
    /**
     * A key added twice keeps only the latest value, and an entry overrides a key of the same name
     * already in the caller's JSON.
     */
    HashMap<String, String> extraParams     = new HashMap<String, String>();

    public String          url;
    public Context         context;
    public Boolean         debugEnabled = false;
    private Request        request;

    private RequestBody    requestBody;

    public String          logPath;


    public HttpClient(Context context) {
        this.context = context;
        // Starts a fresh builder with three default headers, dropping headers that any earlier
        // instance added.
        headerBuilder = new Request.Builder()
                .addHeader("Content-type", "application/x-www-form-urlencoded222;charset=utf-8")
                .addHeader("K","1234567")
                .addHeader("Accept", "application/xml");
    }

    //设置是否开启DEVELOPER_MODE
    public HttpClient setDebug(boolean debug) {
        // Writes a global flag, so it switches logging for every instance, not only this one.
        AppHttpConfig.DEVELOPER_MODE = debug;
        return this;
    }

    //设置日志保存的路径
    public HttpClient setLogPath(String logPath) {
        // File logging happens only when this is non-blank and the developer flag is on; null or
        // blank logs to Logcat only.
        this.logPath = logPath;
        return this;
    }

    // 为请求添加Header参数
    public HttpClient addHeader(String key, String value) {
        // OkHttp's addHeader appends rather than replaces, so adding the same key twice sends both
        // values.
        headerBuilder
                .addHeader(key, value);
        return this;
    }

    //为请求添加参数
    public HttpClient addParam(String key, String value) {
        extraParams.put(key, value);
        return this;
    }

    // 设置基础的URL
    public HttpClient setBaseUrl(String baseurl) {
        // A null or empty URL leaves url, the client and the builder unchanged and only shows a
        // toast; the instance is still registered below.
        if (baseurl != null && baseurl.length() > 0) {
            this.url = baseurl;
            // A new client is made on each valid call and replaces the one that earlier requests
            // used.
            okHttpClient = new OkHttpClient();
            headerBuilder
                    .url(baseurl);
        } else {
            Toast.makeText(context, "请先在项目Application中初始化HttpClient", Toast.LENGTH_SHORT).show();
        }
        AppHttpContexts.httpClient = this;
        return this ;
    }


    //post表单数据的方式发出请求
    public synchronized AppResponse postForm(JSONObject jsonObject) throws AppHttpException {
        // The whole JSON, with the extras merged in, travels as one form field named requestData;
        // the body and request stay in fields until the next call overwrites them.
        requestBody = new RubikFormBody.Builder().add("requestData", putExtraParams(jsonObject).toString()).build();
        // post on the shared builder sets the method and replaces any body from an earlier call,
        // while the headers collected so far are kept.
        request = headerBuilder.post(requestBody).build();
        return execute(jsonObject,request);
    }

    public synchronized AppResponse postWithAttachments(JSONObject jsonObject, ArrayList<File> fileArrayList) throws AppHttpException {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("requestData",putExtraParams(jsonObject).toString());

        // Files become parts attachment_1 to attachment_n in list order, each with its part name
        // as file name; indexes 0 and 1 give attachment_1 and attachment_2. An empty list sends
        // only requestData.
        for (int i = 0;i < fileArrayList.size();i++){
            multipartBuilder.addFormDataPart("attachment_"+(i+1),"attachment_"+(i+1),
                    RequestBody.create(AppHttpConfig.FILE_MEDIA_TYPE,fileArrayList.get(i)));
        }
        request = headerBuilder.post(multipartBuilder.build()).build();
        return execute(jsonObject,request);
    }

    /**
     * The extra params are merged into jsonObject before the body is built from it, so they are
     * sent, logged and kept in AppResponse.
     */
    private JSONObject putExtraParams(JSONObject jsonObject) {
        try {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * A synchronous OkHttp call, which Android forbids on the main thread. It logs first and then
     * sends; only IOException is turned into AppHttpException. The result holds the body text, the
     * base url and the JSON as sent, extras included.
     */
    private AppResponse execute(JSONObject jsonObject, Request request) throws AppHttpException {
        logRequest(jsonObject);
        String responseString ;
        try {
            Response response = okHttpClient.newCall(request).execute();
            responseString = response.body().string();
            logResponse(responseString);
        } catch (IOException e) {
            e.printStackTrace();
            throw new AppHttpException("网络异常，返回状态错误");
        }
        return new AppResponse(responseString,url,jsonObject.toString());
    }

    private void logResponse(String responseString) {
        // Responses are logged only in developer mode; the file entry gets a line break, the
        // current time and the response text.
        if (AppHttpConfig.DEVELOPER_MODE) {
            Log.i(TAG, responseString);
            if (logPath != null && logPath.trim().length() > 0) {
                //日志保存
                WriteUtils.writeFile(System.getProperty("line.separator")
                        + "时间：" + DateUtils.getCurrentTime()
                        + System.getProperty("line.separator")
                        + "出参：" + responseString, logPath);
            }
        }
    }

    /**
     * The request's url and JSON go to Logcat and, when logPath is set, into the file, before
     * anything is sent.
     */
    private void logRequest(JSONObject jsonObject){
        if (AppHttpConfig.DEVELOPER_MODE) {
            Log.i(TAG, "url: " + url);
            Log.i(TAG, jsonObject.toString());
            //日志保存
            if (logPath != null && logPath.trim().length() > 0) {
                WriteUtils.writeFile(System.getProperty("line.separator")
                        + "时间：" + DateUtils.getCurrentTime()
                        + System.getProperty("line.separator")
                        + "url：" + url
                        + System.getProperty("line.separator")
                        + "入参：" + jsonObject, logPath);
            }
        }
    }



    /**
     * Runs on the calling thread and posts what=1 progress (arg1 total length, arg2 bytes so far)
     * and what=3 on completion. A non-200 status, a malformed URL or an I/O error all surface as a
     * plain Exception with one message.
     */
    public static void downloadFile(
            String url, File file,
            Handler handler) throws Exception {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            // Both limits are 20 seconds, one for connecting and one for each read.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            if (conn.getResponseCode() == 200) {
                // getContentLength gives -1 when the server sends no length; no existing file
                // matches that, so such a file is deleted and fetched again.
                int total = conn.getContentLength();

                // 已存在且大小一致则视为下载完成
                if (file.exists()) {
                    // An existing file of the same size counts as done: what=3 is sent and nothing
                    // is fetched.
                    if (total == file.length()) {
                        handler.sendEmptyMessage(3);
                        return;
                    } else {
                        file.delete();
                    }
                }

                file.createNewFile();
                inputStream = conn.getInputStream();
                // false opens the file for overwrite rather than append.
                fileOutputStream = new FileOutputStream(file, false);

                byte[] buffer = new byte[4096];

                int len;// 每次读取到的数据的长度
                int count = 0; // 总共读取的长度
                int sum = 0; // 上次通知进度后读取的长度
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);// 保存文件
                    count += len;
                    sum += len;

                    // 每读取超过20KB通知一次进度
                    if (sum > 20 * 1024) {
                        sendProgress(handler, total, count);
                        sum = 0;
                    }

                }

                handler.sendEmptyMessage(3);
            } else {
                throw new Exception("下载失败");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new Exception("下载失败");
        } catch (IOException e) {
            e.printStackTrace();
            throw new Exception("下载失败");
        } finally {
            // Runs after success, after the early return for an existing file, and after failure;
            // an IOException from close would replace any exception thrown above.
            if (conn != null) {
                conn.disconnect();// 关闭远程连接
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }

        }

    }

    private static void sendProgress(Handler handler, int total, int count) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = total;
        message.arg2 = count;
        handler.sendMessage(message);
    }

    /**
     * Returns the static builder, so changes made through it reach the next request of every
     * instance.
     */
    public static Request.Builder getHeaderBuilder(){
        return headerBuilder;
    }

}
