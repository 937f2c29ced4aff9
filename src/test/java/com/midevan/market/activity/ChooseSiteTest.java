/*
 * Tests how a site is chosen when none is stored: the home screen hands off to the city list,
 * which loads the sites from the server and a located site from the device position. placeUserIn
 * grants the location permissions, sets a last known network fix and gives the geocoder an answer
 * that names a city, so the located button can name the matching site. The second test stops the
 * server, then moves the proxy port first to a server that refuses the list and then to a fresh
 * shop server, to drive the retry dialog.
 */
package com.midevan.market.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;
import com.baidu.location.LocationClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: choosing a site, from the home tab with no site stored. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSiteTest extends ShopTestBase {

    private static void placeUserIn(String city) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that the app's location request passes Robolectric's permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The locality set on the geocoder below, not these coordinates, is what names the city.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.75);
        fix.setLongitude(120.76);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void noSiteOpensTheListAndAPickedSiteIsStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // -1 leaves no site chosen, so the home screen finishes and opens the city list instead.
        BaseApplication.siteId = -1;
        placeUserIn("嘉兴市");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(index.isFinishing());
        final CityListActivity cities = next(index, CityListActivity.class);
        final GridView grid = (GridView) cities.findViewById(R.id.citylist_gridview);
        final Button located = (Button) cities.findViewById(R.id.citylist_btn_location);
        // Waits for both sites from the server and for the located button to name the site that
        // matches the geocoded city.
        waitUntil(() -> shows(grid, "杭州站") && shows(grid, "嘉兴站") && "嘉兴站".equals(located.getText().toString()));
        // Picking position 0 stores the first site's id and name in preferences and starts the
        // home screen.
        grid.performItemClick(null, 0, 0);
        assertEquals(1, PreferenceUtils.getInt(app, "site_id", -1));
        assertEquals("杭州站", PreferenceUtils.getString(app, "site_name"));
        IndexActivity home = next(cities, IndexActivity.class);
        // The home title joins the shop name with the stored site name.
        assertTrue(shows(home.getWindow().getDecorView(), "米德商城·杭州站"));
        assertTrue(cities.isFinishing());
        // with a site chosen, the title arrow reopens the list: a volume key leaves it open, Back goes home
        tap(home.findViewById(R.id.home_iv_arrow));
        CityListActivity again = next(home, CityListActivity.class);
        // The list ignores a volume key, and Back starts the home screen.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(!again.isFinishing());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next(again, IndexActivity.class);
    }

    @Test
    public void theLocatedSiteOpensAndAFailedLoadOffersRetry() throws Exception {
        BaseApplication.siteId = -1;
        placeUserIn("嘉兴市");
        // With the server stopped, the site request fails and the list shows an error dialog with
        // a retry button.
        server.stop();
        final CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(error.getWindow().getDecorView(), "获取城市站点失败"));
        // a server that refuses the list: the loading dialog closes and the retry is offered again
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"done\":false,\"error\":\"暂无站点\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Points the JVM's proxy port at the refusing server, since the app's HTTP honours the
        // proxy settings.
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        // The failed attempt's loading dialog is kept so that a new attempt can be told apart from
        // it.
        Dialog failedLoad = cities.dialog;
        error.findViewById(R.id.common_dialog_btn_right).performClick();
        // The retry counts as handled once a new loading dialog has been made and closed and the
        // error dialog is showing again for the refused reply.
        waitUntil(() -> cities.dialog != failedLoad && !cities.dialog.isShowing() && error.isShowing());
        refusing.stop(0);
        // Assigned to the field so that the base class stops this server after the test; the
        // second retry loads both sites from it.
        server = ShopServer.start();
        server.useAsProxy();
        error.findViewById(R.id.common_dialog_btn_right).performClick();
        final GridView grid = (GridView) cities.findViewById(R.id.citylist_gridview);
        final Button located = (Button) cities.findViewById(R.id.citylist_btn_location);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // A successful load closes the error dialog.
        assertTrue(!error.isShowing());
        // The first tap asks for the location; once the button names the site, a plain click picks
        // it.
        tap(located);
        waitUntil(() -> "嘉兴站".equals(located.getText().toString()));
        located.performClick();
        // The located site has id 2, which is stored and passed to the home screen as the site_id
        // extra.
        assertEquals(2, BaseApplication.siteId);
        assertEquals("嘉兴站", PreferenceUtils.getString(cities, "site_name"));
        assertEquals(2, next(cities, IndexActivity.class).getIntent().getIntExtra("site_id", -1));
    }
}
