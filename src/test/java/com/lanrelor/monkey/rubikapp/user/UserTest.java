/*
 * Covers login, logout and token expiry from start to finish. Each test gets a fresh BackendServer
 * on home.json and clears the client's token. setToken is static, so a token from an earlier test
 * would otherwise carry over. Requests reply on other threads, so tests wait on a toast or on
 * finishing rather than asserting at once. Logout is expected to restart HomeMainActivity with
 * flag 1, and a token the server never issued is expected to restart it with flag 2.
 */
package com.lanrelor.monkey.rubikapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import backend.BackendServer;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.model.AppResponse;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.home.HomeMainActivity;
import com.lanrelor.monkey.rubikapp.home.HomeNewsClassActivity;
import com.lanrelor.monkey.rubikapp.user.activity.UserCenterActivity;
import com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppHost.startBackend(new File("src/test/resources/backend/home.json"));
        AppHttpContexts.setToken(null);
    }

    @After
    public void stopBackend() {
        // @Before always sets the server unless starting it threw, so there is no null check here.
        backend.stop();
    }

    /**
     * The helper returns right after the click. Empty fields are refused on the click itself,
     * while a real attempt completes later on the main looper.
     */
    static UserLoginActivty login(String account, String password) {
        UserLoginActivty login = Robolectric.buildActivity(UserLoginActivty.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static Callable<Boolean> toastShown(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a later toast hides an earlier match.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void loginStoresTheUserAndAnswersOk() throws Exception {
        // The credentials must match a user in home.json's login section. On a match the server
        // issues a new random token.
        final UserLoginActivty login = login("u1", "p1");
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserUtils.isLoggedIn(login));
        assertTrue(SharePreferenceUtils.isLogin(login));
        // The expected values come from that user's entry, which the server returns without the
        // password and with the token added.
        assertEquals("oid-1", SharePreferenceUtils.getOpenId(login));
        assertEquals("s-1", SharePreferenceUtils.getSession(login));
        // The client's token must equal what UserUtils stores and be non-empty, so it is the
        // issued token and not the null set in @Before.
        assertEquals(UserUtils.getPassword(login), AppHttpContexts.getToken());
        assertTrue(AppHttpContexts.getToken().length() > 0);
    }

    @Test
    public void emptyFieldIsRefusedAndWrongPasswordShowsTheServersMessage() throws Exception {
        UserLoginActivty login = login("u1", "");
        // Both refusals are read without waiting, so they must come from the click itself, before
        // any request is sent.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login = login("", "p1");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // For a known account, the server replies with code 400 and its message, which the app
        // shows as a toast.
        login = login("u1", "wrong");
        AppHost.waitFor(toastShown("密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLoggedIn(login));
    }

    @Test
    public void tabsOpenLoginWhenLoggedOutAndUserCenterShowsTheUserAndLogsOut() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        HomeMainActivity home = controller.get();
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // While logged out, the third tab's click starts the login screen instead of switching;
        // the next line checks that the tab stayed at zero.
        assertEquals(UserLoginActivty.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((TabHost) home.findViewById(R.id.tabhost)).getCurrentTab());

        // The login screen is built separately but shares the application's stored state, so home
        // sees the login afterwards.
        final UserLoginActivty login = login("u1", "p1");
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(2, ((TabHost) home.findViewById(R.id.tabhost)).getCurrentTab());
        Activity center = home.getCurrentActivity();
        assertTrue(center instanceof UserCenterActivity);
        // The nickname and account come from the user entry the server returned at login.
        assertEquals("小明", ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("u1", ((TextView) center.findViewById(R.id.tv_account)).getText().toString());

        center.findViewById(R.id.btn_logout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        // Flag 1 marks a logout. newIntent hands the intent to the existing home activity, which
        // is expected to go back to tab zero.
        assertEquals(1, next.getIntExtra("flag", -1));
        controller.newIntent(next);
        assertEquals(0, ((TabHost) home.findViewById(R.id.tabhost)).getCurrentTab());
        assertFalse(UserUtils.isLoggedIn(center));
        assertEquals("", UserUtils.getToken(center));
        assertEquals("", SharePreferenceUtils.getSession(center));
        // a push message after logout shows nothing
        XGPushManager.deliverTextMessage(center, "报告提醒", "您的报告已出", "{\"type\":\"7\",\"url\":\"http://x/r.html\",\"is_notify\":\"1\"}");
        // Idling runs any work the push handler posted, so a notification would exist before the
        // count.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf((android.app.NotificationManager) center.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        // Logout leaves the client's token null, while the stored token and session become empty
        // strings.
        assertEquals(null, AppHttpContexts.getToken());
    }

    @Test
    public void paramsAddedToTheAppsClientAreSent() throws Exception {
        // The server reads account and password from the requestData JSON, so a nickname in the
        // reply shows that the added params were merged into it.
        AppResponse reply = AppHttpContexts.httpClient.addParam("account", "u1").addParam("password", "p1")
                .postForm(new JSONObject().put("TX", "PatientLogin"));
        assertEquals("小明", reply.getJson().getJSONObject("user").getString("nickname"));
    }

    @Test
    public void aRequestWithoutAValidTokenLogsTheUserOut() throws Exception {
        UserUtils.setLoggedIn(RuntimeEnvironment.getApplication(), true);
        // The server accepts only tokens it issued during this run, so any API marked login
        // rejects this one with 401.
        AppHttpContexts.setToken("not-issued");
        // The news screen's request is expected to reach such an API. The 401 reply should produce
        // the toast and restart home with flag 2.
        Robolectric.buildActivity(HomeNewsClassActivity.class).setup();
        AppHost.waitFor(toastShown("登录已失效，请重新登录"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("flag", -1));
        assertFalse(UserUtils.isLoggedIn(RuntimeEnvironment.getApplication()));
    }
}
