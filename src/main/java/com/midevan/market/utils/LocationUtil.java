package com.midevan.market.utils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.midevan.market.base.BaseApplication;

/**
 * 定位工具：包装百度 LocationClient，把定位到的城市名交给 cityName。
 * Locating repeats every few seconds after start() until stop(); a result without a city is not
 * passed on.
 */
public abstract class LocationUtil {

    private LocationClient locationClient;

    public LocationUtil() {
        locationClient = new LocationClient(BaseApplication.getContext());
        // Registered before start(), so the first result already reaches cityName.
        locationClient.registerLocationListener(new CityListener());
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        option.setOpenGps(true);
        // Results come in Baidu's bd09ll latitude/longitude.
        option.setCoorType("bd09ll");
        // 3000 ms between results while started.
        option.setScanSpan(3000);
        locationClient.setLocOption(option);
    }

    /**
     * Called with the located city name, for example "杭州市".
     */
    public abstract void cityName(String name);

    public void start() {
        if (locationClient != null) {
            locationClient.start();
            // Asks for a result right after starting instead of waiting for the first 3000 ms
            // period.
            locationClient.requestLocation();
        }
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Stops locating for good; start() does nothing afterwards.
     */
    public void onDestory() {
        stop();
        // With the client null, start() and stop() do nothing, and CityListener drops any result
        // that still arrives.
        locationClient = null;
    }

    private class CityListener extends MyLocationListener {
        @Override
        void onCityName(String city) {
            // Null or empty cities are dropped, and so is anything after onDestory.
            if (city != null && city.length() > 0 && locationClient != null) {
                cityName(city);
            }
        }
    }
}
