/*
 * Tests the home screen's jobs under Robolectric: grid taps and their statistics report, the
 * banner carousel, location saving, restarting the locator, the update check with its download and
 * install, and the exit confirmation. Most tests build YellowPageActivity and idle the main looper
 * until the server's answers arrive. They then check started intents, HallServer.statistics(),
 * saved preferences or dialogs. PlaceGeocoder replaces the framework geocoder in the one test that
 * names it, find searches a view tree for a view of a given type, and started skips the screens'
 * permission-request intents.
 */
package com.rentevo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.rentevo.hall.activity.CompanySearchActivity;
import com.rentevo.hall.activity.ProductDirectoryActivity;
import com.rentevo.hall.activity.YellowPageActivity;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.util.LocationHelper;
import com.rentevo.hall.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import hallserver.HallServer;

/** Jobs 2-6 and 19: home grid and statistics, banners, location, update check and download, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HallTestSupport {

    @Test
    public void gridTapOpensTheDirectoryAndReportsTheTapToTheServer() throws Exception {
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        // Idling lets posted layout work run before the grid's first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = home.findViewById(R.id.more_servce_gv);
        // The click goes to the cell's group_name_linear view, so the cell's own listener handles
        // it rather than a grid item listener.
        grid.getChildAt(0).findViewById(R.id.group_name_linear).performClick();

        Intent intent = started(home);
        assertEquals(ProductDirectoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("机械设备", intent.getStringExtra("product_name"));
        // The category list arrives as a Serializable extra through an unchecked cast. Its codes
        // are the same level-two entries the directory tests pass by hand.
        List<CatCodeList> categories = (List<CatCodeList>) intent.getSerializableExtra("listModel");
        assertEquals("0101", categories.get(0).getCatCode());
        assertEquals("0102", categories.get(1).getCatCode());

        // The statistics report reaches the server apart from the navigation, so the test waits
        // until the server has recorded it.
        idleUntil(() -> !HallServer.statistics().isEmpty());
        JsonObject record = HallServer.statistics().get(0);
        // The record carries the tapped name, a non-empty ID and a channel number.
        assertEquals("机械设备", record.get("NAME").getAsString());
        assertFalse(record.get("ID").getAsString().isEmpty());
        assertEquals("tengxunmarket", record.get("channelno").getAsString());
    }

    @Test
    public void theCarouselShowsTheServersBanners() throws Exception {
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        // find walks the sliding view's children down to its ViewPager. The adapter holds three
        // pages once the banner answer has been applied.
        ViewPager pager = find(home.findViewById(R.id.mAbSlidingPlayView), ViewPager.class);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void aLocationFixSavesTheCityAndCoordinates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Phone state and fine location are granted as runtime permissions so the screen's locator
        // may start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("浙江省");
        place.setLocality("杭州市");
        place.setSubLocality("西湖区");
        // The shadow geocoder returns this province, city and district, whatever the coordinates.
        PlaceGeocoder.places = Collections.singletonList(place);
        Robolectric.buildActivity(YellowPageActivity.class).setup();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation passes the fix to the location manager's listeners. The screen is
        // expected to geocode it and save the place and the coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        SharedPreferences prefs = PreferenceUtils.getPreferences(app);
        // The wait is on the city because it can only be saved after geocoding. The coordinates
        // are stored as strings made from the doubles: 30.25 and 120.15.
        idleUntil(() -> "杭州市".equals(prefs.getString(PreferenceUtils.WELNELIO_LOCATION_CITY_NAME_KEY, null)));
        assertEquals("30.25", prefs.getString(PreferenceUtils.WELNELIO_LOCATION_LATITUDE_KEY, null));
        assertEquals("120.15", prefs.getString(PreferenceUtils.WELNELIO_LOCATION_LONGITUDE_KEY, null));
        assertEquals("浙江省", prefs.getString(PreferenceUtils.PROVINCE_KEY, null));
    }

    @Test
    public void aLocatorStartsAgainAfterItsStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A one-element array lets the anonymous listener store the fix, since an inner class may
        // only capture effectively final locals.
        AMapLocation[] fixes = new AMapLocation[1];
        LocationHelper locator = new LocationHelper();
        locator.setListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                fixes[0] = location;
            }

            // Only the AMapLocation callback is checked, and this overload is left empty.
            @Override
            public void onLocationChanged(Location location) {
            }
        });
        // started, stopped at pause, started again at resume
        locator.startLocation();
        locator.stopLocation();
        locator.startLocation();
        // The fix is sent only after the second start, so delivering it shows the locator
        // registered again after its stop.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        idleUntil(() -> fixes[0] != null);
        assertEquals(30.25, fixes[0].getLatitude(), 0.0);
        // Stopping at the end unregisters the listener before the next test.
        locator.stopLocation();
    }

    @Test
    public void aNewerReleaseAsksAndUpdateDownloadsThenInstalls() throws Exception {
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        // The update check runs when the screen opens, and with the package's default versionCode
        // the server's answer counts as newer, so a dialog shows.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Accepting enqueues a DownloadManager request, and the query then finds it together with
        // its id.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("http://127.0.0.1:9088/download/hall-1021.apk", shadowOf(request).getUri().toString());

        // The download manager finishes the file and broadcasts its id.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the same id. The screen must start an install view
        // intent with the apk MIME type and a data URI ending in that id, then unregister its
        // receiver, which the last assertion checks.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = started(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/" + id));
        assertTrue(shadowOf(home.getApplication()).getReceiversForIntent(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void noNewerReleaseStaysSilent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionCode is raised to 1021, the number in the apk name the previous
        // test downloads, so the check must find nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1021;
        Robolectric.buildActivity(YellowPageActivity.class).setup();
        // Nothing happens that could be waited for, so the looper is idled for a fixed 1.5 seconds
        // to let the check's answer arrive before the test asserts that no dialog appeared.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnHomeAsksThenClosesEveryActivity() {
        YellowPageActivity home = Robolectric.buildActivity(YellowPageActivity.class).setup().get();
        // The search button starts the search screen, which is built here so that two activities
        // are open when back is pressed.
        home.findViewById(R.id.made_search_relative).performClick();
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class,
                started(home)).setup().get();

        // Back only shows a confirmation at first. The home screen keeps running until the
        // positive button, which must finish both the home screen and the search screen.
        home.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertFalse(home.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(search.isFinishing());
    }

    /** The device's geocoder, answering with the given places. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static because Robolectric creates shadow instances itself, so the test sets this list
         * before the screen geocodes.
         */
        static List<Address> places;

        /**
         * Reporting a geocoder as present lets the screen go on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The arguments are ignored, so maxResults does not cut the list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    /**
     * Depth first, with children in index order. It returns the view itself if it matches,
     * otherwise the first match in its subtree, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity started, past the runtime-permission requests the screens make. */
    private static Intent started(android.app.Activity activity) {
        // Each call removes one recorded intent. Permission requests are recorded as started
        // activities too, so they are discarded until a screen intent or null comes up.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }
}
