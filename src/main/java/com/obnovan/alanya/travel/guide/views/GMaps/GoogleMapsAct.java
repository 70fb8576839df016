/*
 * Shows a map of points of interest (POIs) that MapsReader supplies as JSON, with one colored
 * marker per POI and category switches in a right-side navigation drawer. It can also take the
 * user's location once permission is granted. onCreate reads the intent extras and fills two
 * lookup tables that link each JSON category key to a drawer menu item and a marker hue. It then
 * calls setDefaultSelectedValue. When the map is ready, onMapReady adds one hidden marker per POI
 * into poiCollection, fits the camera and calls setDefaultSelectedValue again to reveal the
 * default and requested categories. The tables, poiCollection and the target coordinates are
 * shared state that every toggle reads, so the equivalences must be declared before any POI is
 * parsed or toggled.
 */
package com.obnovan.alanya.travel.guide.views.GMaps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obnovan.alanya.travel.guide.R;
import com.obnovan.alanya.travel.guide.controller.MapsReader;
import com.obnovan.alanya.travel.guide.utils.Utils;
import com.obnovan.alanya.travel.guide.views.BaseActivity;
import com.obnovan.alanya.travel.guide.views.ThirdAct.ContenidoAct;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapsAct extends BaseActivity implements
        OnMapReadyCallback,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Hues are degrees on the 0–360 color wheel, passed to BitmapDescriptorFactory.defaultMarker
     * to tint each category's markers.
     */
    private static final Integer hue_red = 0;
    private static final Integer hue_blue = 198;
    private static final Integer hue_yellow = 42;
    private static final Integer hue_green = 159;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code is ignored there.
     */
    private static final int REQUEST_CODE_LOCATION = 747;

    //declaro un map tipo google
    private GoogleMap mMap;
    /**
     * The drawer holds the POI category menu and opens from the right edge, as toggleDrawer shows.
     */
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;

    /**
     * Singleton that supplies the parsed POI JSON, the default map bounds and an optional prepared
     * marker; it is initialised with this activity in onCreate before anything reads from it.
     */
    private MapsReader mapsReader;

    /**
     * Maps a top-level JSON category key to its drawer menu item id; resolveResourceFromInt
     * searches it in reverse.
     */
    private HashMap<String, Integer> resourceArray = new HashMap<String, Integer>();
    /**
     * Links each POI JSON node to the marker made for it, so a category toggle can find markers
     * from its JSON array. The table stays empty until parsePOIsCollection runs in onMapReady.
     */
    private HashMap<JSONObject, Marker> poiCollection = new HashMap<>();

    /**
     * Category key to marker hue, read only when parsePOIsCollection builds each marker's icon.
     */
    private HashMap<String, Integer> hueEquivalences = new HashMap<>();

    //recibir el archivo en formato JSON
    private String mapData = "";
    /**
     * Path of the guide node whose marker info window was tapped, sent to ContenidoAct.
     */
    private String intendedNodePath;

    // SE intancia un boton para manipular el user location
    private FloatingActionButton btnUserLocation;
    // se instancia una value parar guardar en el sharedpreferences
    private String keyIsAskPermissionForLocation = "isAskPermissionForLocation";
    /**
     * Set only once location updates are requested, so onDestroy checks it for null.
     */
    private LocationManager locationManager;

    /**
     * Target coordinates from the intent; a value of exactly 0 in either is treated as no target.
     * Example: extras latitude 36.54 and longitude 31.99 make onMapReady zoom to that point.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Name of the POI whose info window should open once its marker becomes visible.
     */
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_maps);

        /* Obtain map data from intent */
        if (getIntent().hasExtra("map_data"))
            mapData = getIntent().getStringExtra("map_data");

        /* Initialize MapReader to retrieve loaded map */
        mapsReader = MapsReader.getInstance();
        // Must precede setDefaultSelectedValue below, which reads POIs from the reader.
        mapsReader.init(this);

        // Seteamos el botón de localización del usuario
        btnUserLocation = findViewById(R.id.btnUserLocation);

        //SupportManager se encarga de los fragments
        SupportMapFragment mapFragment =(SupportMapFragment) getSupportFragmentManager()
                ///Añadimos un fragment pasandole un id
                .findFragmentById(R.id.map);

        ///Con esto obtenemos acceso al mapa
        mapFragment.getMapAsync(this);

        /* Create Top toolbar from custom view */
        Toolbar toolbar = findViewById(R.id.maps_toolbar);
        // The toolbar must be the support action bar before getSupportActionBar returns a non-null
        // bar to configure.
        setSupportActionBar(toolbar);

        /* Create custom action bar */
        final ActionBar ab = getSupportActionBar();

        /* Show back button on action bar and disable title */
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setElevation(0);

        /* Retrieve Drawer layout and its Navigation view from layout */
        mDrawerLayout = findViewById(R.id.maps_drawer_layout);
        mNavigationView = findViewById(R.id.pois_nav_view);

        /* Set custom listener on Navigation view */
        mNavigationView.setNavigationItemSelectedListener(this);

        /* Relate all id to appropriate method of the json */
        declareIdentifierEquivalences();

        // Methodo encargado de colocar en el mapa los elementos que se hayan seleccionado en el menu
        setDefaultSelectedValue();


        btnUserLocation.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermission();
            }
        });

    }

    /**
     * One-shot listener: the first non-null fix from any provider is saved to shared preferences
     * as strings, and then updates stop.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            if (location != null)
            {
                Utils.setSharedPreferencesStringValue(GoogleMapsAct.this, "lastLatitude", String.valueOf(location.getLatitude()));
                Utils.setSharedPreferencesStringValue(GoogleMapsAct.this, "lastLongitude", String.valueOf(location.getLongitude()));
                // Both GPS and network use this one listener, so removing it after the first fix
                // stops both providers.
                locationManager.removeUpdates(mLocationListener);
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /* Seteo la inicializacion de las listas del objeto de localizaciones */
    @SuppressLint("MissingPermission")
    private void setLocationListener()
    {
        try {
            // A minimum time of 0 and a distance of 0 ask for fixes as often as each provider
            // delivers them. Only providers that the device reports are registered, and any
            // exception from the request is printed and ignored.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, mLocationListener);

            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, mLocationListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Updates still waiting for a first fix end with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    /**
     * Called from the location button. The permission request only starts when neither fine nor
     * coarse location is granted, and listening starts only when fine location is held.
     */
    private void askPermission()
    {
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
        {
            //Se registra en las preferencias el hecho de que el usuario ya ha sido advertido de aceptar la ubicacion GPS
            Utils.setSharedPreferences(GoogleMapsAct.this, keyIsAskPermissionForLocation,true);
            //Comprobamos si ya habíamos pedido los permisos
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION) )
            {
                // The dialog's button does nothing, and the permission request below is made right
                // after the dialog is shown.
                new AlertDialog.Builder(this)
                        .setTitle(getText(R.string.location_permission_title))
                        .setMessage(getText(R.string.location_permission_description))

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {   }
                        })
                        .show();
            }
            else
            {
                //En caso contrario se avisa al usuario con un mensaje
                Toast.makeText(getApplicationContext(), getText(R.string.permission_not_granted), Toast.LENGTH_SHORT).show();
            }
            //Mostrar la alerta
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        }

        // While a request is still pending this check fails, so the button stays visible until the
        // next tap once permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            btnUserLocation.setVisibility(View.GONE);
            setLocationListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Only this screen's location request is handled; other codes return before the delayed
        // listener setup.
        switch (requestCode)
        {
            //Evaluamos el código de solicitud
            case REQUEST_CODE_LOCATION:
                //Evaluamos si el usuario otorgó los permisos necesarios
                if(ContextCompat.checkSelfPermission(GoogleMapsAct.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    //Habilitamos la localización
                    if (mMap != null) {
                        // The map may not be ready yet, so the blue-dot layer is turned on only if
                        // onMapReady has already stored mMap; onMapReady also turns it on itself
                        // when the permission is held.
                        mMap.setMyLocationEnabled(true);
                        //Seteo el padding del layout
                        mMap.setPadding(10, 160, 0, 0);
                    }
                }
                break;
            default:
                return;
        }
        // Listening starts 500 ms later on the main thread, after the permission is checked again
        // inside the runnable.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (ActivityCompat.checkSelfPermission(GoogleMapsAct.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(GoogleMapsAct.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }
                    setLocationListener();
                }
            }, 500);
        } // endif
    }

    /**
     * Checks the theater, museum and stadium categories and, once markers exist, flips them
     * visible. It also reads the optional category, title and coordinates from the intent. Because
     * each call flips markers, calling it a third time would hide these categories again.
     */
    private void setDefaultSelectedValue()
    {
        try {
            // Mostramos los pois por defecto de la base de datos para que no salgan todos marcados
            togglePOIsVisibility(R.id.poi_type_attractions_theater);
            togglePOIsVisibility(R.id.poi_type_attractions_museums);
            togglePOIsVisibility(R.id.poi_type_attractions_stadiums);

            // The extra key is spelled "indentifier"; the caller must use this exact spelling.
            if (getIntent().getExtras() != null && getIntent().hasExtra("indentifier"))
            {
                String identifier = getIntent().getStringExtra("indentifier");
                setMenuEnabled(identifier);
                title = getIntent().getStringExtra("title");

                // The coordinates are stored here so that onMapReady and togglePOIsVisibility can
                // test them for non-zero values.
                this.latitude = getIntent().getDoubleExtra("latitude", 0);
                this.longitude = getIntent().getDoubleExtra("longitude", 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // para relacionar el id del json con el equivalente de la APP
    private void declareEquivalence(String identifier, Integer menuItemId, Integer hue)
    {
        // Both tables use the same key, so a category added here gets both its menu item and its
        // hue.
        resourceArray.put(identifier, menuItemId);
        hueEquivalences.put(identifier, hue);
    }

    /**
     * Each menu id is declared for exactly one key, so resolveResourceFromInt gives a single
     * answer; two keys sharing an id would make the result depend on HashMap iteration order.
     */
    private void declareIdentifierEquivalences() {
        /* Identificadores de puntos HTML */

        declareEquivalence("nodesWithLocation",R.id.poi_type_html_crosslinks,hue_blue);

        /* Identificadores de los puntos de transporte */
        declareEquivalence("aerodrome",R.id.poi_type_transport_aerodromes,hue_blue);
        declareEquivalence("bus_stop",R.id.poi_type_transport_bus_stops,hue_blue);
        declareEquivalence("ferry_terminal",R.id.poi_type_transport_ferry_terminal,hue_blue);
        declareEquivalence("station",R.id.poi_type_transport_stations,hue_blue);
        declareEquivalence("station2",R.id.poi_type_transport_railway_stops,hue_blue);
        declareEquivalence("tram_stop",R.id.poi_type_transport_tram_stops,hue_blue);

        /* Identificadores de los puntos de comida */
        declareEquivalence("bakery",R.id.poi_type_food_bakery,hue_red);
        declareEquivalence("cafe", R.id.poi_type_food_cafe, hue_red);
        declareEquivalence("fast_food", R.id.poi_type_food_fast_food, hue_red);
        declareEquivalence("pub", R.id.poi_type_food_pub, hue_red);
        declareEquivalence("restaurant",R.id.poi_type_food_restaurant,hue_red);

        /* Identificadores para los puntos de información */
        declareEquivalence("hospital",R.id.poi_type_information_hospital,hue_yellow);
        declareEquivalence("hotel",R.id.poi_type_information_hotels,hue_yellow);
        declareEquivalence("information",R.id.poi_type_information_information,hue_yellow);
        declareEquivalence("library",R.id.poi_type_information_library,hue_yellow);
        // The "museum" key uses a menu id from the attractions group but the yellow information
        // hue.
        declareEquivalence("museum", R.id.poi_type_attractions_museums,hue_yellow);
        declareEquivalence("post_office",R.id.poi_type_information_post_office,hue_yellow);
        declareEquivalence("university",R.id.poi_type_information_univerities,hue_yellow);

        /* Identificadores para los puntos de atracciones */

        declareEquivalence("stadium",R.id.poi_type_attractions_stadiums,hue_green);
        declareEquivalence("theatre",R.id.poi_type_attractions_theater,hue_green);
    }

    /**
     * Flips the category named by the intent. The keys cafe, museum, stadium and theatre have no
     * case here, and neither does any unknown key, so they change nothing.
     */
    private void setMenuEnabled(String identifier)
    {
        switch (identifier)
        {
            /* HTML id´s */
            case "nodesWithLocation":
                togglePOIsVisibility(R.id.poi_type_html_crosslinks);
                break;
            /* Transport id´s */
            case "aerodrome":
                togglePOIsVisibility(R.id.poi_type_transport_aerodromes);
                break;
            case "bus_stop":
                togglePOIsVisibility(R.id.poi_type_transport_bus_stops);
                break;
            case "ferry_terminal":
                togglePOIsVisibility(R.id.poi_type_transport_ferry_terminal);
                break;
            case "station":
                togglePOIsVisibility(R.id.poi_type_transport_stations);
                break;
            case "station2":
                togglePOIsVisibility(R.id.poi_type_transport_railway_stops);
                break;
            case "tram_stop":
                togglePOIsVisibility(R.id.poi_type_transport_tram_stops);
                break;
            /* Food id´s */
            case "bakery":
                togglePOIsVisibility(R.id.poi_type_food_bakery);
                break;
            case "fast_food":
                togglePOIsVisibility(R.id.poi_type_food_fast_food);
                break;
            case "pub":
                togglePOIsVisibility(R.id.poi_type_food_pub);
                break;
            case "restaurant":
                togglePOIsVisibility(R.id.poi_type_food_restaurant);
                break;
            /* Information id´s */
            case "hospital":
                togglePOIsVisibility(R.id.poi_type_information_hospital);
                break;
            case "hotel":
                togglePOIsVisibility(R.id.poi_type_information_hotels);
                break;
            case "information":
                togglePOIsVisibility(R.id.poi_type_information_information);
                break;
            case "library":
                togglePOIsVisibility(R.id.poi_type_information_library);
                break;
            case "post_office":
                togglePOIsVisibility(R.id.poi_type_information_post_office);
                break;
            case "university":
                togglePOIsVisibility(R.id.poi_type_information_univerities);
                break;
        }
    }

    /**
     * Builds markers for every category key found in both the POI JSON and resourceArray, and
     * makes that category's menu item visible; keys without an equivalence are skipped. Each
     * marker starts hidden, gets the menu item's title as its snippet and the category hue, and is
     * stored under its JSON node.
     */
    private void parsePOIsCollection(Menu menu) {
        JSONObject allPois = mapsReader.getAllPois();

        if (allPois == null) return;

        Iterator<String> keys = allPois.keys();

        while (keys.hasNext()) {

            String key = keys.next();

            if (!resourceArray.containsKey(key)) continue;

            int menuItemId = resourceArray.get(key);

            MenuItem menuItem = menu.findItem(menuItemId);
            menuItem.setVisible(true);

            try {

                JSONArray jArray = allPois.getJSONArray(key);

                for (int i=0; i < jArray.length(); i++) {
                    JSONObject j = jArray.getJSONObject(i); // nodo principal
                    // "point" holds [latitude, longitude]; each element is parsed from its string
                    // form, so either numbers or numeric strings are accepted.
                    Double latitude =Double.parseDouble(j.getJSONArray("point").get(0).toString());
                    Double longitude =Double.parseDouble(j.getJSONArray("point").get(1).toString());

                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(latitude, longitude))
                            .visible(false)
                            .snippet(menuItem.getTitle().toString())
                            .icon(BitmapDescriptorFactory.defaultMarker(hueEquivalences.get(key)))
                            .title(j.getString("name"));

                    Marker marker = mMap.addMarker(markerOptions);
                    poiCollection.put(j, marker);
                }

            }catch (JSONException e) {

            }
        }
    }

    /**
     * Finds the "path" of the POI node whose "point" equals the marker position, by building a
     * two-element [lat, lng] array and comparing it with each node's array through
     * JSONArray.equals. Only nodes that have a path can match. If none matches, it returns an
     * empty string.
     */
    private String findNodeByLocation(LatLng place) {
        JSONArray jArray = new JSONArray();

        try {
            jArray.put(place.latitude);
            jArray.put(place.longitude);
        }catch (JSONException e) {

        }

        for (Map.Entry<JSONObject, Marker> entry : poiCollection.entrySet()) {
            JSONObject j = entry.getKey();
            if (j.has("path") && j.optJSONArray("point").equals(jArray)) { //nodesWithLocation
                return j.optString("path");
            }
        }

        return "";
    }

    /**
     * Used instead of the POI layers when the intent sets markerToShow. It adds the marker that
     * MapsReader prepared and animates to it at zoom 17 with a 30-degree tilt.
     */
    private void showCustomMarkerOnMap() {
        MapsReader mapsReader = MapsReader.getInstance();
        MarkerOptions markerOptions = mapsReader.getMarkerToShowOnMap();

        mMap.addMarker(markerOptions);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(markerOptions.getPosition())  // centrar camara
                .zoom(17)                             // nivel de zoom
                .tilt(30)                             // perspectiva angular de la camara
                .build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    //Equivale al main
    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            // Stored first, because togglePOIsVisibility, parsePOIsCollection and the permission
            // callback all use mMap.
            mMap =googleMap ;

            //si tengo los permisos
            if (ContextCompat.checkSelfPermission(GoogleMapsAct.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
                //Seteo el padding del layout
                mMap.setPadding(10, 160, 0, 0);
                // The permission is already held, so the manual location button is hidden.
                btnUserLocation.setVisibility(View.GONE);
            }

            //Crear objeto de move camera con el lugar a establecer, centrando el mapa

            boolean hasToShowMarker = getIntent().getBooleanExtra("markerToShow", false);

            if (hasToShowMarker) {
                // In single-marker mode no POI markers are built, which leaves the drawer toggles
                // with nothing to show.
                showCustomMarkerOnMap();
            }else {

                // An empty mapData means no bounds were passed in, so the bounds come from
                // MapsReader; otherwise getMapBounds parses them. The 10 px padding keeps edge
                // markers off the map border. The camera moves only after the map has loaded,
                // because a bounds update needs the map's size.
                if (mapData.isEmpty()) {
                    mMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            /* Check that map is loaded to move camera to coordinates */
                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapsReader.getMapBounds(), 10));
                        }
                    });

                }else {
                    mMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            /* Check that map is loaded to move camera to coordinates */
                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getMapBounds(), 10));
                        }
                    });
                }

                // The markers must exist before setDefaultSelectedValue runs at the end of this
                // method, since toggling finds markers only through poiCollection.
                parsePOIsCollection(mNavigationView.getMenu());
            }

            // Traigo la informacion de algun otro menu
            try {

                // The map keeps a single loaded callback, so this one replaces the bounds fit set
                // above: with a target from the intent, the camera zooms to that point at level 18
                // instead.
                if (getIntent().getExtras() != null && latitude != 0 && longitude != 0) {

                    /* Check that map is loaded to move camera to coordinates */
                    mMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            CameraPosition cameraPosition = new CameraPosition.Builder() .target(new LatLng(latitude, longitude))
                                    .zoom(18)                             // nivel de zoom
                                    .build();

                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        }
                    });
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Markers whose snippet is "Guide Attractions" open their guide node in
                    // ContenidoAct, found by matching position. An empty snippet closes the map,
                    // and any other snippet does nothing.
                    if (marker.getSnippet().equals("Guide Attractions")) {
                        intendedNodePath = findNodeByLocation(marker.getPosition());

                        Intent goToNodeTabActList = new Intent(GoogleMapsAct.this, ContenidoAct.class);
                        goToNodeTabActList.putExtra("comingFromMapActivity", true);
                        goToNodeTabActList.putExtra("rutaNodoAMostrar" , intendedNodePath);

                        // inicar la siguiente actividad
                        startActivity(goToNodeTabActList);
                    }
                    else if (marker.getSnippet().equals("")){
                        finish();
                    }
                }
            });

            // Second call: the markers now exist, so the default categories and the intent's
            // category flip from hidden to visible, and the target's info window can open.
            setDefaultSelectedValue();

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //resourceArray
    private String resolveResourceFromInt(Integer i) {
        for (Map.Entry<String, Integer> entry : resourceArray.entrySet()) {
            if (entry.getValue().equals(i)) return entry.getKey();
        }
        return null;
    }

    /**
     * Marks the menu item checked and flips the visibility of every marker in that category.
     * Example: bakery markers that are hidden become visible on the first call and hidden again on
     * the second. When the intent named a target, the marker whose name equals the title and whose
     * position equals the stored coordinates also opens its info window.
     */
    public void togglePOIsVisibility(Integer resourceKey) {

        try {
            mNavigationView.getMenu().findItem(resourceKey).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

            // A null key makes the getJSONArray call below fail, and the outer catch turns that
            // into a no-op apart from the menu check.
            String resource = resolveResourceFromInt(resourceKey);

        try {
            JSONObject allPois = mapsReader.getAllPois();

            //se lee como si fuera un objeto, cada cada objeto posee una clase array
            JSONArray jArray = allPois.getJSONArray(resource);

            for (int i=0; i< jArray.length(); i++) {
                JSONObject j = jArray.getJSONObject(i); // nodo principal

                final Marker marker = poiCollection.get(j);

                // Before parsePOIsCollection has run, every lookup misses, so only the menu check
                // above takes effect.
                if (marker == null) {
                    continue;
                }

                marker.setVisible(!marker.isVisible());

                try {
                    if (getIntent().getExtras() != null) {
                        String title = j.getString("name");
                        // Positions are compared as exact LatLng values, so the intent's
                        // coordinates must be identical to the POI's point for its window to open.
                        if (latitude != 0 && longitude != 0 && this.title.equals(title) && marker.getPosition().equals(new LatLng(latitude, longitude))) {
                            marker.showInfoWindow();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
                e.printStackTrace();
           }
        }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Check to see which item was being clicked and perform appropriate action

        if (menuItem.getItemId() == 0) return true;

        // Toggle-all checks every visible item and shows every marker rather than flipping them,
        // so categories that are already shown stay shown.
        if (menuItem.getItemId() == R.id.poi_toggle_all) {
            Menu menu = mNavigationView.getMenu();

            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);

                if (item.isVisible() && !item.isChecked() && item.getItemId() != R.id.poi_toggle_all) {
                    item.setChecked(true);
                }
            }

            for (Map.Entry<JSONObject, Marker> entry : poiCollection.entrySet()) {
                entry.getValue().setVisible(true);
            }

        }else {
            // A single category flips its markers. Because togglePOIsVisibility checks the item,
            // the toggle-all item is then unchecked.
            togglePOIsVisibility(menuItem.getItemId());
            if (menuItem.isChecked()) {
                mNavigationView.getMenu().findItem(R.id.poi_toggle_all).setChecked(false);
            }
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In single-marker mode no options menu is inflated, so the drawer button never appears.
        boolean hasToShowMarker = getIntent().getBooleanExtra("markerToShow", false);
        if (!hasToShowMarker) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.map_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.action_show_pois_drawer:
                // Only the drawer action is handled here; every other item, including the home/up
                // arrow, finishes the activity before the superclass handling.
                toggleDrawer();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                finish();
                return super.onOptionsItemSelected(item);
        }
    }

    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }else {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Builds bounds from mapData's "South", "West", "North" and "East" values, each parsed from a
     * string: the southwest corner is (South, West) and the northeast corner is (North, East). For
     * example, South 36.5, West 31.9, North 36.6 and East 32.1 give corners (36.5, 31.9) and
     * (36.6, 32.1).
     */
    public LatLngBounds getMapBounds() {
        try {
            JSONObject jObject = new JSONObject(mapData);
            return new LatLngBounds(new LatLng(Double.parseDouble(jObject.getString("South")), Double.parseDouble(jObject.getString("West"))), new LatLng(Double.parseDouble(jObject.getString("North")), Double.parseDouble(jObject.getString("East"))));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Used when mapData is not valid JSON or lacks a key: a two-degree box around latitude 0,
        // longitude 0.
        return new LatLngBounds(new LatLng(-1, -1), new LatLng(1, 1));
    }

}
