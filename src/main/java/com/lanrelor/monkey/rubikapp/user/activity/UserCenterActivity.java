/*
 * Shows the user tab and wires its three rows. Each onResume reads the stored nickname, account
 * and head picture URL back through UserUtils, so values written at login show up whenever the tab
 * returns. onCreate only sets click handlers: logout, an update check run against the tab host
 * when there is one, and the agreement page in the web container.
 */
package com.lanrelor.monkey.rubikapp.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanbevo.lanrelor.rubikupdate.UpdateUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.app.UserConfig;
import com.lanrelor.monkey.rubikapp.home.HomeMainActivity;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;

/**
 * 我的 (tab 2): the logged-in user, logout, check for update and the service agreement.
 */
public class UserCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_center);
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is left to UserUtils; this screen keeps no user state of its own.
                UserUtils.logout(UserCenterActivity.this);
            }
        });
        findViewById(R.id.llyt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogs of a tab need the tab host's window
                Activity host = getParent() == null ? UserCenterActivity.this : getParent();
                new UpdateUtils().checkUpdate(host, HomeMainActivity.class, true);
            }
        });
        findViewById(R.id.llyt_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement URL goes under the "url" extra, the same key RouteUtils uses for
                // web pages.
                startActivity(new Intent(UserCenterActivity.this, WapLinkMainActivity.class).putExtra("url", UserConfig.agreementUrl));
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on every return to the tab, so the views never keep values
        // older than the store.
        super.onResume();
        ((TextView) findViewById(R.id.tv_nickname)).setText(UserUtils.getNickname(this));
        ((TextView) findViewById(R.id.tv_account)).setText(UserUtils.getAccount(this));
        // The placeholder drawable shows until Glide has loaded the head picture.
        Glide.with(this).load(UserUtils.getHeadUrl(this)).placeholder(R.drawable.bg_circle_52)
                .into((ImageView) findViewById(R.id.iv_head));
    }
}
