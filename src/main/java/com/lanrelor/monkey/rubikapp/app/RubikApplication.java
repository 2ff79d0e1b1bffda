/*
 * Application subclass that sets up global services when the process starts. attachBaseContext
 * installs MultiDex before onCreate runs. onCreate then sets up, in order, the HTTP client and
 * request-failure handling, push registration with a listener that routes text messages to
 * NotificationUtils, the WapLink activity classes, the Baidu map SDK, Bugly crash reporting, and
 * finally WapLink itself. initHttp also derives the service-agreement URL kept in UserConfig.
 */
package com.lanrelor.monkey.rubikapp.app;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.httpclient.inter.RequestFail;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikencyclopedia.config.EncyclopdiaConfig;
import com.lanbevo.lanrelor.rubiknavigation.config.NavigationConfig;
import com.lanbevo.lanrelor.rubikui.utils.GlideImageLoader;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.tencent.android.tpush.XGPushTextMessage;
import cn.finalteam.galleryfinal.GalleryFinal;
import com.tencent.bugly.crashreport.CrashReport;
import com.lanrelor.monkey.push.PushUtils;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.Push.NotificationUtils;
import com.lanrelor.monkey.rubikapp.home.HomeFirstPageActivity;
import com.lanrelor.monkey.rubikapp.home.HomeMainActivity;
import com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;

/**
 * 全局Rubik APP
 */
public class RubikApplication extends AppHttpContexts {

    @Override
    public void onCreate() {
        super.onCreate();
        initHttp(); // Http请求相关的初始化
        initPush(); // 初始化推送
        // The activity classes are set here, before initWapLink calls AppWapLinkConfig.init.
        initWapLinkConfig(); // 初始化WapLink
        initMap(); // 百度地图初始化
        initCrashReport(); // 错误报告初始化
        initWapLink(); // WapLink 初始化
    }

    private void initWapLink(){
        AppWapLinkConfig.init(this, true);
        AppWapLinkConfig.getInstance().getLoader().preload(); // 预先加载
        GalleryFinal.init(this, new GlideImageLoader()); // 网页拍照、相册的图片加载
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // initialisation that follows.
        MultiDex.install( this ); // 分包加载，突破65536方法数限制
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    private void initMap() {
        SDKInitializer.initialize(this);
    }

    private void initWapLinkConfig(){
        AppWapLinkConfig.setWapLinkActivityClass(UserLoginActivty.class);
        AppWapLinkConfig.setDefaultActivityClass(HomeMainActivity.class);
        EncyclopdiaConfig.setActivityClass(WapLinkMainActivity.class); // 百科配置
        NavigationConfig.setActivityClass( WapLinkMainActivity.class );// 导航配置
    }

    /**
     * Http请求相关初始化
     */
    private void initHttp() {
        try {
            // A stored password that is non-null and not only whitespace becomes the request
            // token; otherwise no token is set here.
            if (UserUtils.getPassword(this) != null && UserUtils.getPassword(this).trim().length() > 0) {
                AppHttpContexts.setToken(UserUtils.getPassword(RubikApplication.this));
            }
            String http_path = getString( R.string.http_path );
            new HttpClient( RubikApplication.this )
                    .setBaseUrl( http_path )
                    .setDebug( false )
                    .setLogPath( null )
                    .addHeader("Referer", http_path);

            // Derived by text replacement: a base path ending in api/exec yields one ending in
            // v/userServiceAgreement. If the base path has no api/exec, the URL is the base path
            // unchanged.
            UserConfig.agreementUrl = http_path.replace("api/exec", "v/userServiceAgreement");
        } catch (Exception e) {
            Toaster.show(this, "Http初始化失败");
        }
        AppHttpContexts.setRequestFail(createRequestFail());
    }

    /**
     * Http请求错误自定义处理方法
     */
    public RequestFail createRequestFail() {
        return new RequestFail() {
            @Override
            public void onFail(boolean show, Activity activity, int code, String... message) {
                // A 401 shows the first message, forces a logout and sets
                // HomeFirstPageActivity.isFirstResume to true. Every other code only shows the
                // first message, so message must hold at least one entry.
                if (code == 401) {
                    Toaster.show(activity, message[0]);
                    UserUtils.forceLogout(activity);
                    HomeFirstPageActivity.isFirstResume = true;
                } else {
                    Toaster.show(activity, message[0]);
                }
            }
        };
    }

    /**
     * 推送服务初始化
     */
    private void initPush() {
        // Registration uses the stored refresh token. The listener uses the application context,
        // so showing notifications does not depend on any Activity.
        PushUtils.register(this, UserUtils.getRefreshToken(getApplicationContext()));
        PushUtils.setListener(new PushUtils.PushListener() {
            @Override
            public void onTextMessage(XGPushTextMessage message) {
                NotificationUtils.showNotification(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
