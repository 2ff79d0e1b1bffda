package com.lanrelor.monkey.rubikapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import backend.BackendServer;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.rubikdoctor.DoctorListActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaCommonFirstActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.utils.RouteUtils;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;
import com.pacific.recyclerview.SuperRecyclerView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Shares its data with HomeMainActivityTest, so both expect the same functions and links.
        backend = AppHost.startBackend(HomeMainActivityTest.DATA);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Takes the intent off the queue, so each call returns the next started screen.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    HomeFirstPageActivity loadedPage(HomeMainActivity home) throws Exception {
        HomeFirstPageActivity page = (HomeFirstPageActivity) home.getCurrentActivity();
        AppHost.waitFor(HomeMainActivityTest.functionsShown(page));
        return page;
    }

    @Test
    public void functionsAndTheCarouselOpenTheirScreens() throws Exception {
        HomeFirstPageActivity page = loadedPage(Robolectric.buildActivity(HomeMainActivity.class).setup().get());
        GridView grid = (GridView) page.findViewById(R.id.home_page_function);
        // Position 2 of the grid is the encyclopedia entry. Its screen gets type 0 and the entry's
        // name.
        View encyclopedia = grid.getAdapter().getView(2, null, grid);
        encyclopedia.performClick();
        Intent section = next();
        assertEquals(EncyclopediaCommonFirstActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(0, section.getIntExtra("type", -1));
        assertEquals("疾病百科", section.getStringExtra("name"));

        // The route "doctor:3" opens the doctor list, with the id passed as a long.
        RouteUtils.open(page, "01", "doctor:3");
        Intent doctors = next();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals(3L, doctors.getLongExtra("id", 0));

        ViewPager carousel = (ViewPager) page.findViewById(R.id.carousel_view_page);
        // Measure specs of 0 are UNSPECIFIED. The layout makes the pager create its pages so child
        // 0 exists.
        carousel.measure(0, 0);
        carousel.layout(0, 0, 480, 140);
        carousel.getChildAt(0).findViewById(R.id.iv_header).performClick();
        Intent web = next();
        assertEquals(WapLinkMainActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/c.html?action=gohome", web.getStringExtra("url"));

        // a touch that a parent takes over (a cancel) lets the carousel turn on
        carousel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        carousel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, carousel.getCurrentItem());
    }

    @Test
    public void theCachedPageShowsWhenTheServerIsDown() throws Exception {
        loadedPage(Robolectric.buildActivity(HomeMainActivity.class).setup().get());
        backend.stop();
        // The function grid is filled from the cache at once, before the failed request's toast.
        HomeFirstPageActivity page = Robolectric.buildActivity(HomeFirstPageActivity.class).setup().get();
        assertEquals(3, ((GridView) page.findViewById(R.id.home_page_function)).getAdapter().getCount());
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The cached content keeps the empty view hidden.
        assertEquals(View.GONE, page.findViewById(R.id.llyt_empty).getVisibility());
        // The backend is restarted so the @After stop finds a running server.
        backend = AppHost.startBackend(HomeMainActivityTest.DATA);
    }

    @Test
    public void allNewsClassesAndMessagesScrollIntoViewAndAMessageOpensItsPage() throws Exception {
        login();
        final HomeNewsClassActivity classes = Robolectric.buildActivity(HomeNewsClassActivity.class).setup().get();
        // twelve classes, ten a page
        AppHost.waitFor(AppHost.rowCount(classes, R.id.rclv, 12));
        assertEquals("提醒12", ((TextView) AppHost.lastRowAfterScrolling(classes, R.id.rclv).findViewById(R.id.title)).getText().toString());
        // Row 0 opens that class's list with its type as a string and its title.
        AppHost.row(classes, R.id.rclv, 0).performClick();
        Intent list = next();
        assertEquals("1", list.getStringExtra("type"));
        assertEquals("就诊提醒", list.getStringExtra("title"));
        HomeNewsListActivity messages = Robolectric.buildActivity(HomeNewsListActivity.class, list).setup().get();
        AppHost.waitFor(AppHost.rowCount(messages, R.id.rclv, 12));
        // The last message, reached by scrolling, opens its web page.
        AppHost.lastRowAfterScrolling(messages, R.id.rclv).performClick();
        assertEquals("http://127.0.0.1:18080/files/report.html", next().getStringExtra("url"));
    }

    @Test
    public void aLaterResumeRefreshesCallsAndUnreadNewsWhenLoggedIn() throws Exception {
        login();
        // isFirstResume is static, so it is set here so this page's first resume counts as the
        // first whatever earlier tests left.
        HomeFirstPageActivity.isFirstResume = true;
        org.robolectric.android.controller.ActivityController<HomeFirstPageActivity> controller =
                Robolectric.buildActivity(HomeFirstPageActivity.class).setup();
        final HomeFirstPageActivity page = controller.get();
        AppHost.waitFor(HomeMainActivityTest.functionsShown(page));
        // The first resume leaves the calls hidden. Only the pause and resume below fetch and show
        // them.
        assertEquals(View.GONE, page.findViewById(R.id.home_page_call).getVisibility());
        controller.pause().resume();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView calls = (RecyclerView) page.findViewById(R.id.home_page_call);
                return calls.getVisibility() == View.VISIBLE && calls.getAdapter() != null && calls.getAdapter().getItemCount() == 1;
            }
        });
        // With unread news, the right header button shows the news icon.
        assertEquals(R.drawable.ico_home_page_news,
                shadowOf(((android.widget.ImageButton) page.findViewById(R.id.ibtn_right_small)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theHistoryTabLoadsTheFirstPagesWebLink() throws Exception {
        login();
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        loadedPage(home);
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        Activity history = home.getCurrentActivity();
        assertEquals(HomeWapLinkActivity.class, history.getClass());
        WebView web = (WebView) ((com.lanbevo.lanrelor.rubikui.widget.RubikWebView) history.findViewById(com.lanbevo.lanrelor.rubukwaplink.R.id.rwb_main)).getWebView();
        assertEquals("http://127.0.0.1:18080/files/history.html", shadowOf(web).getLastLoadedUrl());
    }

    static void login() throws Exception {
        // a token the stand-in issued, as the login screen stores it
        com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty login = Robolectric.buildActivity(com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText("u1");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("p1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserUtils.isLoggedIn(RuntimeEnvironment.getApplication()) && AppHttpContexts.getToken() != null;
            }
        });
        next();
    }
}
