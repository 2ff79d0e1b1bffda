/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * the map keeps its overlays, camera, listeners and the user's location as the code sets them,
 * and draws nothing. performMarkerClick is how a tap on a marker reaches the listener.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatusUpdate mapStatus;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData locationData;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void clear() {
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.remove();
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    public MapStatusUpdate getMapStatus() {
        return mapStatus;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }
}
