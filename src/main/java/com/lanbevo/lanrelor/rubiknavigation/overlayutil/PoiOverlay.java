package com.lanbevo.lanrelor.rubiknavigation.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

/**
 * The places of a search on the map; a tap on one of its markers goes to onPoiClick with the
 * place's index (the marker's "index" extra).
 */
public abstract class PoiOverlay extends OverlayManager {
    protected PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    @Override
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * By default the tap is not handled; subclasses override this to react.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Ignores markers of other managers and markers without extras.
        if (!super.onMarkerClick(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        // A marker whose extras lack "index" gives 0 from getInt.
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
