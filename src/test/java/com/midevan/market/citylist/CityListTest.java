/*
 * Exercises CityListActivity and SearchCityActivity: the bundled city list and its letter index,
 * the hot cities, the search screen and the located city. open() waits for the hot cities to
 * arrive from the server's site list, and the search screen's pick comes back as an activity
 * result. locateIn feeds the location manager a fixed GPS position and makes the geocoder answer
 * with the given city, so a located name appears only after it runs. assertPicked checks the three
 * outputs of a pick: the screen finishes with result code 100, the intent carries a "city" extra,
 * and the "city" preference is saved.
 */
package com.midevan.market.citylist;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city-name picker: the bundled city list, its letter index, the hot cities, search and the located city. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest extends ShopTestBase {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the screen is allowed to request a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void theLocatedCityIsShownAndPicked() throws Exception {
        // The location is set up before the screen opens, so the located name can appear without a
        // second lookup.
        locateIn("杭州市");
        CityListActivity cities = open();
        waitUntil(() -> "杭州市".equals(cities.locateStateText.getText().toString()));
        View screen = cities.getWindow().getDecorView();
        assertTrue(shows(screen, "北京") && shows(screen, "嘉兴"));
        // Tapping the located-city row is itself a pick.
        cities.findViewById(R.id.city_locating_state).performClick();
        assertPicked(cities, "杭州市");
    }

    @Test
    public void theLetterIndexJumpsAndARowOrHotCityIsPicked() throws Exception {
        CityListActivity cities = open();
        ListView list = (ListView) cities.findViewById(R.id.public_allcity_list);
        // the list from raw/china_city_name, by first letter: B 1, C 5, D 1, F 2, G 2, then H
        assertEquals(36, list.getCount() - list.getHeaderViewsCount());
        MyLetterListView letters = (MyLetterListView) cities.findViewById(R.id.cityLetterListView);
        // 7.5/27 of the height is the middle of the eighth of 27 equal bands, so the touch lands
        // well inside one letter rather than on a border.
        float y = letters.getHeight() * 7.5f / 27;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
        idle(100);
        // The 1+5+1+2+2 = 11 rows for B to G come first, so the first H row, at 11 after the
        // headers, scrolls to the top.
        assertEquals(11 + list.getHeaderViewsCount(), list.getFirstVisiblePosition());
        shadowOf(list).performItemClick(11 + list.getHeaderViewsCount());
        assertPicked(cities, ((CityItem) list.getItemAtPosition(11 + list.getHeaderViewsCount())).getCityName());

        cities = open();
        GridView hot = (GridView) cities.findViewById(R.id.public_hotcity_list);
        // There are two hot cities, and the second is the one open() waited for.
        assertEquals(2, hot.getCount());
        shadowOf(hot).performItemClick(1);
        assertPicked(cities, "嘉兴");
    }

    @Test
    public void searchFindsByNameOrLetterAndItsPickComesBack() throws Exception {
        CityListActivity cities = open();
        View field = cities.findViewById(R.id.city_search_edittext);
        // Sends a full down, move, up gesture to the search field, as a finger would; it must
        // start the search screen exactly once.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
        }
        Intent searchIntent = shadowOf(cities).getNextStartedActivityForResult().intent;
        // one tap, one search screen
        assertNull(shadowOf(cities).getNextStartedActivityForResult());
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, searchIntent).setup().get();
        View screen = search.getWindow().getDecorView();
        // A name that matches no city shows the empty-result text.
        search.searchEditText.setText("火星");
        idle(50);
        assertTrue(shows(screen, "没有找到匹配的城市"));
        // A single letter matches cities by their letters, here three rows.
        search.searchEditText.setText("h");
        idle(50);
        assertEquals(3, search.cityListView.getCount());
        search.searchEditText.setText("杭");
        idle(50);
        assertTrue(shows(screen, "杭州"));
        shadowOf(search.cityListView).performItemClick(0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The search result is handed back to the list screen, which then records the same city as
        // its own pick.
        shadowOf(cities).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertPicked(cities, "杭州");
    }

    @Test
    public void withoutAFixTheFailureIsShown() throws Exception {
        // No location was set, so after the wait the screen shows the failure view and hides the
        // located row.
        CityListActivity cities = open();
        idle(100);
        assertEquals(View.VISIBLE, cities.findViewById(R.id.city_locate_failed).getVisibility());
        assertEquals(View.GONE, cities.findViewById(R.id.city_locating_state).getVisibility());
        // a screen left before any fix stops locating
        CityListActivity left = Robolectric.buildActivity(CityListActivity.class).setup().pause().stop().destroy().get();
        locateIn("杭州市");
        // Once a location exists, the open screen shows it within this wait, while the destroyed
        // screen keeps its locating text.
        idle(2500);
        assertEquals(View.GONE, cities.findViewById(R.id.city_locate_failed).getVisibility());
        assertTrue(shows(cities.findViewById(R.id.city_locating_state), "杭州市"));
        assertEquals("正在定位…", left.locateStateText.getText().toString());
    }

    private static CityListActivity open() throws Exception {
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        final GridView hot = (GridView) cities.findViewById(R.id.public_hotcity_list);
        // the hot cities come from the server's site list
        waitUntil(() -> "嘉兴".equals(String.valueOf(hot.getAdapter().getItem(hot.getCount() - 1))));
        return cities;
    }

    private void locateIn(String city) {
        // A GPS position stamped with the current time, handed to the shadow location manager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality(city);
        // The geocoder from LocationClient.getGeocoder answers any lookup with one address in the
        // given city.
        shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    private void assertPicked(CityListActivity cities, String city) {
        assertTrue(cities.isFinishing());
        // A pick finishes with result code 100, not RESULT_OK.
        assertEquals(100, shadowOf(cities).getResultCode());
        assertEquals(city, shadowOf(cities).getResultIntent().getStringExtra("city"));
        assertEquals(city, PreferenceUtils.getString(app, "city", null));
    }
}
