/*
 * Robolectric tests of the doctor list and detail screens against a BackendServer that AppHost
 * starts before each test and the teardown stops. The canned replies serve a doctor list and one
 * doctor's detail. The list tests open DoctorListActivity for faculty 3 and check the rows, a name
 * search, tapping into the detail and cancelling; one test checks that a search and cancel before
 * any data has loaded leave the list visible.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.lanbevo.lanrelor.rubikdoctor001.R;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.pacific.recyclerview.SuperRecyclerView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorTest {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Two of the three list rows carry faculty_id 3, the id the list is opened with, so the
        // list is expected to settle on two rows; the single detail row is doctor 11 and has no
        // photo field.
        backend = AppHost.startBackend("{\"apis\": {"
                + "\"Z003002\": {\"reply\": \"list\", \"key\": \"list\", \"rows\": ["
                + "{\"id\": 11, \"faculty_id\": 3, \"name\": \"王明\", \"position\": \"主任医师\"},"
                + "{\"id\": 12, \"faculty_id\": 3, \"name\": \"李华\", \"position\": \"主治医师\"},"
                + "{\"id\": 13, \"faculty_id\": 4, \"name\": \"王强\", \"position\": \"医师\"}]},"
                + "\"Z003004\": {\"reply\": \"object\", \"key\": \"doctor\", \"rows\": ["
                + "{\"id\": 11, \"name\": \"王明\", \"position\": \"主任医师\", \"faculty_name\": \"心内科\", \"especial_skill\": \"高血压\", \"place\": \"门诊二楼\", \"timeStr\": \"周一上午\", \"register_fee\": \"15元\"}]}}}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listByFacultyFilterLocallyAndOpenTheDetail() throws Exception {
        // The faculty id goes as a long "id" extra, the same form RouteUtils sends for a "doctor:"
        // action.
        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class).putExtra("id", 3L)).setup().get();
        AppHost.waitFor(AppHost.rowCount(list, R.id.rclv, 2));
        assertEquals("王明", ((TextView) AppHost.row(list, R.id.rclv, 0).findViewById(R.id.tv_name)).getText().toString());

        // The search text matches only the second faculty-3 name, leaving one row while the list
        // stays visible.
        AppHost.search(list, "李");
        AppHost.waitFor(AppHost.rowCount(list, R.id.rclv, 1));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rclv).getVisibility());
        AppHost.row(list, R.id.rclv, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 12 is the id of that remaining row, passed on as a long extra.
        assertEquals(12L, detail.getLongExtra("id", 0));

        list.findViewById(R.id.tv_header_cancel).performClick();
        AppHost.waitFor(AppHost.rowCount(list, R.id.rclv, 2));
    }

    @Test
    public void aSearchBeforeTheListHasLoadedIsTakenAndCancelled() throws Exception {
        // With the backend stopped before launch the list never receives rows, so the search and
        // cancel run against an unloaded list.
        backend.stop();
        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class).putExtra("id", 3L)).setup().get();
        AppHost.search(list, "李");
        list.findViewById(R.id.tv_header_cancel).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rclv).getVisibility());
    }

    @Test
    public void detailShowsTheDoctorAndThePlaceholderForAMissingPhoto() throws Exception {
        final DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", 11L)).setup().get();
        // Four rows appear in the detail list; row 2 shows the reply's timeStr, and the photo view
        // keeps the placeholder drawable because the reply has no photo.
        AppHost.waitFor(AppHost.rowCount(detail, R.id.rclv, 4));
        assertEquals("王明", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("心内科", ((TextView) detail.findViewById(R.id.tv_faculty)).getText().toString());
        assertEquals("周一上午", ((TextView) AppHost.row(detail, R.id.rclv, 2).findViewById(R.id.tv_context)).getText().toString());
        ImageView photo = (ImageView) detail.findViewById(R.id.iv_photo);
        assertEquals(R.drawable.ico_ui_doctor_photo_detail, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }
}
