/*
 * Runs the app's update check against a local backend whose version API returns one row, then
 * checks what the user is shown: a toast, an offer dialog, a finished screen, or the download
 * service's notification and installer intent. Each test must call serve first, because serve
 * creates the backend that stopBackend stops after the test. check starts a check and blocks until
 * either a new dialog with a confirm button or any toast appears, so callers read the dialog or
 * toast only after the background reply has been handled.
 */
package com.lanbevo.lanrelor.rubikupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import backend.BackendServer;

import com.lanbevo.lanrelor.rubikupdate.services.UpdateService;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.lanrelor.monkey.rubikapp.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Set only by serve; stopBackend calls stop on it unconditionally, so a test that skips serve
     * fails in its teardown.
     */
    BackendServer backend;
    /**
     * Started and resumed once per test instance; JUnit creates a new instance for each test, so
     * dialog and finishing state do not carry over between tests.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * The version row carries the given version and force flag, and its download link points at
     * url under the backend's files path; app.apk is the file the backend serves, so any other
     * name, such as missing.apk, makes the download fail.
     */
    void serve(String version, String force, String url) throws Exception {
        backend = AppHost.startBackend("{\"apis\": {\"Z012001\": {\"reply\": \"top\", \"filters\": [\"software_id\"], \"rows\": ["
                + "{\"software_id\": \"1\", \"app_version\": \"" + version + "\", \"app_force_update\": \"" + force
                + "\", \"app_desc\": \"修复问题\", \"app_url\": \"http://127.0.0.1:18080/files/" + url + "\"}]}}}", "app.apk");
    }

    /**
     * The dialog seen before the check is remembered so that an older dialog is not taken for the
     * new one. The method returns the latest dialog, which is still the older one when the check
     * ended with only a toast.
     */
    Dialog check(boolean force) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        new UpdateUtils().checkUpdate(activity, Activity.class, force);
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // Only a dialog that has a confirm button counts as the offer; a toast ends the
                // wait for the up-to-date case, which opens no dialog.
                return (latest != before && latest.findViewById(R.id.btn_confirm) != null) || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null while nothing has been posted, so the wait predicates that use it keep polling
        // until the first notification exists.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aForcedCheckOfTheLatestVersionSaysSo() throws Exception {
        // A forced check against a served 1.0.0 is expected to answer by toast that 1.0.0 is
        // already current, with no dialog.
        serve("1.0.0", "R", "app.apk");
        check(true);
        assertEquals("当前已是最新版本 1.0.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledOptionalVersionIsNotOfferedAgain() throws Exception {
        // Flag R gives an offer that can be cancelled, unlike F in the forced-update test below.
        serve("2.0.0", "R", "app.apk");
        Dialog dialog = check(false);
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();

        // The second check must open no dialog and shows no toast, so check's wait would never end
        // here; the next wait polls for the request thread to finish instead.
        new UpdateUtils().checkUpdate(activity, Activity.class, false);
        // until the second check's reply has been handled
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reply counts as handled once no live thread is a RequestVersionThread, which
                // relies on the check running on a thread of that type.
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread instanceof RequestVersionThread) {
                        return false;
                    }
                }
                return true;
            }
        });
        // No new dialog appeared, so the latest one is still the cancelled offer.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinedForcedUpdateClosesTheScreen() throws Exception {
        // With flag F the cancel button carries the exit label, and clicking it finishes the
        // activity, which the wait below observes.
        serve("2.0.0", "F", "app.apk");
        Dialog dialog = check(false);
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void confirmedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        serve("2.0.0", "R", "app.apk");
        // Confirming only requests UpdateService with the version as an extra. Robolectric records
        // started services without running them, so the test builds and starts the service itself.
        check(false).findViewById(R.id.btn_confirm).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("2.0.0", start.getStringExtra("version"));
        // startCommand(0, 1) passes no flags and start id 1; the download finishes asynchronously,
        // so the wait polls the notification text.
        final UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载完成，点击安装".equals(shadowOf(notification()).getContentText());
            }
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved APK is named after the served version and lies under external storage.
        assertTrue(install.getData().getPath().endsWith("2.0.0.apk"));
        assertTrue(install.getData().getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        // The service stops itself once the download ends; the failure test below checks the same
        // after a failed download.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadShowsTheRetryNotification() throws Exception {
        // missing.apk is not served, so the download request fails.
        serve("2.0.0", "R", "missing.apk");
        check(false).findViewById(R.id.btn_confirm).performClick();
        UpdateService service = Robolectric.buildService(UpdateService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载失败，点击重试".equals(shadowOf(notification()).getContentText());
            }
        });
        // A tap action is attached to the failure notification, matching its retry text.
        assertNotSame(null, notification().contentIntent);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
