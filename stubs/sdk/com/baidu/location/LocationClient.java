// Stand-in for the Baidu LocationClient. It hands on to Android's own LocationManager (the newest
// last known fix of its providers; GPS only with setOpenGps(true)) and Geocoder (province, city,
// district when the option asks for the address), so a run or a Robolectric test sets the place
// through ShadowLocationManager and the ShadowGeocoder of getGeocoder(context). Results reach the
// listeners on the main thread: one after start() and after each requestLocation(), then every
// scanSpan ms (when >= 1000) until stop(). With no fix the result carries only locType
// TypeCriteriaException and no city.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            deliver(locate());
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    private final Runnable requestTask = new Runnable() {
        @Override
        public void run() {
            deliver(locate());
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The one Geocoder that every client of this app asks for place names (a test gives it its
     * answers through ShadowGeocoder).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context application = context.getApplicationContext();
        if (geocoder == null || geocoderContext != application) {
            geocoder = new Geocoder(application, Locale.CHINA);
            geocoderContext = application;
        }
        return geocoder;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scanTask);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scanTask);
        handler.removeCallbacks(requestTask);
    }

    /**
     * @return 0 when a result is on its way, 1 when the client is not started
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(requestTask);
        return 0;
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                if (LocationManager.GPS_PROVIDER.equals(provider) && !option.isOpenGps()) {
                    continue;
                }
                Location fix;
                try {
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    // no location permission: this provider gives no fix
                    fix = null;
                }
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, System.currentTimeMillis());
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        BDLocation location = new BDLocation(type, best.getTime());
        // The fix's coordinates pass on as Android's providers give them (WGS-84). The Baidu
        // client converts its result to the option's coorType, which this stub only keeps and
        // never applies.
        location.setFix(best);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = getGeocoder(context)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddress(addresses.get(0));
                }
            } catch (IOException e) {
                // the geocoder could not answer: the fix stays without place names
            }
        }
        return location;
    }
}
