/*
 * Tests the hospital navigation screens under Robolectric, with the location client and POI search
 * fed through system properties. Before each test the device position is set, and twelve nearby
 * pharmacies plus one far entry are written to a temp file for the search to read. The tests cover
 * one versus several hospitals from the backend, the distance shown on the map, the nearby words
 * and their paged search, place details and route targets, and the route modes. A backend is
 * started only by the tests that need one, so teardown clears both properties and stops it only
 * when it is set.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.pacific.recyclerview.SuperRecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    static final String HOSPITAL = "{\"hospital_name\": \"市第一医院\", \"hospital_web_url\": \"http://127.0.0.1:18080/files/intro.html\","
            + " \"navigate_web_url\": \"http://127.0.0.1:18080/files/floor.html\", \"city\": \"北京市\", \"latitude\": \"39.9000\", \"longitude\": \"116.4000\"}";
    BackendServer backend;

    @Before
    public void settings() throws Exception {
        // the device stands 1.1 km north of the hospital
        System.setProperty(LocationClient.SETTING, "39.9100,116.4000,北京市");
        // Entry i lies at latitude 39.9 + 0.0005·i on the hospital's longitude, so the twelve run
        // from the hospital toward the device. The extra entry lies roughly 970 km south and is
        // not among the twelve counted later.
        StringBuilder pois = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            pois.append(i == 0 ? "" : ",").append("{\"uid\": \"p").append(i).append("\", \"name\": \"药店").append(i)
                    .append("\", \"tags\": \"药店\", \"address\": \"健康路").append(i).append("号\", \"phone\": \"010-1234\", \"latitude\": ")
                    .append(39.9 + i * 0.0005).append(", \"longitude\": 116.4}");
        }
        pois.append(",{\"uid\": \"far\", \"name\": \"远处药店\", \"tags\": \"药店\", \"latitude\": 31.2, \"longitude\": 121.4}]");
        // The file is created fresh for each test and its path goes into the PoiSearch property.
        // One test later overwrites it with [] to make detail lookups fail.
        File data = File.createTempFile("poi", ".json");
        Files.write(data.toPath(), pois.toString().getBytes("UTF-8"));
        System.setProperty(PoiSearch.SETTING, data.getPath());
    }

    @After
    public void stopBackend() {
        // System properties are shared by the whole JVM, so clearing them keeps these values,
        // including one a test overrides, from reaching the next test.
        System.clearProperty(LocationClient.SETTING);
        System.clearProperty(PoiSearch.SETTING);
        // backend stays null in the tests that never start one.
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Walks the view tree depth-first and clicks every TextView whose text equals the given word.
     * It keeps descending after a match, so nested matches are clicked too.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Builds a model from HOSPITAL, whose coordinates 39.9000, 116.4000 the map and nearby tests
     * measure from.
     */
    static NavigationInfoModel hospital() throws Exception {
        return new NavigationInfoModel(new JSONObject(HOSPITAL));
    }

    @Test
    public void oneHospitalShowsItsPageAndSeveralAList() throws Exception {
        // A one-row reply is expected to show that hospital's own page, so the test waits for
        // navigation_scrollView to become visible.
        backend = AppHost.startBackend("{\"apis\": {\"Z015003\": {\"reply\": \"list\", \"rows\": [" + HOSPITAL + "]}}}");
        final HospitalListActivity one = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return one.findViewById(R.id.navigation_scrollView).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("市第一医院", ((TextView) one.findViewById(R.id.tv_header_title)).getText().toString());
        one.findViewById(R.id.ll_floor_tab).performClick();
        // The floor tab is expected to pass navigate_web_url as the url extra, not
        // hospital_web_url.
        assertEquals("http://127.0.0.1:18080/files/floor.html", shadowOf(one).getNextStartedActivity().getStringExtra("url"));
        one.findViewById(R.id.ll_navigation_tab).performClick();
        assertEquals(HospitalMapActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        // The first backend is stopped before a second is started for the two-hospital reply. The
        // field then refers to the new one, which teardown stops.
        backend.stop();

        // The second entry is HOSPITAL with 第一 replaced by 第二, so the two entries differ only in
        // name.
        backend = AppHost.startBackend("{\"apis\": {\"Z015003\": {\"reply\": \"list\", \"rows\": [" + HOSPITAL + ", " + HOSPITAL.replace("第一", "第二") + "]}}}");
        HospitalListActivity several = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        AppHost.waitFor(AppHost.rowCount(several, R.id.rclv, 2));
        AppHost.rows(several, R.id.rclv).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent landing = shadowOf(several).getNextStartedActivity();
        // The tapped row's model travels as the model parcelable, so tapping row 1 must carry the
        // second hospital.
        assertEquals("市第二医院", ((NavigationInfoModel) landing.getParcelableExtra("model")).hospital_name);

        HospitalNavigationActivity page = Robolectric.buildActivity(HospitalNavigationActivity.class, landing).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        page.findViewById(R.id.ll_around_tab).performClick();
        assertEquals(HospitalNearbyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMapShowsTheDistanceFromTheLocationFix() throws Exception {
        // The model goes in under nvi. The device fix lies 0.01 degrees of latitude north of the
        // hospital, and at about 111.2 km per degree that gives 1.11 km, the text awaited in
        // tv_distance.
        final HospitalMapActivity map = Robolectric.buildActivity(HospitalMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HospitalMapActivity.class).putExtra("nvi", hospital())).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) map.findViewById(R.id.tv_distance)).getText().length() > 0;
            }
        });
        assertEquals("1.11公里", ((TextView) map.findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    public void everyNearbyWordOpensItsSearchWhichPagesResultsInTheBoxAndSaysWhenThereAreNone() throws Exception {
        HospitalNearbyActivity nearby = Robolectric.buildActivity(HospitalNearbyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HospitalNearbyActivity.class).putExtra("nvi", hospital())).setup().get();
        // Twenty words are expected, seven of them checked by name. Clicking each word in turn
        // must start a search carrying that word, and the last intent is kept and reused with the
        // word 药店.
        java.util.List<String> words = AppHost.visibleTexts(nearby.findViewById(R.id.llyt_nearby));
        assertEquals(20, words.size());
        assertTrue(words.containsAll(java.util.Arrays.asList("宾馆", "快捷酒店", "地铁站", "加油站", "银行", "花店", "水果店")));
        Intent search = null;
        for (String word : words) {
            clickText(nearby.findViewById(R.id.llyt_nearby), word);
            search = shadowOf(nearby).getNextStartedActivity();
            assertEquals(word, search.getStringExtra("word"));
        }
        search.putExtra("word", "药店");

        // Ten rows, one page, are awaited first, while the summary already reports twelve matches.
        HospitalMapNearBySearchActivity results = Robolectric.buildActivity(HospitalMapNearBySearchActivity.class, search).setup().get();
        AppHost.waitFor(AppHost.rowCount(results, R.id.rclv, 10));
        assertEquals("“药店”共找到12个结果", ((TextView) results.findViewById(R.id.tv_search_result)).getText().toString());
        RecyclerView list = ((SuperRecyclerView) results.findViewById(R.id.rclv)).getRecyclerView();
        // Exact 480 by 300 measuring bounds the list's height, so a 100000 px scroll reaches its
        // end and the remaining two rows load.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        list.scrollBy(0, 100000);
        AppHost.waitFor(AppHost.rowCount(results, R.id.rclv, 12));
        // the second page was the last
        assertFalse(results.hasMorePages);

        // a place is a route target once its detail has come, not before
        AppHost.row(results, R.id.rclv, 0).performClick();
        // This route press comes before the main looper has run. Idling the looper afterwards is
        // what fills tv_title with 药店0.
        results.findViewById(R.id.ib_route).performClick();
        assertNull(shadowOf(results).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("药店0", ((TextView) results.findViewById(R.id.tv_title)).getText().toString());
        results.findViewById(R.id.ib_route).performClick();
        // Row 0 is entry 0, at 39.9 + 0 × 0.0005 = 39.9, and its position is passed under keyMPoi.
        assertEquals(39.9, ((LatLng) shadowOf(results).getNextStartedActivity().getParcelableExtra(HospitalRouteActivity.keyMPoi)).latitude, 1e-9);
        // a place whose detail is no longer found says so and is no route target
        Files.write(new File(System.getProperty(PoiSearch.SETTING)).toPath(), "[]".getBytes("UTF-8"));
        // With the file emptied, row 1's detail lookup finds nothing. The route press then starts
        // nothing, so row 0's earlier target is not reused.
        AppHost.row(results, R.id.rclv, 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("没有找到结果", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        results.findViewById(R.id.ib_route).performClick();
        assertNull(shadowOf(results).getNextStartedActivity());

        // The file now holds no entries, so a new search built from a copy of the kept intent with
        // 电影院 finds none and reports it by toast.
        HospitalMapNearBySearchActivity none = Robolectric.buildActivity(HospitalMapNearBySearchActivity.class,
                new Intent(search).putExtra("word", "电影院")).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "没有找到结果".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void routesListTheirStepsForEachMode() throws Exception {
        // The start and target points are 0.01 degrees of latitude apart on the same longitude,
        // like the device and hospital above.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HospitalRouteActivity.class)
                .putExtra("nowPostion", new LatLng(39.91, 116.40)).putExtra("mPoi", new LatLng(39.90, 116.40)).putExtra("city", "北京市");
        final HospitalRouteActivity route = Robolectric.buildActivity(HospitalRouteActivity.class, start).setup().get();
        // the car route opens first: the start, its one step and the end
        AppHost.waitFor(AppHost.rowCount(route, R.id.lv_slide, 3));
        // Row 2 is the end row, labelled 终点, and the car distance is shown as 1公里.
        assertEquals("终点", ((TextView) AppHost.row(route, R.id.lv_slide, 2).findViewById(R.id.tv_wayF)).getText().toString());
        assertEquals("1公里", ((TextView) route.findViewById(R.id.tv_distance1)).getText().toString());
        // one route: one box, chosen, white text on the app's dark green
        assertEquals(View.GONE, route.findViewById(R.id.llyt_car_distance2).getVisibility());
        assertEquals(View.GONE, route.findViewById(R.id.llyt_car_distance3).getVisibility());
        route.findViewById(R.id.llyt_car_distance1).performClick();
        assertTrue(route.findViewById(R.id.llyt_car_distance1).isSelected());
        // getCurrent returns the drawable for the present state, here selected, which is expected
        // to be a ColorDrawable of header_bg.
        assertEquals(route.getResources().getColor(R.color.header_bg),
                ((android.graphics.drawable.ColorDrawable) route.findViewById(R.id.llyt_car_distance1).getBackground().getCurrent()).getColor());
        assertEquals(android.graphics.Color.WHITE, ((TextView) route.findViewById(R.id.tv_distance1)).getCurrentTextColor());
        // Walking replaces the rows with another three, and row 1 gives the step as 1113 metres,
        // the 0.01 degree gap in metres.
        route.findViewById(R.id.tv_walk).performClick();
        AppHost.waitFor(AppHost.rowCount(route, R.id.lv_slide, 3));
        String step = ((TextView) AppHost.rows(route, R.id.lv_slide).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wayF)).getText().toString();
        assertEquals("步行1113米到达终点", step);
        // The bus tab lists one plan row, and clicking that row is expected to bring the list back
        // to three rows.
        route.findViewById(R.id.tv_bus).performClick();
        AppHost.waitFor(AppHost.rowCount(route, R.id.lv_slide, 1));
        assertEquals("乘坐公交车到达终点", ((TextView) AppHost.row(route, R.id.lv_slide, 0).findViewById(R.id.tv_router)).getText().toString());
        AppHost.row(route, R.id.lv_slide, 0).performClick();
        AppHost.waitFor(AppHost.rowCount(route, R.id.lv_slide, 3));
    }

    @Test
    public void theBusTabWithNoCityKnownSaysSoAndLeavesNoLoadingDialog() throws Exception {
        // This fix carries no city and the intent has no city extra. It overrides the @Before
        // setting for this test only, since teardown clears it.
        System.setProperty(LocationClient.SETTING, "39.9100,116.4000");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HospitalRouteActivity.class)
                .putExtra("nowPostion", new LatLng(39.91, 116.40)).putExtra("mPoi", new LatLng(39.90, 116.40));
        HospitalRouteActivity route = Robolectric.buildActivity(HospitalRouteActivity.class, start).setup().get();
        AppHost.waitFor(AppHost.rowCount(route, R.id.lv_slide, 3));
        // The car route is awaited first so the bus click comes after loading. The latest dialog
        // must exist and must no longer be showing.
        route.findViewById(R.id.tv_bus).performClick();
        assertEquals("暂不支持跨城市公交", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
