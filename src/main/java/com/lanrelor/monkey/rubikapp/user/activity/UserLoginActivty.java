/*
 * Logs a patient in. login() checks the trimmed account and the password, showing a toast and
 * stopping on an empty one, then sends both to the PatientLogin API. The parser keeps only the
 * reply's user object, and the finish callback passes it with the typed account to onLoggedIn,
 * which stores the session and closes the screen.
 */
package com.lanrelor.monkey.rubikapp.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.inter.RequestFinish;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanrelor.monkey.push.PushUtils;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.app.UserConfig;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;

import org.json.JSONObject;

/**
 * 登录: PatientLogin with account and password; on success the user and the server's token are
 * stored, the token set at once, push registered under the user's account again, and the caller
 * gets RESULT_OK.
 */
public class UserLoginActivty extends BaseActivity {

    /**
     * Read only by login(), when the button is tapped.
     */
    private EditText accountText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        new HeaderView(this).setTitle(R.string.user_login_title);
        accountText = (EditText) findViewById(R.id.et_account);
        passwordText = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so spaces in a password are
        // kept, while an account of only spaces counts as empty.
        final String account = accountText.getText().toString().trim();
        final String password = passwordText.getText().toString();
        if (account.length() == 0) {
            Toaster.show(this, R.string.user_login_account_empty);
            return;
        }
        if (password.length() == 0) {
            Toaster.show(this, R.string.user_login_password_empty);
            return;
        }
        new RequestBuilder(this).api("PatientLogin").param("account", account).param("password", password)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject json) {
                        return json.optJSONObject("user");
                    }
                })
                .setRequestFinish(new RequestFinish<JSONObject>() {
                    @Override
                    public void onFinish(JSONObject user) {
                        onLoggedIn(account, user);
                    }
                }).request();
    }

    /**
     * The stored "password" is the server's token: the app sends it with every request, now and
     * on the next start.
     */
    private void onLoggedIn(String account, JSONObject user) {
        // optString gives an empty string for any key the reply lacks, so each value stored from
        // it is a string, never null.
        String token = user.optString("token");
        UserUtils.setAccount(this, account);
        UserUtils.setPassword(this, token);
        UserUtils.setToken(this, token);
        UserUtils.setNickname(this, user.optString("nickname"));
        UserUtils.setHeadUrl(this, user.optString("head_url"));
        UserUtils.setSession(this, user.optString("session"));
        UserUtils.setRefreshToken(this, user.optString("refresh_token"));
        // The openid goes straight into shared preferences under UserConfig.openIdKey rather than
        // through UserUtils.
        SharePreferenceUtils.putString(this, UserConfig.openIdKey, user.optString("openid"));
        // The logged-in flag is set only after every field above is stored.
        UserUtils.setLoggedIn(this, true);
        // Setting the token on AppHttpContexts lets requests in this run carry it at once, without
        // waiting for the next start to load it from the store.
        AppHttpContexts.setToken(token);
        // Push is registered with the refresh token just stored, read back through UserUtils.
        PushUtils.register(this, UserUtils.getRefreshToken(this));
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
