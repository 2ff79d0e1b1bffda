/*
 * Wraps the system sensor service so a screen gets one callback per orientation reading. The
 * constructor fetches the sensor manager, setOnOrientationListener stores the receiver, start
 * registers this object for the default orientation sensor at UI rate, and each reading's first
 * value goes to the listener. Call stop to unregister, pairing it with start over the screen's
 * lifetime.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the direction the phone points to (degrees from north) from the orientation sensor.
 */
public class OrientationUtils implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float direction);
    }

    private final SensorManager sensorManager;
    private OnOrientationListener listener;

    public OrientationUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public OrientationUtils setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // On a device without this sensor, start does nothing and the listener never fires.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
