/*
 * Shows a Baidu map with the device position and plans a route from a start point to a destination
 * by car, on foot or by transit, listing the steps in a sliding panel. Start and destination come
 * from extras or restored state. If no start is known, the first location fix supplies it, then
 * sets up route search and runs a car search. Tab clicks call searchRoute, whose asynchronous
 * result callbacks fill the shared step list and panel views and draw an overlay. Driving
 * alternatives are kept in drivingRoutes so that showRoute can redraw any of them.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.httpclient.widget.LoadingDialog;
import com.lanbevo.lanrelor.rubiknavigation.model.RouterLineBusModel;
import com.lanbevo.lanrelor.rubiknavigation.model.RouterLineBusWayModel;
import com.lanbevo.lanrelor.rubiknavigation.model.RouterLineCarWayModel;
import com.lanbevo.lanrelor.rubiknavigation.model.RouterLineWalkWayModel;
import com.lanbevo.lanrelor.rubiknavigation.overlayutil.DrivingRouteOverlay;
import com.lanbevo.lanrelor.rubiknavigation.overlayutil.TransitRouteOverlay;
import com.lanbevo.lanrelor.rubiknavigation.overlayutil.WalkingRouteOverlay;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.utils.OrientationUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import icepick.State;

import java.util.ArrayList;

public class HospitalRouteActivity extends BaseActivity {
    TextView tvCar;
    private TextView tvWalk;
    private TextView tvBus;
    LinearLayout carRouteLayout;
    private LinearLayout carDistance1Layout;
    private LinearLayout carDistance2Layout;
    private LinearLayout carDistance3Layout;
    private TextView tvDistance1;
    private TextView tvDistance2;
    private TextView tvDistance3;
    private TextView tvDistance1Title;
    private TextView tvDistance2Title;
    private TextView tvDistance3Title;
    private LinearLayout busRouteLayout;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    /**
     * Intent-extra key names. keyNowPostion, keyMPoi, keyCity and keyFrom equal the keys the extra
     * injector reads into the fields below.
     */
    public static String keyNowPostion="nowPostion";
    /**
     * Start point of every search. When it is null at startup, the first location fix fills it,
     * and each later fix overwrites it. It is saved and restored with the instance state.
     */
    @Optional
    @State
    LatLng nowPostion;
    /**
     * Destination point. searchRoute refuses to run while it is null.
     */
    @Optional
    @State
    LatLng mPoi;
    /**
     * City used for transit search. Each location fix replaces it, and transit search is skipped
     * when it is null or empty.
     */
    @Optional
    @State
    String City;
    @Optional
    @State
    String from;
    public static String keyMPoi="mPoi";
    public static String keyCity="city";
    public static String keyFrom="from";
    public static String keyNvih="nvih";
    public static String keyNvip="nvip";

    private MapView mapView;
    private LinearLayout localLayout;
    private LinearLayout walkRouteLayout;
    SlidingUpPanelLayout slidingPanel;
    TextView tvTime;
    TextView tvDistance;
    TextView tvCal;
    SuperRecyclerView stepList;
    /**
     * Cleared after the first fix has centred the camera, so later fixes move only the marker.
     */
    boolean firstLocation=true;
    LocationClient locationClient;
    Dialog loadingDialog;
    BaiduMap baiduMap;
    /**
     * Latest location data shown on the map. It stays null until the first fix, and the
     * orientation listener checks this before adding a heading.
     */
    MyLocationData myLocationData;
    /**
     * Created together with the route search, either from restored state or on the first fix. It
     * is reused, so each build keeps the coordinates set last.
     */
    MyLocationData.Builder locationBuilder;
    /**
     * Set when the user drags the map. The drag stops location updates, and the locate button acts
     * only while this is set.
     */
    boolean userTouchedMap=false;
    /**
     * Box around nowPostion built by computeBounds. focusOnLocation uses it as the final camera
     * target.
     */
    private LatLngBounds routeBounds;
    private RoutePlanSearch routeSearch;
    /**
     * Alternatives from the last driving result. showRoute indexes into this list with the number
     * of the tapped box.
     */
    ArrayList<DrivingRouteLine> drivingRoutes;
    /**
     * Index i in these three lists refers to car box i and to driving alternative i.
     */
    ArrayList<TextView> distanceTexts;
    ArrayList<TextView> timeTexts;
    ArrayList<LinearLayout> distanceLayouts;
    /**
     * walkAdapter, carAdapter and busWayAdapter show a step list framed by a start row and an end
     * row; busAdapter lists transit alternatives. stepList is switched between all four.
     */
    RecyclerAdapter<RouterLineWalkWayModel> walkAdapter;
    RecyclerAdapter<RouterLineBusModel> busAdapter;
    RecyclerAdapter<RouterLineCarWayModel> carAdapter;
    RecyclerAdapter<RouterLineBusWayModel> busWayAdapter;
    private OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_route);
        // The order matters. Views are found before the adapters and lists use them. State is
        // restored in initRouteLists before initMap reads nowPostion. bindListeners needs baiduMap
        // and orientationUtils from initMap.
        findViews();
        initAdapters();
        initRouteLists(savedInstanceState);
        initMap();
        bindListeners();
    }

    private void findViews() {
        new HeaderView(this).setTitle(R.string.map_router_title);
        tvCar = (TextView) findViewById(R.id.tv_car);
        tvWalk = (TextView) findViewById(R.id.tv_walk);
        tvBus = (TextView) findViewById(R.id.tv_bus);
        mapView=(MapView) findViewById(R.id.bd_view);
        localLayout=(LinearLayout) findViewById(R.id.llyt_local);
        carRouteLayout=(LinearLayout) findViewById(R.id.llyt_car_route);
        busRouteLayout=(LinearLayout) findViewById(R.id.llyt_bus_route);
        carDistance1Layout=(LinearLayout) findViewById(R.id.llyt_car_distance1);
        tvDistance1=(TextView) findViewById(R.id.tv_distance1);
        carDistance2Layout=(LinearLayout)findViewById(R.id.llyt_car_distance2);
        tvDistance2=(TextView) findViewById(R.id.tv_distance2);
        carDistance3Layout=(LinearLayout) findViewById(R.id.llyt_car_distance3);
        tvDistance3=(TextView)findViewById(R.id.tv_distance3);
        tvDistance1Title=(TextView) findViewById(R.id.tv_distance1_title);
        tvDistance2Title=(TextView)findViewById(R.id.tv_distance2_title);
        tvDistance3Title=(TextView)findViewById(R.id.tv_distance3_title);
        slidingPanel=(SlidingUpPanelLayout) findViewById(R.id.sllv);
        // Shown when a search starts and dismissed at the end of each result callback.
        loadingDialog= new LoadingDialog(this).setMessage(R.string.dialog_loading_text);
        tvTime1=(TextView)findViewById(R.id.tv_time1);
        tvTime2=(TextView)findViewById(R.id.tv_time2);
        tvTime3=(TextView)findViewById(R.id.tv_time3);
        walkRouteLayout=(LinearLayout) findViewById(R.id.llyt_walk_route);
        tvTime=(TextView) findViewById(R.id.tv_time);
        tvDistance=(TextView) findViewById(R.id.tv_distance);
        tvCal=(TextView) findViewById(R.id.tv_cal);
        stepList=(SuperRecyclerView) findViewById(R.id.lv_slide);
    }

    private void initAdapters() {
        walkAdapter=new RecyclerAdapter<RouterLineWalkWayModel>(this,R.layout.list_item_router_way) {

            @Override
            protected void convert(RecyclerAdapterHelper holder, RouterLineWalkWayModel item) {
                // Rows are not recycled, so an arrow left unset because its direction is empty
                // cannot show an image from another row.
                holder.setIsRecyclable(false);
                FrameLayout fmWay=holder.getView(R.id.fmyt_way);
                FrameLayout fmStart=holder.getView(R.id.fmyt_start);
                FrameLayout fmEnd=holder.getView(R.id.fmyt_end);
                TextView way=holder.getView(R.id.tv_wayF);
                // Row 0 is the start entry and the last row is the end entry; every row between
                // them is a walking step.
                if(holder.getPosition()==0) {
                    ViewUtils.setGone(fmEnd,true);
                    ViewUtils.setGone(fmWay,true);
                    ViewUtils.setGone(fmStart,false);
                    way.setText(item.instructions);
                }
                else if(holder.getPosition()==getSize()-1){
                    ViewUtils.setGone(fmEnd,false);
                    ViewUtils.setGone(fmWay,true);
                    ViewUtils.setGone(fmStart,true);
                    way.setText(item.instructions);
                }
                else{
                    ViewUtils.setGone(fmWay,false);
                    ViewUtils.setGone(fmEnd,true);
                    ViewUtils.setGone(fmStart,true);
                    // The top arrow shows the previous row's direction (getRouteIcon flag 0) and
                    // the bottom arrow shows this row's direction (flag 1). Row 1 follows the
                    // start entry and row size-2 precedes the end entry, so those rows hide their
                    // outer arrow instead.
                    if(holder.getPosition()!=1) {
                        if (!"".equals(get(holder.getPosition() - 1).direction))
                            holder.setImageResource(R.id.iv_top, getRouteIcon(get(holder.getPosition() - 1).direction, 0));
                    }
                    if(holder.getPosition()!=getSize()-2) {
                        if (!"".equals(item.direction))
                            holder.setImageResource(R.id.iv_down, getRouteIcon(item.direction, 1));
                    }
                    way.setText(item.instructions);
                    if(holder.getPosition()==1){
                       ViewUtils.setGone(holder.getView(R.id.iv_top), true);
                    }

                    if(holder.getPosition()==getSize()-2){
                        ViewUtils.setGone(holder.getView(R.id.iv_down), true);
                    }
                }
            }
        };
        busAdapter=new RecyclerAdapter<RouterLineBusModel>(this,R.layout.list_item_router_choice) {

            @Override
            protected void convert(final RecyclerAdapterHelper holder, RouterLineBusModel item) {
                holder.setIsRecyclable(false);
                // The hour string is added only when hours is above 0. For example, hours 0 and
                // minutes 25 give just the minute string filled with 25.
                holder.setText(R.id.tv_router, item.title).
                        setText(R.id.tv_walk, String.format(
                                this.context.getString(R.string.map_router_walk), ""+item.walkDistance)).
                        setText(R.id.tv_time,  (item.hours>0)?(String.format(
                        this.context.getString(R.string.map_router_time),""+ item.hours)+String.format(this.context.getString(R.string.map_router_time_m), ""+item.minutes)):
                        (String.format(this.context.getString(R.string.map_router_time_m), ""+item.minutes))).getItemView()
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a transit alternative puts its steps in busWayAdapter between
                        // start and end entries, then draws that line on the map.
                        loadingDialog.show();
                        ArrayList<RouterLineBusWayModel> list = new ArrayList<RouterLineBusWayModel>();
                        list.add(new RouterLineBusWayModel(getString(R.string.map_router_start)));
                        // holder.getPosition() is this row's position, which picks the transit line whose
                        // steps were tapped.
                        for (TransitRouteLine.TransitStep item : getAll().get(holder.getPosition()).routeLine.getAllStep())
                            list.add(new RouterLineBusWayModel(item));
                        list.add(new RouterLineBusWayModel(getString(R.string.map_router_end)));
                        stepList.setAdapter(busWayAdapter);
                        busWayAdapter.clear();
                        busWayAdapter.addAll(list);
                        ViewUtils.setGone(findViewById(R.id.rlyt_route), false);
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        TransitRouteOverlay transRouteOverlay = new TransitRouteOverlay(baiduMap);
                        baiduMap.setOnMarkerClickListener(transRouteOverlay);
                        // Earlier route drawings are removed before this line's overlay is added
                        // and the camera zooms to its span.
                        baiduMap.clear();
                        transRouteOverlay.setData(getAll().get(holder.getPosition()).routeLine);
                        transRouteOverlay.addToMap();
                        transRouteOverlay.zoomToSpan();
                        loadingDialog.dismiss();
                    }
                });
            }
        };
        carAdapter=new RecyclerAdapter<RouterLineCarWayModel>(this,R.layout.list_item_router_way) {

            @Override
            protected void convert(RecyclerAdapterHelper holder, RouterLineCarWayModel item) {
                holder.setIsRecyclable(false);
                FrameLayout fmWay=holder.getView(R.id.fmyt_way);
                ImageView ivTop=holder.getView(R.id.iv_top);
                ImageView ivDown=holder.getView(R.id.iv_down);
                FrameLayout fmStart=holder.getView(R.id.fmyt_start);
                FrameLayout fmEnd=holder.getView(R.id.fmyt_end);
                TextView way=holder.getView(R.id.tv_wayF);
                // Uses the same row layout and arrow rules as walkAdapter; only the text of the
                // middle rows differs.
                if(holder.getPosition()==0) {
                    ViewUtils.setGone(fmEnd, true);
                    ViewUtils.setGone(fmWay, true);
                    ViewUtils.setGone(fmStart, false);
                    way.setText(item.instructions);
                }
                else if(holder.getPosition()==getSize()-1){
                    ViewUtils.setGone(fmEnd,false);
                    ViewUtils.setGone(fmWay,true);
                    ViewUtils.setGone(fmStart,true);
                    way.setText(item.instructions);
                }
                else{
                    ViewUtils.setGone(fmWay,false);
                    ViewUtils.setGone(fmEnd,true);
                    ViewUtils.setGone(fmStart,true);
                    if(holder.getPosition()!=1) {
                        if (!"".equals(get(holder.getPosition() - 1).direction))
                            ivTop.setImageResource(getRouteIcon(get(holder.getPosition() - 1).direction, 0));
                    }
                    if(holder.getPosition()!=getSize()-2) {
                        if (!"".equals(item.direction))
                            ivDown.setImageResource(getRouteIcon(item.direction, 1));
                    }
                    // Middle-row text is this step's entranceName if it is non-empty, else the
                    // previous row's exitName if non-empty, else the previous row's instructions.
                    // For row 1, the previous row is the start entry.
                    if("".equals(item.entranceName)) {
                        if("".equals(get(holder.getPosition()-1).exitName))
                            way.setText(get(holder.getPosition()-1).instructions);
                        else
                            way.setText(get(holder.getPosition()-1).exitName);
                    }
                    else
                        way.setText(item.entranceName);
                    if(holder.getPosition()==1){
                        ViewUtils.setGone(holder.getView(R.id.iv_top), true);
                    }
                    if(holder.getPosition()==getSize()-2){
                        ViewUtils.setGone(holder.getView(R.id.iv_down), true);
                    }
                }
            }
        };
        busWayAdapter=new RecyclerAdapter<RouterLineBusWayModel>(this,R.layout.list_item_router_bus_way) {

            @Override
            protected void convert(RecyclerAdapterHelper holder, RouterLineBusWayModel item) {
                holder.setIsRecyclable(false);
                LinearLayout llytStartEnd=holder.getView(R.id.llyt_bus_step_start_end);
                LinearLayout llytStartIco=holder.getView(R.id.llyt_ico_end);
                LinearLayout llytEndIco=holder.getView(R.id.llyt_ico_start);
                TextView way=holder.getView(R.id.tv_wayF);
                FrameLayout llytBusStation=holder.getView(R.id.llyt_bus_step_bus_subway);
                TextView way_b_s=holder.getView(R.id.tv_way_b_s);
                TextView way_b_d=holder.getView(R.id.tv_way_b_d);
                TextView way_b_e=holder.getView(R.id.tv_way_b_e);
                LinearLayout llytWalk=holder.getView(R.id.llyt_bus_step_walk);
                TextView way_w=holder.getView(R.id.tv_way_w);
                // Row 0 shows the start/end block with view llyt_ico_start visible, and the last
                // row shows it with llyt_ico_end visible.
                if(holder.getPosition()==0) {
                    ViewUtils.setGone(llytWalk, true);
                    ViewUtils.setGone(llytBusStation, true);
                    ViewUtils.setGone(llytStartEnd,false);
                    ViewUtils.setGone(llytStartIco,true);
                    ViewUtils.setGone(llytEndIco,false);
                    way.setText(item.instructions);
                }
                else if(holder.getPosition()==getSize()-1){
                    ViewUtils.setGone(llytWalk,true);
                    ViewUtils.setGone(llytBusStation,true);
                    ViewUtils.setGone(llytStartEnd,false);
                    ViewUtils.setGone(llytStartIco,false);
                    ViewUtils.setGone(llytEndIco,true);
                    way.setText(item.instructions);
                }
                else{
                    // A walking step shows only the walk block; any other step type shows only the
                    // station block.
                    ViewUtils.setGone(llytWalk,!TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING.equals(item.stepType));
                    ViewUtils.setGone(llytBusStation,TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING.equals(item.stepType));
                    ViewUtils.setGone(llytStartEnd,true);
                    // Both station labels get the bus icon for BUSLINE steps and the subway icon
                    // for every other type.
                    way_b_s.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE.equals(item.stepType) ?R.drawable.ico_map_route_bus:R.drawable.ico_map_route_subway),
                            null,
                            null,
                            null
                    );
                    way_b_e.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE.equals(item.stepType)?R.drawable.ico_map_route_bus:R.drawable.ico_map_route_subway),
                            null,
                            null,
                            null
                    );
                    // The instructions go into both the station and walk text views; only the
                    // visible block shows them.
                    way_b_d.setText(item.instructions);
                    way_w.setText(item.instructions);
                    way_b_s.setText(item.startStation);
                    way_b_e.setText(item.endStation);
                }

            }
        };
    }

    /**
     * Maps a direction code to an arrow drawable. "l" gives the left pair, "r" the right pair, and
     * any other value (null included) the straight pair. Flag 1 picks the first drawable of the
     * pair, which is used for a row's bottom arrow; any other flag picks the second, used for the
     * top arrow.
     */
    final int getRouteIcon(String routeIcon, int flag) {
        if ("l".equals(routeIcon))
            return flag == 1 ? R.drawable.ico_map_route_left_up : R.drawable.ico_map_route_left_down;
        else if ("r".equals(routeIcon))
            return flag == 1 ? R.drawable.ico_map_route_right_right : R.drawable.ico_map_route_right_down;
        else
            return flag == 1 ? R.drawable.ico_map_route_font_up : R.drawable.ico_map_route_font_down;
    }

    private void initRouteLists(Bundle savedInstanceState) {
        // Restores the @State fields first, so nowPostion, mPoi, City and from from a saved bundle
        // are in place before initMap checks them. The three parallel lists then tie box i to
        // driving alternative i, for the driving callback and showRoute.
        InstanceStateHelper.restoreState(this, savedInstanceState);
        distanceTexts=new ArrayList<TextView>();
        timeTexts=new ArrayList<TextView>();
        distanceLayouts=new ArrayList<LinearLayout>();
        distanceTexts.add(tvDistance1);
        distanceTexts.add(tvDistance2);
        distanceTexts.add(tvDistance3);
        timeTexts.add(tvTime1);
        timeTexts.add(tvTime2);
        timeTexts.add(tvTime3);
        distanceLayouts.add(carDistance1Layout);
        distanceLayouts.add(carDistance2Layout);
        distanceLayouts.add(carDistance3Layout);
    }

    /**
     * Flag 0 selects driving in searchRoute.
     */
    final void searchCarRoute() {
        searchRoute(0);
    }

    private void bindListeners() {
        // The locate button acts only after a drag has stopped updates. It then restarts them and
        // moves the camera back to nowPostion.
        localLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTouchedMap) {
                    locationClient.start();
                    focusOnLocation();
                }
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Only a drag counts; a plain tap keeps location updates running.
                if (event.getAction() == MotionEvent.ACTION_MOVE&&locationClient!=null){
                    locationClient.stop();
                    userTouchedMap=true;
                }
            }
        });
        // The car, walk and bus tabs map to searchRoute flags 0, 1 and 2.
        View.OnClickListener click=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_car)
                    searchRoute(0);
                if (view.getId() == R.id.tv_walk)
                    searchRoute(1);
                if (view.getId() == R.id.tv_bus)
                    searchRoute(2);
            }
        };
        tvCar.setOnClickListener(click);
        tvWalk.setOnClickListener(click);
        this.tvBus.setOnClickListener(click);
        // The three car boxes select driving alternatives 0, 1 and 2.
        View.OnClickListener carRouteClick=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.llyt_car_distance1)
                    showRoute(0);
                if (view.getId() == R.id.llyt_car_distance2)
                    showRoute(1);
                if (view.getId() == R.id.llyt_car_distance3)
                    showRoute(2);
            }
        };
        carDistance1Layout.setOnClickListener(carRouteClick);
        carDistance2Layout.setOnClickListener(carRouteClick);
        carDistance3Layout.setOnClickListener(carRouteClick);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The panel's arrow glyph points down while the panel is anchored or expanded, and
                // up in any other state.
                if (newState.equals(SlidingUpPanelLayout.PanelState.ANCHORED) || newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED))
                    ((FontImage) findViewById(R.id.ftimg_panel)).setText(getString(R.string.map_arrow_down));
                else
                    ((FontImage) findViewById(R.id.ftimg_panel)).setText(getString(R.string.map_arrow_up));
            }
        });
        // Compass updates rotate the location marker. Before the first fix, myLocationData is null
        // and the update is dropped. The builder still holds the last latitude and longitude, so
        // only the direction changes.
        orientationUtils.setOnOrientationListener(new OrientationUtils.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float direction) {
                if (myLocationData != null) {
                    myLocationData = locationBuilder.direction(direction).build();
                    baiduMap.setMyLocationData(myLocationData);
                }
            }
        }).start();
    }

    private void initMap(){
        baiduMap=mapView.getMap();
        // Shows the device position in normal mode with direction display on and the default
        // marker.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        orientationUtils=new OrientationUtils(this);
        drivingRoutes=new ArrayList<>();
        startLocation();
        // Location updates have already started. If nowPostion was restored or passed in, route
        // search and a car search start at once instead of waiting for a fix.
        if(nowPostion!=null){
            computeBounds();
            initRouteSearch();
            searchCarRoute();
            locationBuilder=new MyLocationData.Builder();
            tvCar.setSelected(true);
        }
        orientationUtils=new OrientationUtils(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the @State fields so that a recreated activity gets them back in initRouteLists.
        InstanceStateHelper.saveState(this, outState);
    }

    private void startLocation(){
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option=new LocationClientOption();
        // High-accuracy mode, bd09ll coordinates, one update every 1000 ms, with address data,
        // which the city read below relies on.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation location){
                // When no start was given, the first fix sets up bounds, route search, the car
                // search and the location builder. The lines after this block run on every fix, so
                // the start point, bounds and City follow the device.
                if(nowPostion==null) {
                    nowPostion = new LatLng(location.getLatitude(), location.getLongitude());
                    computeBounds();
                    initRouteSearch();
                    searchCarRoute();
                    locationBuilder = new MyLocationData.Builder();
                    tvCar.setSelected(true);
                }
                nowPostion = new LatLng(location.getLatitude(), location.getLongitude());
                computeBounds();
                City=location.getCity();
                myLocationData=locationBuilder.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(myLocationData);
                // Only the first fix moves the camera; later fixes update just the marker.
                if(firstLocation){
                    focusOnLocation();
                    firstLocation=false;
                }
            }
        });
        locationClient.start();
    }

    final void initRouteSearch(){
        // One listener handles every result type. Each callback ends by dismissing the loading
        // dialog that searchRoute showed.
        routeSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // Only the first walking line is shown.
                if (walkingRouteResult.error== SearchResult.ERRORNO.NO_ERROR){
                    setPanelVisible(true);
                    tvTime.setText(formatDuration(walkingRouteResult.getRouteLines().get(0).getDuration()));
                    // Distance in metres is divided by 1000 with integer division, so 2500 shows
                    // as 2.
                    tvDistance.setText(String.format(getString(R.string.map_router_tip2),
                            walkingRouteResult.getRouteLines().get(0).getDistance() / 1000+""));
                    // Calories are the duration in seconds times 255 divided by 3600, truncated.
                    // For example, 1800 s gives 459000 / 3600 = 127.
                    tvCal.setText(String.format(getString(R.string.map_router_tip3), "" + walkingRouteResult.getRouteLines().get(0).getDuration() * 255 / 3600));
                    // The start and end entries frame the steps, as walkAdapter's row rules
                    // assume.
                    ArrayList<RouterLineWalkWayModel> list = new ArrayList<RouterLineWalkWayModel>();
                    list.add(new RouterLineWalkWayModel(getString(R.string.map_router_start)));
                    for (WalkingRouteLine.WalkingStep item : walkingRouteResult.getRouteLines().get(0).getAllStep())
                        list.add(new RouterLineWalkWayModel(HospitalRouteActivity.this, item));
                    list.add(new RouterLineWalkWayModel(getString(R.string.map_router_end)));
                    stepList.setAdapter(walkAdapter);
                    walkAdapter.clear();
                    walkAdapter.addAll(list);
                    // The marker listener is set and the map cleared before the walking line is
                    // drawn and zoomed to.
                    WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(overlay);
                    baiduMap.clear();
                    overlay.setData(walkingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else
                    Toaster.show(HospitalRouteActivity.this, R.string.map_router_tip1);
                loadingDialog.dismiss();
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                // Each transit alternative becomes one row in busAdapter, and the panel is
                // expanded. On failure, two errors get their own messages (no bus between cities,
                // and start and end too near); any other error gets the general failure message.
                if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    setPanelVisible(true);
                    ArrayList<RouterLineBusModel> list = new ArrayList<RouterLineBusModel>();
                    for (TransitRouteLine item : transitRouteResult.getRouteLines())
                        list.add(new RouterLineBusModel(item));
                    stepList.setAdapter(busAdapter);
                    busAdapter.clear();
                    busAdapter.addAll(list);
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else if (transitRouteResult.error.equals(SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY))
                    Toaster.show(getApplicationContext(), R.string.bus_no_data);
                else if(transitRouteResult.error.equals(SearchResult.ERRORNO.ST_EN_TOO_NEAR))
                    Toaster.show(getApplicationContext(), R.string.bus_too_close);
                else
                    Toaster.show(HospitalRouteActivity.this, R.string.map_router_tip1);
                loadingDialog.dismiss();
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // The constant is on the left, so a null error takes the failure branch.
                if (SearchResult.ERRORNO.NO_ERROR.equals(drivingRouteResult.error)){
                    setPanelVisible(true);
                    // Kept in the field so the car boxes can redraw alternative 1 or 2 later. An
                    // empty list leaves the boxes as they were.
                    drivingRoutes=(ArrayList<DrivingRouteLine>)drivingRouteResult.getRouteLines();
                    if(drivingRoutes.size()>0){
                        ViewUtils.setGone(carRouteLayout,false);
                        // Shows up to three alternatives. If fewer come back, the get(i) call
                        // throws and the boxes left over are hidden.
                        for(int i=0;i<3;i++){
                            try {
                                distanceTexts.get(i).setText(String.format( getString(R.string.map_router_tip2), drivingRoutes.get(i).getDistance() / 1000 + ""));
                                timeTexts.get(i).setText(formatDuration(drivingRoutes.get(i).getDuration()));
                                ViewUtils.setGone(distanceLayouts.get(i),false);
                            }
                            catch(Exception e){
                                ViewUtils.setGone(distanceLayouts.get(i),true);
                            }
                        }
                        // Alternative 0 is drawn and highlighted by default.
                        showRoute(0);
                    }
                } else
                    Toaster.show(HospitalRouteActivity.this, R.string.map_router_tip1);
                loadingDialog.dismiss();
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }

        };

        routeSearch.setOnGetRoutePlanResultListener(routeListener);
    }

    /**
     * Runs two animations: the first centres on nowPostion, and the second fits routeBounds, which
     * sets the final view.
     */
    final void focusOnLocation(){
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(nowPostion));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(routeBounds));
    }

    /**
     * Needs both a start and a destination. Flags 0, 1 and 2 run driving, walking and transit
     * search. The search is asynchronous: the dialog shown here is dismissed by the result
     * callbacks, and the panel height stays 0 until a successful result calls
     * setPanelVisible(true).
     */
    private void searchRoute(int flag) {
        if(nowPostion==null||mPoi==null||flag<0) {
            Toaster.show(this,R.string.map_router_tip4);
            return;
        }
        loadingDialog.show();
        updateTabs(flag);
        PlanNode stNode = PlanNode.withLocation(nowPostion);
        PlanNode enNode = PlanNode.withLocation(mPoi);
        setPanelVisible(false);
        switch (flag) {
            case 0:
                routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
                ViewUtils.setGone(walkRouteLayout,true);
                ViewUtils.setGone(carRouteLayout,false);
                ViewUtils.setGone(busRouteLayout,true);
                break;
            case 1:
                routeSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
                ViewUtils.setGone(walkRouteLayout,false);
                ViewUtils.setGone(carRouteLayout,true);
                ViewUtils.setGone(busRouteLayout,true);
                break;
            case 2:
                // Transit search needs a city from a fix or from saved state. Without one, the
                // dialog is closed here, because no search is issued and no callback will come.
                if (City!=null&&!"".equals(City)) {
                    routeSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(City).to(enNode));
                    ViewUtils.setGone(walkRouteLayout,true);
                    ViewUtils.setGone(carRouteLayout,true);
                    ViewUtils.setGone(busRouteLayout,false);
                } else {
                    loadingDialog.dismiss();
                    Toaster.show(this, R.string.map_router_tip5);
                }
                break;
        }
    }

    /**
     * Selects one tab and sets a panel height for it: the measured route block for car, dimen_50
     * for walk, and the bus list height for bus, which also hides the route block. searchRoute
     * then sets the height to 0 until a result arrives.
     */
    private void updateTabs(int flag){
        resetTabs();
        switch (flag) {
            case 0:
                slidingPanel.setPanelHeight(findViewById(R.id.rlyt_route).getMeasuredHeight());
                tvCar.setSelected(true);
                ViewUtils.setGone(findViewById(R.id.rlyt_route), false);
                break;
            case 1:
                slidingPanel.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.dimen_50));
                tvWalk.setSelected(true);
                ViewUtils.setGone(findViewById(R.id.rlyt_route), false);
                break;
            case 2:
                slidingPanel.setPanelHeight(findViewById(R.id.llyt_bus_route).getHeight());
                tvBus.setSelected(true);
                ViewUtils.setGone(findViewById(R.id.rlyt_route), true);
                break;
        }
    }

    /**
     * Clears every tab selection and hides ib_route.
     */
    private void resetTabs(){
        tvCar.setSelected(false);
        tvBus.setSelected(false);
        tvWalk.setSelected(false);
        ViewUtils.setGone(findViewById(R.id.ib_route), true);
    }

    /**
     * Returns all three car boxes to unselected colours before showRoute highlights one.
     */
    private void resetTextColors(){
        carDistance1Layout.setSelected(false);
        carDistance2Layout.setSelected(false);
        carDistance3Layout.setSelected(false);
        tvDistance1Title.setTextColor(getResources().getColor(R.color.text_date));
        tvDistance2Title.setTextColor(getResources().getColor(R.color.text_date));
        tvDistance3Title.setTextColor(getResources().getColor(R.color.text_date));
        tvDistance1.setTextColor(getResources().getColor(R.color.text_content));
        tvDistance2.setTextColor(getResources().getColor(R.color.text_content));
        tvDistance3.setTextColor(getResources().getColor(R.color.text_content));
        tvTime1.setTextColor(getResources().getColor(R.color.text_content));
        tvTime2.setTextColor(getResources().getColor(R.color.text_content));
        tvTime3.setTextColor(getResources().getColor(R.color.text_content));
    }

    /**
     * Draws driving alternative flag on a cleared map, fills the step list from it and highlights
     * its box. Flag must be below drivingRoutes.size(); the driving callback hides the boxes
     * beyond the list, so they cannot be tapped.
     */
    final void showRoute(int flag) {
        resetTextColors();
        baiduMap.clear();
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(drivingRoutes.get(flag));
        overlay.addToMap();
        overlay.zoomToSpan();
        ArrayList<RouterLineCarWayModel> list = new ArrayList<RouterLineCarWayModel>();
        // A start entry, the steps and an end entry. carAdapter treats the last row as the end
        // and uses exitName and instructions from the row before.
        list.add(new RouterLineCarWayModel(getString(R.string.map_router_start)));
        for (DrivingRouteLine.DrivingStep item : drivingRoutes.get(flag).getAllStep())
            list.add(new RouterLineCarWayModel(HospitalRouteActivity.this, item));
        list.add(new RouterLineCarWayModel(getString(R.string.map_router_end)));
        stepList.setAdapter(carAdapter);
        carAdapter.clear();
        carAdapter.addAll(list);
        // The chosen box is marked selected and its three labels turn white.
        switch (flag) {
            case 0:
                carDistance1Layout.setSelected(true);
                tvDistance1Title.setTextColor(getResources().getColor(android.R.color.white));
                tvDistance1.setTextColor(getResources().getColor(android.R.color.white));
                tvTime1.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case 1:
                carDistance2Layout.setSelected(true);
                tvDistance2Title.setTextColor(getResources().getColor(android.R.color.white));
                tvDistance2.setTextColor(getResources().getColor(android.R.color.white));
                tvTime2.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case 2:
                carDistance3Layout.setSelected(true);
                tvDistance3Title.setTextColor(getResources().getColor(android.R.color.white));
                tvDistance3.setTextColor(getResources().getColor(android.R.color.white));
                tvTime3.setTextColor(getResources().getColor(android.R.color.white));
                break;
        }
    }

    /**
     * Splits seconds into whole hours and whole remaining minutes, dropping leftover seconds. For
     * example, 3725 s gives 3725 / 3600.0 = 1.0347, so h = 1, and 0.0347 * 60 = 2.08 gives m = 2.
     * The hour string appears only when h > 0, so 1800 s gives just the minute string with 30.
     */
    final String formatDuration(int duration) {
        int h = (int) (duration / 3600.0);
        int m = (int) (((duration / 3600.0) - h) * 60);
        return (h > 0 ? String.format(getString(R.string.map_router_time), h + "") : "") + String.format(getString(R.string.map_router_time_m), m + "");
    }

    /**
     * Builds a box around nowPostion from two corners offset by 0.0081 in latitude and 0.0088092
     * in longitude each way. It needs nowPostion set and runs again on every fix, because
     * focusOnLocation reads routeBounds.
     */
    final void computeBounds(){
        LatLngBounds.Builder builder=new LatLngBounds.Builder();
        builder.include(new LatLng(nowPostion.latitude + 0.0081, nowPostion.longitude + 0.0088092));
        builder.include(new LatLng(nowPostion.latitude - 0.0081, nowPostion.longitude - 0.0088092));
        routeBounds=builder.build();
    }

    /**
     * Height 0 hides the panel's collapsed strip. True sets the fixed dimen_130 height, replacing
     * whatever updateTabs set.
     */
    private void setPanelVisible(boolean visible){
        if(!visible)
            slidingPanel.setPanelHeight(0);
        else{
            slidingPanel.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.dimen_130));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the map view, stops compass and location updates, and destroys the route
        // search. The null check covers a search that was never created because no position ever
        // arrived.
        super.onDestroy();
        mapView.onDestroy();
        if (orientationUtils != null)
            orientationUtils.stop();
        if (locationClient != null)
            locationClient.stop();
        if (routeSearch != null)
            routeSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle, and compass updates run only between
        // onResume and onPause.
        mapView.onResume();
        if (orientationUtils != null)
            orientationUtils.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops compass updates while paused; onResume starts them again.
        mapView.onPause();
        if (orientationUtils != null)
            orientationUtils.stop();
    }
}
