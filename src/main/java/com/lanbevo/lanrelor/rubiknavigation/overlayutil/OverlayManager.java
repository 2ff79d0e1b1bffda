/*
 * Tracks the overlays it has put on a Baidu map so it can replace, remove or frame them as one
 * group. Subclasses supply the options; addToMap clears the previous group before adding fresh
 * ones, and the kept list then backs removal, the zoom and marker-click matching.
 */
package com.lanbevo.lanrelor.rubiknavigation.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays on the map, takes them off again, and shows them all.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // Clearing first means calling addToMap twice leaves one set of overlays, not two.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        // A null options list just leaves this group off the map.
        if (options != null) {
            for (OverlayOptions option : options) {
                overlays.add(baiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        // Only markers count toward the bounds; other overlay kinds are ignored.
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        // With no markers nothing is built or animated, so an empty group leaves the camera where
        // it is.
        if (any) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // True only for a marker this manager added, so taps on other overlays are not claimed.
        return overlays.contains(marker);
    }
}
