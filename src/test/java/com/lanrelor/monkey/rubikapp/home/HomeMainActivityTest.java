/*
 * Tests HomeMainActivity's tab shell against a local BackendServer on home.json. The tests check
 * three things: tab zero's page loading its function grid, the empty view appearing on network
 * failure and its retry button reloading once the server is up, and the back key asking first,
 * then exiting. Each test starts its own server when it needs one; the retry test starts it only
 * after the failure. The @After method stops the server only if one was started.
 */
package com.lanrelor.monkey.rubikapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.lanrelor.monkey.rubikapp.AppHost;
import com.lanrelor.monkey.rubikapp.R;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {
    /**
     * The path is relative to the working directory, so the tests must run from the module root.
     */
    static final File DATA = new File("src/test/resources/backend/home.json");
    /**
     * This stays null until a test starts the server. Until then, the app's requests have nothing
     * to connect to.
     */
    BackendServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * The poll waits for a visible grid whose adapter has exactly three items. Any other count
     * keeps it polling until waitFor times out.
     */
    static Callable<Boolean> functionsShown(final Activity page) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = (GridView) page.findViewById(R.id.home_page_function);
                return grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        };
    }

    @Test
    public void startShowsTheServedFirstPageInTabZero() throws Exception {
        backend = AppHost.startBackend(DATA);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        // The current activity is tab zero's page, built by the LocalActivityManager shadow while
        // setup() ran.
        Activity page = home.getCurrentActivity();
        assertTrue(page instanceof HomeFirstPageActivity);
        AppHost.waitFor(functionsShown(page));

        // tabHost is read as a field, so this test relies on sharing HomeMainActivity's package.
        assertEquals(3, home.tabHost.getTabWidget().getTabCount());
        // Tab zero's icon shows the selected form of the home glyph, which marks it as the active
        // tab.
        assertEquals(home.getString(R.string.ttf_homepage_home_selct),
                ((TextView) home.tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.font_image)).getText().toString());
        assertTrue(AppHost.visibleTexts(home.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("首页", "记录", "我的", "预约挂号", "门诊缴费", "医院公告", "检验报告")));
        // of three top actions the first two fill the slots
        assertFalse(AppHost.visibleTexts(home.getWindow().getDecorView()).contains("报告查询"));
        assertEquals(View.GONE, page.findViewById(R.id.single_top_main).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llyt_empty).getVisibility());
    }

    @Test
    public void networkFailureWithNothingCachedShowsRetryAndRetryLoadsThePage() throws Exception {
        // No server is running yet, so the page's first request fails. With nothing cached, the
        // page falls back to the empty view.
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        final Activity page = home.getCurrentActivity();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.llyt_empty).getVisibility() == View.VISIBLE;
            }
        });

        // The server starts only now, so the retry click makes the first request that can succeed.
        backend = AppHost.startBackend(DATA);
        page.findViewById(R.id.btn_empty).performClick();
        AppHost.waitFor(functionsShown(page));
        assertEquals(View.GONE, page.findViewById(R.id.llyt_empty).getVisibility());
        // The first top action's title fills the left slot.
        assertEquals("预约挂号", ((TextView) page.findViewById(R.id.action_left_text)).getText().toString());
    }

    @Test
    public void backOnceSaysPressAgainAndTwiceWithinThreeSecondsExits() throws Exception {
        backend = AppHost.startBackend(DATA);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Activity page = home.getCurrentActivity();
        // The first press only shows a toast; neither the page nor the group may start finishing.
        back(home);
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(home.isFinishing());

        // the exit ends the process: the host keeps its own
        System.setSecurityManager(new SecurityManager() {
            // Every permission check is allowed, so only exit is blocked. Without this override,
            // the security manager's default checks could deny ordinary operations the test
            // runtime needs.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of System.exit inside the app's back handling and
                // carries the status to the catch below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The second press comes straight after the first, well within the three-second
            // window.
            back(home);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Clearing the manager in finally restores normal exits for the rest of the JVM, even
            // if an assertion above failed.
            System.setSecurityManager(null);
        }
        // This is checked after the exit was stopped, so the group must have called finish before
        // it called System.exit.
        assertTrue(home.isFinishing());
    }

    /** The back key as a device delivers it: to the window's view tree, down then up. */
    static void back(Activity activity) {
        // Sending the key through the decor view, not calling onBackPressed, lets the group or its
        // page handle it as on a device.
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
