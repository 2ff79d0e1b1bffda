/*
 * Hosts three activities as tabs inside a TabHost run by ActivityGroup's local activity manager.
 * Each tab's indicator is an icon-font glyph plus a title, and the glyph switches between selected
 * and unselected forms when the tab changes. The second and third tabs only open for a logged-in
 * user; otherwise the login screen is started. onNewIntent handles an exit request and a "flag"
 * extra that returns to the first tab. Back is captured at the group level, and a second press
 * within three seconds exits. Glide requests on the application context are resumed in onResume
 * and paused in onDestroy.
 */
package com.lanrelor.monkey.rubikapp.home;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikupdate.UpdateUtils;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.user.activity.UserCenterActivity;
import com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;

public class HomeMainActivity extends ActivityGroup {
    TabHost tabHost;
    TabHost.TabSpec tabSpec;
    TabWidget tabWidget;
    /**
     * tabActivities, tabTitles, unselectedIcons and selectedIcons are parallel arrays indexed by
     * tab position and must keep the same length. initTabs loops over tabActivities while the
     * change listener loops over tabTitles.
     */
    private Class[] tabActivities = {
            HomeFirstPageActivity.class,
            HomeWapLinkActivity.class,
            UserCenterActivity.class
    };
    int[] tabTitles = {
            R.string.homepage_bar_home,
            R.string.homepage_bar_history,
            R.string.homepage_bar_user
    };
    int[] unselectedIcons = {
            R.string.ttf_homepage_home_unselct,
            R.string.ttf_homepage_history_unselct,
            R.string.ttf_homepage_user_unselct
    };
    int[] selectedIcons = {
            R.string.ttf_homepage_home_selct,
            R.string.ttf_homepage_history_selct,
            R.string.ttf_homepage_user_selct
    };
    /**
     * Starts at 0, so the first back press always falls into the toast branch.
     */
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_main);
        initTabHost();
        initTabs();
        tabHost.setCurrentTab(0);
        new UpdateUtils().checkUpdate(this, HomeMainActivity.class, false);
    }

    private void initTabHost() {
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // The overload taking the LocalActivityManager is what lets tabs whose content is an
        // Intent start their activities.
        tabHost.setup(getLocalActivityManager());
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    private void initTabs() {
        for (int i = 0; i < tabActivities.length; i++) {
            View view = View.inflate(this, R.layout.list_item_home_tab_bar, null);
            FontImage fontImage = (FontImage) view.findViewById(R.id.font_image);
            TextView textView = (TextView) view.findViewById(R.id.bar_text);
            // 首页 is the current tab from the start
            fontImage.setText(i == 0 ? selectedIcons[i] : unselectedIcons[i]);
            textView.setText(tabTitles[i]);
            Intent intent = new Intent(this, tabActivities[i]);
            // The tab tag is the title's string, and onTabChanged matches tags against these
            // strings, so titles must be distinct.
            tabSpec = tabHost.newTabSpec(getString(tabTitles[i])).setIndicator(view).setContent(intent);
            tabHost.addTab(tabSpec);
        }
        tabWidget = tabHost.getTabWidget();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabID) {
                for (int index = 0; index < tabTitles.length; index++) {
                    // Child tab views are indexed in addTab order, which matches the parallel
                    // arrays.
                    FontImage fontImageView = (FontImage) tabWidget.getChildTabViewAt(index).findViewById(R.id.font_image);
                    if (tabID.equals(getString(tabTitles[index])))
                        fontImageView.setText(selectedIcons[index]);
                    else
                        fontImageView.setText(unselectedIcons[index]);
                }
            }
        });
        // These click listeners take over the tab view's clicks, so tabs 1 and 2 switch only
        // through setCurrentTab here after a login check. When the user is not logged in, a toast
        // is shown and the login activity is started without changing tabs.
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLoggedIn(HomeMainActivity.this)) {
                    Toaster.show(HomeMainActivity.this, "请先登录");
                    startActivity(new Intent(HomeMainActivity.this, UserLoginActivty.class));
                } else {
                    // The static flag is set on every entry to this tab, before the switch.
                    HomeWapLinkActivity.firstLoad = true;
                    tabHost.setCurrentTab(1);
                }
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isLoggedIn(HomeMainActivity.this)) {
                    Toaster.show(HomeMainActivity.this, "请先登录");
                    startActivity(new Intent(HomeMainActivity.this, UserLoginActivty.class));
                } else {
                    tabHost.setCurrentTab(2);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A forced update that the user declined closes the app.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        // A missing flag gives -1 and, like 0, does nothing. Flag 1 returns to the first tab and
        // calls showNewsEntries on it. Flag 2 does the same and then starts the login screen.
        int flag = intent.getIntExtra("flag", -1);
        if (flag == 0) {
        } else if (flag == 1) {
            tabHost.setCurrentTab(0);
            // getCurrentActivity is read after setCurrentTab(0), so it is the first tab's activity
            // when the cast check passes.
            if (getCurrentActivity() instanceof HomeFirstPageActivity) {
                ((HomeFirstPageActivity) getCurrentActivity()).showNewsEntries();
            }
        } else if (flag == 2) {
            tabHost.setCurrentTab(0);
            if (getCurrentActivity() instanceof HomeFirstPageActivity) {
                ((HomeFirstPageActivity) getCurrentActivity()).showNewsEntries();
            }
            startActivity(new Intent(this, UserLoginActivty.class));
        }
    }

    /**
     * Back is taken here, before the shown tab's activity gets it: its own back would finish it,
     * and the group with it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every non-down back event, such as key-up, is consumed with no action. Only
            // ACTION_DOWN reaches onKeyDown, which returns true for back, so the event never
            // reaches the child activity.
            return event.getAction() != KeyEvent.ACTION_DOWN || onKeyDown(KeyEvent.KEYCODE_BACK, event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within three seconds exits the app
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at t=10000 ms with lastBackTime 0 gives a gap over 3000, so
            // the toast shows and 10000 is stored. A press at t=12500 gives 2500, so the activity
            // finishes and the process exits. A gap of exactly 3000 also exits.
            if (System.currentTimeMillis() - lastBackTime > 3000) {
                Toaster.show(this, "再按一次退出软件");
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These Glide calls go through the application context and only run when Util.isOnMainThread() holds.
        if (Util.isOnMainThread()) {
            Glide.with(AppHttpContexts.getContext()).pauseRequests();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the pause in onDestroy, restarting Glide requests on the application context
        // whenever this group is shown again.
        if (Util.isOnMainThread()) {
            Glide.with(AppHttpContexts.getContext()).resumeRequests();
        }
    }
}
