/*
 * Stand-in for the Baidu location SDK (the device's location service, not here):
 * start() reports one fix, on the main thread, at the device location the setting
 * "device.location" gives ("latitude,longitude,city").
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String SETTING = "device.location";
    private static final String DEFAULT_LOCATION = "39.9087,116.3975,北京市";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike the real client, which reports device fixes at each scan span, this posts one fix
     * parsed from the setting.
     */
    public void start() {
        started = true;
        String[] parts = System.getProperty(SETTING, DEFAULT_LOCATION).split(",");
        final BDLocation fix = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts.length > 2 ? parts[2] : "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
