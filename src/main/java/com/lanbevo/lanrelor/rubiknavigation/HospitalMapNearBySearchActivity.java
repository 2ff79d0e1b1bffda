/*
 * Shows a map centred on a location read from the passed-in navigation model, searches a fixed box
 * around it for places matching the passed-in keyword, and lists the results page by page in a
 * sliding panel. onCreate sets up views, map data, listeners and the search client in a fixed
 * order, then starts the first search. Results arrive in the PoiSearch listener, which fills the
 * adapter, draws markers and records whether another page exists. Tapping a list row or a marker
 * calls showPoi, which marks the place and asks for its detail; the detail callback fills the
 * panel and lets the route button open HospitalRouteActivity. selectedPoi, currentPage and
 * hasMorePages are shared between these callbacks.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.OnMoreListener;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.httpclient.widget.LoadingDialog;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;
import com.lanbevo.lanrelor.rubiknavigation.overlayutil.PoiOverlay;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import icepick.State;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HospitalMapNearBySearchActivity extends BaseActivity {

    private FrameLayout fullScreenLayout;
    /**
     * Panel layouts for setPanelMode: MODE_DETAIL shows the result list and hides the detail block
     * and route button, and MODE_LIST does the reverse.
     */
    private static final int MODE_DETAIL = -1;
    private static final int MODE_LIST = -2;
    BaiduMap baiduMap;
    RecyclerAdapter<PoiInfo> resultAdapter;
    /**
     * Detail of the tapped place; it is null until onGetPoiDetailResult succeeds and is reset to
     * null by showPoi, and the route button does nothing while it is null.
     */
    PoiDetailResult selectedPoi;
    /**
     * Last mode passed to setPanelMode, which is the only place it is written.
     */
    private int panelMode;
    Dialog loadingDialog;
    private MapView mapView;
    private LinearLayout localLayout;
    private ImageButton routeButton;
    private LinearLayout dragView;
    SlidingUpPanelLayout panelLayout;
    TextView titleText;
    TextView distanceText;
    TextView addressText;
    private LinearLayout mapLayout;
    LatLng centerLocation;
    private TextView searchResultText;
    private SuperRecyclerView resultList;
    @Optional
    NavigationInfoModel model;
    private String cityName;
    private double searchRadius;
    /* 对应百度POI生成的范围 */
    private LatLngBounds searchBounds = null;
    private PoiSearch poiSearch;
    @Optional
    @State
    String word;

    private ArrayList<PoiInfo> poiList = new ArrayList<>();
    /**
     * Marker for the place last passed to showPoi; it is removed before the next one is added, so
     * only one stays.
     */
    private Marker selectedMarker;
    /**
     * Paging state written by onGetPoiResult: after a page arrives, currentPage holds the number
     * of the next page to request and hasMorePages says whether such a page exists.
     */
    boolean hasMorePages = false;
    int currentPage = 0;
    private int resultCount = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_nearby_search);
        // Views must be found before initMapData uses mapView, and initMapData must build
        // resultAdapter before bindListeners hands it to the list.
        initViews();
        initMapData(savedInstanceState);
        // Needs baiduMap and centerLocation, both of which initMapData sets.
        addCenterMarker();
        moveMapTo(centerLocation);
        bindListeners();
        // The search client has to exist before startSearch sends the first request.
        initPoiSearch();
        startSearch();
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.navigation_periphery);
        loadingDialog = new LoadingDialog(this).setMessage(R.string.dialog_loading_text);
        panelLayout = (SlidingUpPanelLayout) findViewById(R.id.sllv);
        mapLayout = (LinearLayout) findViewById(R.id.llyt_map);
        fullScreenLayout = (FrameLayout) findViewById(R.id.fyt);
        mapView = (MapView) findViewById(R.id.bd_view);
        localLayout = (LinearLayout) findViewById(R.id.llyt_local);
        routeButton = (ImageButton) findViewById(R.id.ib_route);
        ViewUtils.setGone(routeButton, true);
        dragView = (LinearLayout) findViewById(R.id.dragView);
        searchResultText = (TextView) findViewById(R.id.tv_search_result);
        resultList = (SuperRecyclerView) findViewById(R.id.rclv);
        // The panel can stop at 70% of its travel, and reaching that anchor recentres the map
        // through the slide listener.
        panelLayout.setAnchorPoint(0.7f);
        titleText = (TextView) findViewById(R.id.tv_title);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        addressText = (TextView) findViewById(R.id.tv_address);
        setPanelMode(MODE_DETAIL);
    }

    final void addCenterMarker() {
        // This marker is removed whenever baiduMap.clear runs, so onGetPoiResult adds it again for
        // page 0.
        MarkerOptions options = new MarkerOptions().position(centerLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_postion)).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
        baiduMap.addOverlay(options);
    }

    private void bindListeners() {
        localLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                moveMapTo(centerLocation);
            }
        });
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Nothing to route to until the tapped place's detail has come.
                if (selectedPoi == null)
                    return;
                startActivity(new Intent(HospitalMapNearBySearchActivity.this, HospitalRouteActivity.class)
                        .putExtra(HospitalRouteActivity.keyMPoi, selectedPoi.getLocation())
                        .putExtra(HospitalRouteActivity.keyCity, model.city));
            }
        });
        panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override public void onPanelSlide(View view, float slideOffset) {

            }

            @Override public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Recentring on the anchored state brings the map back to the search centre when
                // the list is pulled up.
                if (newState.equals(SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    moveMapTo(centerLocation);
                }
            }
        });
        //新建线性管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(linearLayoutManager);
        resultList.setAdapter(resultAdapter);
        resultList.setOnMoreListener(new OnMoreListener() {
            @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Asks only when the last result said another page exists; loadNextPage checks the
                // same flag again.
                if (hasMorePages)
                    loadNextPage();
            }
        });
    }

    private void initMapData(Bundle savedInstanceState) {
        InstanceStateHelper.restoreState(this, savedInstanceState);
        try {
            // Any failure, whether a missing model or a non-numeric coordinate, falls back to
            // latitude and longitude 0, 0; catching Exception also covers the NullPointerException
            // when model was not passed.
            centerLocation = new LatLng(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude));
        } catch (Exception e) {
            centerLocation = new LatLng(0.00, 0.00);
        }
        baiduMap = mapView.getMap();
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The search box is centerLocation plus and minus fixed offsets: with a centre of 30.0,
        // 120.0 it spans latitudes 29.9919 to 30.0081 and longitudes 119.9911908 to 120.0088092.
        // It is built once, so later pages search the same box.
        builder.include(new LatLng(centerLocation.latitude + 0.0081, centerLocation.longitude + 0.0088092));
        builder.include(new LatLng(centerLocation.latitude - 0.0081, centerLocation.longitude - 0.0088092));
        searchBounds = builder.build();
        resultAdapter = new RecyclerAdapter<PoiInfo>(this, R.layout.list_item_map_nearby_poi) {
            @Override protected void convert(RecyclerAdapterHelper helper, final PoiInfo info) {
                // Distance in metres from the search centre, shown in kilometres above 1000: with
                // DecimalFormat(".00"), 1534.2 m gives "1.53" through map_router_tip2 and 850 m
                // gives "850.00" through map_router_tip6. Exactly 1000 stays in metres.
                double distance = DistanceUtil.getDistance(centerLocation, info.location);
                DecimalFormat df = new DecimalFormat(".00");
                helper.setText(R.id.tv_title, (CharSequence) info.name)
                        .setText(R.id.tv_address, (CharSequence) info.address)
                        .setText(R.id.tv_distance, (CharSequence) (distance > 1000 ? String.format(context.getString(R.string.map_router_tip2), "" + df.format(distance / 1000)) : String.format(context.getString(R.string.map_router_tip6), "" + df.format(distance))))
                        .setText(R.id.tv_phone, (CharSequence) info.phoneNum)
                        .getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Collapsing the panel after showing the place leaves more room for the
                        // map.
                        showPoi(info);
                        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });
            }
        };
    }

    private void moveMapTo(LatLng location) {
        // Centres on the location first, then fits a box of the same size as searchBounds around
        // it, which sets the zoom.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(location.latitude + 0.0081, location.longitude + 0.0088092));
        builder.include(new LatLng(location.latitude - 0.0081, location.longitude - 0.0088092));
        LatLngBounds bounds = builder.build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override public void onGetPoiResult(PoiResult poiResult) {
                // Dismissed for every answer, errors included, since searchKeyword shows it before
                // each first-page request.
                loadingDialog.dismiss();
                // A null result, "not found" or any other error shows a toast.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toaster.show(HospitalMapNearBySearchActivity.this, R.string.map_router_tip1);
                    return;
                }
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    currentPage = poiResult.getCurrentPageNum();
                    // Page 0 is a new search: the map and list are cleared before its places are
                    // added, and the summary text shows the keyword and the total count. Later
                    // pages only append.
                    if (currentPage == 0) {
                        // clear also removes the centre marker and any selected marker, which is
                        // why page 0 adds the centre marker back below.
                        baiduMap.clear();
                        resultAdapter.clear();
                        resultAdapter.addAll(poiResult.getAllPoi());
                        ((TextView) findViewById(R.id.tv_search_result)).setText(String.format(getString(R.string.map_poi_search_result1), word) + String.format(getString(R.string.map_poi_search_result), poiResult.getTotalPoiNum()));
                    } else {
                        resultAdapter.addAll(poiResult.getAllPoi());
                    }
                    currentPage = poiResult.getCurrentPageNum();
                    // Each page gets its own overlay holding that page's places, and the marker
                    // click listener switches to it, so marker taps are looked up in the newest
                    // page.
                    MyPoiOverlay overlay = new MyPoiOverlay(baiduMap);
                    overlay.setPoiResult(poiResult);
                    baiduMap.setOnMarkerClickListener(overlay);
                    overlay.addToMap();
                    if (currentPage == 0) {
                        addCenterMarker();
                        moveMapTo(centerLocation);
                    }
                    // The total page count is compared with the zero-based current page, so the
                    // last page (total - 1) asks for no more. The next request is currentPage + 1.
                    if (poiResult.getTotalPageNum() > currentPage + 1) {
                        // With 3 pages in total, page 0 leads to a request for page 1 and page 1
                        // to page 2; page 2 fails the test and clears the flag.
                        hasMorePages = true;
                        currentPage++;
                    } else {
                        hasMorePages = false;
                    }
                }
            }

            @Override public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // A failed lookup leaves no place to route to.
                if (poiDetailResult == null || poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toaster.show(HospitalMapNearBySearchActivity.this, R.string.map_router_tip1);
                    return;
                }
                // Stored only on success, so the route button sends this place's location together
                // with the model's city.
                selectedPoi = poiDetailResult;
                // MODE_LIST is the layout that shows the detail block and the route button.
                setPanelMode(MODE_LIST);
                titleText.setText(poiDetailResult.getName());
                addressText.setText(poiDetailResult.getAddress());
                DecimalFormat df = new DecimalFormat(".00");
                double distance = DistanceUtil.getDistance(centerLocation, poiDetailResult.getLocation());
                // Uses the same metre and kilometre formatting as the list rows.
                distanceText.setText(distance > 1000 ? String.format(getString(R.string.map_router_tip2), "" + df.format(distance / 1000)) : String.format(getString(R.string.map_router_tip6), "" + df.format(distance)));
            }

            @Override public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
    }

    private void showPoi(PoiInfo info) {
        if (selectedMarker != null)
            selectedMarker.remove();
        // The earlier place stays no route target while this one's detail is on its way.
        selectedPoi = null;
        // The detail block shows while the lookup runs, still holding the previous place's text
        // until onGetPoiDetailResult overwrites it.
        setPanelMode(MODE_LIST);
        MarkerOptions markerOptions = new MarkerOptions().position(info.location).icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_poi)).zIndex(9).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow);
        selectedMarker = (Marker) baiduMap.addOverlay(markerOptions);
        // The answer comes back later in onGetPoiDetailResult, looked up by the place's uid.
        poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(info.uid));
        moveMapTo(info.location);
    }

    private void startSearch() {
        // Without a keyword there is nothing to search, so a toast is shown and the screen closes;
        // the return skips the search.
        if (word == null || "".equals(word)) {
            Toaster.show(this, R.string.map_search_tip1);
            finish();
            return;
        }
        searchKeyword(word);
    }

    private void searchKeyword(String keyword) {
        loadingDialog.show();
        // Always asks for the first page, which onGetPoiResult treats as a new search.
        poiSearch.searchInBound(new PoiBoundSearchOption().bound(searchBounds).keyword(keyword));
    }

    final void loadNextPage() {
        if (hasMorePages) {
            // pageNum is the next page number set by onGetPoiResult, and the keyword and box match
            // the first request, so the pages continue one result set. No loading dialog is shown
            // for these requests.
            poiSearch.searchInBound((new PoiBoundSearchOption()).bound(searchBounds).keyword(word).pageNum(currentPage));
        }
    }

    private void setPanelMode(int mode) {
        panelMode = mode;
        switch (panelMode) {
            case MODE_DETAIL:
                // Short panel for the result list; the map controls are padded up by dimen_80 so
                // they stay above it.
                panelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.dimen_50));
                findViewById(R.id.rllt_map_control).setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_80));
                ViewUtils.setGone(findViewById(R.id.llyt_resultlist), false);
                ViewUtils.setGone(findViewById(R.id.llyt_resultdetail), true);
                ViewUtils.setGone(routeButton, true);
                break;
            case MODE_LIST:
                // Taller panel for the detail block and route button, with the map controls padded
                // by the same height.
                panelLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.dimen_130));
                findViewById(R.id.rllt_map_control).setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_130));
                ViewUtils.setGone(findViewById(R.id.llyt_resultlist), true);
                ViewUtils.setGone(findViewById(R.id.llyt_resultdetail), false);
                ViewUtils.setGone(routeButton, false);
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The map view and the search client are released with the activity.
        mapView.onDestroy();
        poiSearch.destroy();
    }

    @Override protected void onResume() {
        super.onResume();
        // The map view is resumed and paused along with the activity.
        mapView.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    /**
     * Draws one page's places as markers and sends marker taps to showPoi.
     */
    class MyPoiOverlay extends PoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            // Returns null when there is no result or no place list.
            List<OverlayOptions> optionsList = null;
            if (poiResult != null && poiResult.getAllPoi() != null) {
                optionsList = new ArrayList<>();
                /* 只放十个点 */
                int len = 0;
                // Draws at most ten markers per page. Places without a location are skipped and
                // don't count, so on a twenty-place page with nulls at 0 and 2 the markers cover
                // places 1 and 3 to 11.
                for (int i = 0; i < poiResult.getAllPoi().size() && len < 10; i++) {
                    /* 过滤错位 */
                    if (poiResult.getAllPoi().get(i).location != null) {
                        len++;
                        Bundle bundle = new Bundle();
                        // The bundle stores the position in the full place list, which is the
                        // index onPoiClick receives.
                        bundle.putInt("index", i);
                        optionsList.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_nearby_poi)).extraInfo(bundle)
                                .position(poiResult.getAllPoi().get(i).location));
                    }
                }
            }
            return optionsList;
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // index is the stored index from the marker bundle, so it indexes the page's full place
            // list and not just the marked places.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            showPoi(poi);
            // Returning true marks the click as handled.
            return true;
        }
    }

}
