/*
 * Stand-in for the Baidu location SDK (the device's location service, not here):
 * told each location fix.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
