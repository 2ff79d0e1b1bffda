package com.lanbevo.lanrelor.httpclient.app;

import android.app.Application;
import android.content.Context;

import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.httpclient.inter.RequestFail;

/**
 * Process-wide HTTP state: the application context, the shared client, the session token sent
 * with every request and the handler for return codes other than 200.
 */
public class AppHttpContexts extends Application {
    public static HttpClient httpClient;
    private static Context context;
    private static String token;
    private static RequestFail requestFail;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setToken(String token) {
        AppHttpContexts.token = token;
    }

    public static String getToken() {
        return token;
    }

    public static void setRequestFail(RequestFail requestFail) {
        AppHttpContexts.requestFail = requestFail;
    }

    public static RequestFail getRequestFail() {
        return requestFail;
    }
}
