/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * the user's location that the map would show.
 */
package com.baidu.mapapi.map;

public class MyLocationData {

    /**
     * This builder drops every value, unlike the SDK's, whose built data holds them.
     */
    public static class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
