/*
 * Robolectric tests of GoogleMapsAct, the point-of-interest map screen. Each test starts the
 * screen through open, which also captures the GoogleMap so markers, camera and info windows can
 * be read and tapped. The intent extras pick a mode: plain, a single place, map_data bounds, or
 * one marker taken from the MapsReader singleton. The tests also cover the category drawer, the
 * toolbar, opening a guide node page and the location permission flow.
 */
package com.obnovan.alanya.travel.guide.views.GMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.controller.MapsReader;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.ThirdAct.ContenidoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsActTest {

    /** The theatre, museum and stadium POIs of assets/pois.json. */
    private static final Set<String> DEFAULTS = new HashSet<>(Arrays.asList("Alanya Atatürk Culture Centre",
            "Alanya Museum", "Atatürk House Museum", "Alanya Oba Stadium"));

    /**
     * Each call to open replaces both fields; the getMapAsync callback sets map, not setup.
     */
    private GoogleMapsAct activity;
    private GoogleMap map;

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), GoogleMapsAct.class);
    }

    /** Starts the map screen as the app does; by then the map is ready and laid out. */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(GoogleMapsAct.class, intent).setup().get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map = googleMap);
        // Idling runs the queued getMapAsync callback, so map is non-null once open returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Menu drawerMenu() {
        return ((NavigationView) activity.findViewById(R.id.pois_nav_view)).getMenu();
    }

    /** Nothing is drawn here, so the drawer's slide, which drawing steps, is stepped by hand. */
    private static void slide(DrawerLayout drawer) {
        // Forty steps of 16 ms give 640 ms of app time, which the tests treat as enough for the
        // slide to finish.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Returns null when no marker has that title, and the caller then throws instead of failing an
     * assertion.
     */
    private Marker marker(String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().equals(title)) return marker;
        }
        return null;
    }

    /**
     * Only visible markers count here; hidden ones stay on the map, which is why getMarkers()
     * still returns seven.
     */
    private Set<String> shown() {
        Set<String> titles = new HashSet<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void openingShowsDataBoundsAndDefaultCategories() {
        open(intent());

        // Seven markers exist, but only the four in default categories are visible.
        assertEquals(7, map.getMarkers().size());
        assertEquals(DEFAULTS, shown());
        assertEquals(36.55, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(32.01, map.getCameraPosition().target.longitude, 1e-9);
        // Drawer items appear only for categories present in the data, such as ferry terminals and
        // the html crosslinks.
        assertTrue(drawerMenu().findItem(R.id.poi_type_transport_ferry_terminal).isVisible());
        assertTrue(drawerMenu().findItem(R.id.poi_type_html_crosslinks).isVisible());
        // a category the data does not hold
        assertFalse(drawerMenu().findItem(R.id.poi_type_food_bakery).isVisible());
    }

    @Test
    public void drawerTogglesCategoriesAndToolbarWorksTheDrawer() {
        open(intent());
        // Toggling museums off leaves the two non-museum defaults, and toggling again restores all
        // four.
        drawerMenu().performIdentifierAction(R.id.poi_type_attractions_museums, 0);
        assertEquals(new HashSet<>(Arrays.asList("Alanya Atatürk Culture Centre", "Alanya Oba Stadium")), shown());
        drawerMenu().performIdentifierAction(R.id.poi_type_attractions_museums, 0);
        assertEquals(DEFAULTS, shown());
        // The toggle-all item makes all seven markers visible.
        drawerMenu().performIdentifierAction(R.id.poi_toggle_all, 0);
        assertEquals(7, shown().size());

        Menu toolbarMenu = ((Toolbar) activity.findViewById(R.id.maps_toolbar)).getMenu();
        DrawerLayout drawer = activity.findViewById(R.id.maps_drawer_layout);
        // The same toolbar action opens the end-side drawer and, when pressed again, closes it;
        // each state is checked only after slide steps the animation.
        toolbarMenu.performIdentifierAction(R.id.action_show_pois_drawer, 0);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        toolbarMenu.performIdentifierAction(R.id.action_show_pois_drawer, 0);
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.END));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingWithAPlaceShowsItsCategoryAndInfoWindow() {
        // The extra keys are spelled as the activity reads them. In place mode the matching marker
        // is shown with its info window open, and the camera centres on it at zoom 18.
        open(intent().putExtra("indentifier", "ferry_terminal").putExtra("title", "Alanya Cruise Port")
                .putExtra("latitude", 36.5376).putExtra("longitude", 32.0006));

        assertTrue(marker("Alanya Cruise Port").isVisible());
        assertTrue(marker("Alanya Cruise Port").isInfoWindowShown());
        assertEquals(new LatLng(36.5376, 32.0006), map.getCameraPosition().target);
        assertEquals(18, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void mapDataGivesTheBoundsAndBadJsonFallsBack() {
        // The camera centres on the middle of the given box: (36.5 + 36.6) / 2 = 36.55 and (31.9 +
        // 32.1) / 2 = 32.0.
        open(intent().putExtra("map_data", "{\"South\":\"36.5\",\"West\":\"31.9\",\"North\":\"36.6\",\"East\":\"32.1\"}"));
        assertEquals(36.55, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(32.0, map.getCameraPosition().target.longitude, 1e-9);

        // Text that is not JSON leaves the camera target at 0,0.
        open(intent().putExtra("map_data", "South 36.5"));
        assertEquals(new LatLng(0, 0), map.getCameraPosition().target);
        // moved to the two-degree box: the camera starts at zoom 0
        assertTrue(map.getCameraPosition().zoom > 0);
    }

    @Test
    public void guideAttractionInfoWindowOpensItsNodePage() throws Exception {
        open(intent());
        // Red Tower is a guide attraction, so tapping its info window starts ContenidoAct with its
        // node path and a flag marking that it came from the map.
        marker("Red Tower").showInfoWindow();
        map.tapInfoWindow();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContenidoAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("comingFromMapActivity", false));
        assertEquals("red_tower/index.html", next.getStringExtra("rutaNodoAMostrar"));

        // The page URL joins the asset prefix, the world_reduced_content folder and
        // red_tower/index.html; opening that asset proves the file is packaged, because a missing
        // one throws.
        ContenidoAct content = Robolectric.buildActivity(ContenidoAct.class, next).setup().get();
        WebView page = content.findViewById(R.id.contenido_webview);
        assertEquals("file:///android_asset/world_reduced_content/red_tower/index.html", shadowOf(page).getLastLoadedUrl());
        content.getAssets().open("world_reduced_content/red_tower/index.html").close();
    }

    @Test
    public void singleMarkerModeCentresOnItAndItsInfoWindowClosesTheMap() {
        LatLng museum = new LatLng(36.5446, 31.9905);
        // The marker goes into the MapsReader singleton before the activity starts. The
        // markerToShow extra makes the screen draw only that marker, centred at zoom 17, with no
        // drawer action in the toolbar.
        MapsReader.getInstance().setMarkerToShowOnMap(new MarkerOptions().position(museum).title("Alanya Museum").snippet(""));
        open(intent().putExtra("markerToShow", true));

        assertEquals(1, map.getMarkers().size());
        assertEquals(museum, map.getCameraPosition().target);
        assertEquals(17, map.getCameraPosition().zoom, 0);
        assertNull(((Toolbar) activity.findViewById(R.id.maps_toolbar)).getMenu().findItem(R.id.action_show_pois_drawer));

        // In this mode an info window tap finishes the activity instead of opening a page.
        map.getMarkers().get(0).showInfoWindow();
        map.tapInfoWindow();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationButtonAsksThenOnceGrantedSavesTheFirstFix() {
        open(intent());
        View button = activity.findViewById(R.id.btnUserLocation);
        button.performClick();
        // denied so far: the toast, the request, and the button stays
        assertEquals(activity.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast());
        // 747 is the request code the activity uses, and the result is delivered below with the
        // same code.
        assertEquals(747, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Granting in the shadow and then delivering the result by hand stands in for the system
        // dialog; after that the map's my-location layer is on.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(747, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.54);
        fix.setLongitude(31.99);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The first fix is stored as text in the lastLatitude and lastLongitude preferences.
        assertEquals("36.54", Utils.retrivePreferencesStringValues(activity, "lastLatitude", ""));
        assertEquals("31.99", Utils.retrivePreferencesStringValues(activity, "lastLongitude", ""));

        // Once the permission is held, a tap hides the location button.
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void locationButtonExplainsWhenTheUserRefusedBefore() {
        open(intent());
        // When a rationale is due, the tap shows an explanation dialog instead of the toast, and a
        // request with code 747 is still recorded.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.findViewById(R.id.btnUserLocation).performClick();

        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.location_permission_title), title.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(747, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
