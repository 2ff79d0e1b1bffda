/*
 * Drives the vaccine hub and its schedule list under Robolectric against a local backend that is
 * started from a JSON spec keyed by API code before each test and stopped after it. One test turns
 * the date wheels into the intents the hub starts, feeds those intents into fresh list activities,
 * and follows a row tap to the detail screen. Another checks that the notice button opens the page
 * address taken from the backend reply. The last checks that search results hide the main scroll
 * view until cancel brings it back.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.lanbevo.lanrelor.rubikui.widget.datepicker.WheelView;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanrelor.monkey.rubikapp.AppHost;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VaccineTest {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Z001008 rows are filtered by scope and year. Two 2025 rows carry scope 216 and one
        // carries scope 36, so the row counts the list tests wait for show which scope each list
        // asked for. Z015002 supplies the notice page address and Z001007 the two search hits.
        backend = AppHost.startBackend("{\"apis\": {"
                + "\"Z001008\": {\"reply\": \"list\", \"filters\": [\"scope\", \"year\"], \"rows\": ["
                + "{\"scope\": 216, \"year\": 2025, \"id\": 31, \"name\": \"乙肝疫苗第二剂\", \"date\": \"2025-04-10\"},"
                + "{\"scope\": 216, \"year\": 2025, \"id\": 32, \"name\": \"麻疹疫苗\", \"date\": \"2025-11-10\"},"
                + "{\"scope\": 36, \"year\": 2025, \"id\": 31, \"name\": \"乙肝疫苗第二剂\", \"date\": \"2025-04-10\"}]},"
                + "\"Z015002\": {\"reply\": \"top\", \"rows\": [{\"key\": \"YMJZXZ\", \"web_url\": \"http://127.0.0.1:18080/files/vaccine.html\"}]},"
                + "\"Z001007\": {\"reply\": \"list\", \"rows\": [{\"id\": 31, \"name\": \"乙肝疫苗\"}, {\"id\": 33, \"name\": \"卡介苗\"}]}}}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void thePickedDateAndScopeReachTheScheduleList() throws Exception {
        // The year wheel counts from 1990, so item 35 is 2025. Month item 2 and day item 9 are the
        // third month and the tenth day, which the all button turns into 2025-03-10.
        EncyclopdiaVaccineActivity hub = Robolectric.buildActivity(EncyclopdiaVaccineActivity.class).setup().get();
        ((WheelView) hub.findViewById(R.id.wheel_year)).setCurrentItem(2025 - 1990);
        ((WheelView) hub.findViewById(R.id.wheel_month)).setCurrentItem(2);
        ((WheelView) hub.findViewById(R.id.wheel_day)).setCurrentItem(9);
        hub.findViewById(R.id.btn_all).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the one taken after
        // the recent click is that click's own.
        Intent all = shadowOf(hub).getNextStartedActivity();
        assertEquals("2025-03-10", all.getStringExtra("date"));
        hub.findViewById(R.id.btn_recent).performClick();
        Intent recent = shadowOf(hub).getNextStartedActivity();

        // The intents captured from the hub start real list activities, so each list is built from
        // exactly the extras the hub put in.
        EncyclopdiaVaccineListActivity allList = Robolectric.buildActivity(EncyclopdiaVaccineListActivity.class, all).setup().get();
        AppHost.waitFor(AppHost.rowCount(allList, R.id.rclv, 2));
        assertEquals("麻疹疫苗", EncyclopediaTest.rowText(allList, 1, R.id.tv_title));
        EncyclopdiaVaccineListActivity recentList = Robolectric.buildActivity(EncyclopdiaVaccineListActivity.class, recent).setup().get();
        AppHost.waitFor(AppHost.rowCount(recentList, R.id.rclv, 1));
        // The id is read as a long and the type as an int, and the defaults 0 and -1 make a
        // missing extra fail the asserts.
        AppHost.rows(recentList, R.id.rclv).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(recentList).getNextStartedActivity();
        assertEquals(EncyclopediaCommonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31L, detail.getLongExtra("id", 0));
        assertEquals(3, detail.getIntExtra("type", -1));
    }

    @Test
    public void theNoticeOpensItsPageInTheWebContainer() throws Exception {
        final EncyclopdiaVaccineActivity hub = Robolectric.buildActivity(EncyclopdiaVaccineActivity.class).setup().get();
        hub.findViewById(R.id.btn_notice).performClick();
        // The start is awaited instead of being read right after the click.
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // that follows.
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WapLinkMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/vaccine.html", page.getStringExtra("url"));
    }

    @Test
    public void searchListsVaccinesAndCancelShowsTheHubAgain() throws Exception {
        EncyclopdiaVaccineActivity hub = Robolectric.buildActivity(EncyclopdiaVaccineActivity.class).setup().get();
        // Both Z001007 entries contain the search term, and row 1, the second entry, is expected
        // to read 卡介苗.
        AppHost.search(hub, "苗");
        AppHost.waitFor(AppHost.rowCount(hub, R.id.rclv, 2));
        assertEquals(View.GONE, hub.findViewById(R.id.scll_main).getVisibility());
        assertEquals("卡介苗", EncyclopediaTest.rowText(hub, 1, R.id.tv_name));

        hub.findViewById(R.id.tv_header_cancel).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.scll_main).getVisibility());
    }
}
