/*
 * Shows one hospital on a map with its name and a marker, then reports how far away the device is
 * once a location fix arrives. onCreate binds the views, builds the map and marker from model's
 * latitude and longitude, starts a location request, and wires the re-center and route buttons.
 * The fix listener fills currentLocation and distance. The route button passes currentLocation to
 * HospitalRouteActivity together with the hospital position and city. The map view follows the
 * activity lifecycle through onResume, onPause and onDestroy.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.text.DecimalFormat;

public class HospitalMapActivity extends BaseActivity {

    /**
     * Filled from the "nvi" extra by HospitalMapActivity$$ExtraInjector, which leaves it null when
     * the extra is absent.
     */
    @Optional
    NavigationInfoModel model;
    private MapView mapView;
    private LinearLayout localLayout;
    private TextView nameView;
    TextView distanceView;
    private ImageButton routeButton;
    private BaiduMap baiduMap;
    /**
     * hospitalLocation is set in initMap. currentLocation stays null until the first fix arrives,
     * so the route button passes whatever value it holds at that moment.
     */
    LatLng hospitalLocation, currentLocation;
    double distance;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_location);
        // initViews comes first because initMap uses mapView. initMap runs before startLocating
        // because the fix listener measures from hospitalLocation.
        initViews();
        initMap();
        startLocating();
        bindListeners();
    }

    private void bindListeners() {
        localLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMapToHospital();
            }
        });
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(
                        new Intent(HospitalMapActivity.this, HospitalRouteActivity.class)
                                .putExtra(HospitalRouteActivity.keyNowPostion, currentLocation)
                                .putExtra(HospitalRouteActivity.keyMPoi, hospitalLocation)
                                .putExtra(HospitalRouteActivity.keyCity, model.city)
                );
            }
        });
    }

    private void initViews() {
        new HeaderView(this)
                .setTitle(R.string.navigation_title);
        mapView = (MapView) findViewById(R.id.bd_view);
        localLayout = (LinearLayout) findViewById(R.id.llyt_local);
        nameView = (TextView) findViewById(R.id.tv_name);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        routeButton = (ImageButton) findViewById(R.id.ib_route);
        nameView.setText(model.hospital_name);
    }

    private void initMap() {
        // let's get our hospital's location
        try {
            // The model's coordinates are strings. A null or non-numeric value lands in the catch,
            // and the marker falls back to 0,0.
            hospitalLocation = new LatLng(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude));
        } catch (Exception e) {
            hospitalLocation = new LatLng(0, 0);
        }

        baiduMap = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        MarkerOptions options = new MarkerOptions()
                .position(hospitalLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_postion))
                .zIndex(9)
                .draggable(false);
        baiduMap.addOverlay(options);
        //move
        moveMapToHospital();
    }

    final void moveMapToHospital() {
        // Offsets of 0.0000729 degrees latitude and 0.0000792828 degrees longitude span a small
        // box centered on the hospital. The first animation centers on the hospital, and the
        // bounds update then fits that box, giving a close zoom.
        double latOffset = 7.29 * 0.00001;
        double lngOffset = 7.92828 * 0.00001;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(hospitalLocation.latitude + latOffset, hospitalLocation.longitude + lngOffset));
        builder.include(new LatLng(hospitalLocation.latitude - latOffset, hospitalLocation.longitude - lngOffset));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(hospitalLocation));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    private void startLocating() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A fix is requested every 50000 ms, but the listener stops the client on its first call,
        // so only one update is used.
        option.setScanSpan(50000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (currentLocation != null) {
                    locationClient.stop();
                    // DistanceUtil returns metres. Above 1000 the value is shown in kilometres
                    // with two decimals, so 2345.6 gives "2.35" in map_router_tip2. Otherwise it
                    // stays in metres, so 850 gives "850.00" in map_router_tip6.
                    distance = DistanceUtil.getDistance(hospitalLocation, currentLocation);
                    DecimalFormat df = new DecimalFormat(".00");
                    distanceView.setText(distance > 1000 ?
                            String.format(getString(R.string.map_router_tip2), "" + df.format(distance / 1000))
                            : String.format(getString(R.string.map_router_tip6), "" + df.format(distance)));
                }
                // Brings the view back to the hospital once the fix has been handled.
                moveMapToHospital();
                locationClient.stop();
            }
        });
        // Fixes arrive asynchronously through the listener registered above.
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The map view must be told about the lifecycle so it can release its resources and pause
        // rendering; a fix still awaited is no longer wanted.
        mapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes after the activity, so rendering restarts once the screen is visible.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity does.
        mapView.onPause();
        super.onPause();
    }
}
