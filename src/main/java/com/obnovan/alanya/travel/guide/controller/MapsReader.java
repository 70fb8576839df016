package com.obnovan.alanya.travel.guide.controller;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Holds the map's points of interest, read once from the app's assets (pois.json: "bounds" with
 * South, West, North and East, and "pois", category key to an array of {name, point: [lat, lng]},
 * crosslink nodes also "path"), and the one marker that a caller asks the map to show.
 */
public class MapsReader {

    private static final String POIS_FILE = "pois.json";

    private static MapsReader instance;

    private JSONObject allPois;
    private LatLngBounds mapBounds;
    private MarkerOptions markerToShowOnMap;

    public static MapsReader getInstance() {
        if (instance == null) {
            instance = new MapsReader();
        }
        return instance;
    }

    /** Reads the file on the first call only; a failure is printed and leaves no data. */
    public void init(Context context) {
        if (allPois != null) return;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(POIS_FILE), StandardCharsets.UTF_8))) {
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            JSONObject data = new JSONObject(json.toString());

            JSONObject bounds = data.getJSONObject("bounds");
            mapBounds = new LatLngBounds(new LatLng(bounds.getDouble("South"), bounds.getDouble("West")),
                    new LatLng(bounds.getDouble("North"), bounds.getDouble("East")));
            allPois = data.getJSONObject("pois");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** The same parsed object on every call, so its entries can key the map's markers. */
    public JSONObject getAllPois() {
        return allPois;
    }

    public LatLngBounds getMapBounds() {
        return mapBounds;
    }

    public MarkerOptions getMarkerToShowOnMap() {
        return markerToShowOnMap;
    }

    public void setMarkerToShowOnMap(MarkerOptions markerToShowOnMap) {
        this.markerToShowOnMap = markerToShowOnMap;
    }
}
