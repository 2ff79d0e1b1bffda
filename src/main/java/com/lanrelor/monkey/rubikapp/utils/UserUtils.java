/*
 * Keeps the signed-in user's state in shared preferences and handles leaving a session. Each
 * getter and setter pair reads and writes one UserConfig key through SharePreferenceUtils.
 * clearUserInfo wipes the session, and logout, forceLogout and backToHome all start
 * HomeMainActivity, each with its own "flag" extra. The two logout methods clear stored data
 * before they navigate, so the home screen starts after the login flag is already false.
 */
package com.lanrelor.monkey.rubikapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.rubikui.utils.ActivityUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.tencent.android.tpush.XGPushManager;
import com.lanrelor.monkey.rubikapp.app.UserConfig;
import com.lanrelor.monkey.rubikapp.home.HomeMainActivity;

public class UserUtils {

    public static Dialog progressDialog;

    /**
     * Clears the stored session, then opens the home screen with flag 1. forceLogout does the same
     * with flag 2 and backToHome uses flag 0, so this extra is the only thing that tells those
     * three intents apart.
     */
    public static void logout(Context context) {
        clearUserInfo(context);
        ActivityUtils.startActivity(context, HomeMainActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void putExtras(Intent intent) {
                intent.putExtra("flag", 1);
            }
        });
    }

    /**
     * Unregisters push first, then marks the user logged out and overwrites the password, account,
     * refresh token, token, session and secret with empty strings rather than removing the keys.
     * Last, it drops the token held by AppHttpContexts so later requests no longer carry it.
     * Nickname and head URL are not touched here and stay in preferences.
     */
    public static void clearUserInfo(Context context) {
        XGPushManager.unregisterPush(context);
        setLoggedIn(context, false);
        setPassword(context, "");
        setAccount(context, "");
        setRefreshToken(context, "");
        setToken(context, "");
        setSession(context, "");
        setSecret(context, "");
        AppHttpContexts.setToken((String) null);
    }

    public static void forceLogout(Context context) {
        clearUserInfo(context);
        ActivityUtils.startActivity(context, HomeMainActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void putExtras(Intent intent) {
                intent.putExtra("flag", 2);
            }
        });
    }

    public static void backToHome(Context context) {
        ActivityUtils.startActivity(context, HomeMainActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void putExtras(Intent intent) {
                intent.putExtra("flag", 0);
            }
        });
    }

    /**
     * Returns whatever SharePreferenceUtils.getBoolean gives for the login key; a default for an
     * unset key comes from that helper.
     */
    public static Boolean isLoggedIn(Context context) {
        return SharePreferenceUtils.getBoolean(context, UserConfig.loginStatusKey);
    }

    public static void setLoggedIn(Context context, Boolean b) {
        SharePreferenceUtils.putBoolean(context, UserConfig.loginStatusKey, b);
    }

    public static void setAccount(Context context, String account) {
        SharePreferenceUtils.putString(context, UserConfig.accountKey, account);
    }

    public static String getAccount(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.accountKey);
    }

    public static String getToken(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.tokenKey);
    }

    public static void setToken(Context context, String token) {
        SharePreferenceUtils.putString(context, UserConfig.tokenKey, token);
    }

    public static String getNickname(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.userNameKey);
    }

    public static void setNickname(Context context, String nickname) {
        SharePreferenceUtils.putString(context, UserConfig.userNameKey, nickname);
    }

    public static String getHeadUrl(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.headUrlKey);
    }

    public static void setHeadUrl(Context context, String headUrl) {
        SharePreferenceUtils.putString(context, UserConfig.headUrlKey, headUrl);
    }

    public static void setPassword(Context context, String password) {
        SharePreferenceUtils.putString(context, UserConfig.passwordKey, password);
    }

    public static String getPassword(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.passwordKey);
    }

    public static void setSecret(Context context, String secret) {
        SharePreferenceUtils.putString(context, UserConfig.secretKey, secret);
    }

    public static String getSecret(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.secretKey);
    }

    public static void setSession(Context context, String session) {
        SharePreferenceUtils.putString(context, UserConfig.sessionKey, session);
    }

    public static String getSession(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.sessionKey);
    }

    /**
     * Stores the value under UserConfig.pushAccountKey, the same key getRefreshToken reads, so the
     * two methods stay paired only while both use that key.
     */
    public static void setRefreshToken(Context context, String refreshToken) {
        SharePreferenceUtils.putString(context, UserConfig.pushAccountKey, refreshToken);
    }

    public static String getRefreshToken(Context context) {
        return SharePreferenceUtils.getString(context, UserConfig.pushAccountKey);
    }
}
