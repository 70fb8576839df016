/*
 * A mutable bean for one search-results section, filled through setters and read back when the
 * section is drawn. The boolean flags decide which of the four lists carries the section's items.
 */
package com.obnovan.alanya.travel.guide.model;

import com.obnovan.alanya.travel.guide.WorlContainer.DatabaseImageModel;

import java.util.List;

/**
 * One section of the search results: a title and the list of its kind. A section is a tours,
 * map or places section when that flag is set, else a POI section (prefix and content items).
 */
public class Global_Search_Model {
    private String title;
    /**
     * Used with POI sections; DisplayTextActivity builds its thumbnail url by placing the prefix
     * between the base path and the node id.
     */
    private String prefix;
    private int cat_id;
    /**
     * Each flag is set on its own and starts false, so a newly built section counts as a POI
     * section until one of them is set.
     */
    private boolean isTours;
    private boolean isTileMap;
    private boolean isPlaces;
    /**
     * Lists never set stay null. The getters return the stored reference itself, so a caller that
     * edits a returned list also changes this section.
     */
    private List<PlacesList> placesLists;
    private List<MapTile> mapsList;
    /**
     * Tour items, which SearchToursListAdapter draws as home-row tour cards.
     */
    private List<ToursListResponse.Datum> datum;
    private List<DatabaseImageModel> databaseImageModelsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public boolean isTours() {
        return isTours;
    }

    public void setTours(boolean tours) {
        isTours = tours;
    }

    public boolean isTileMap() {
        return isTileMap;
    }

    public void setTileMap(boolean tileMap) {
        isTileMap = tileMap;
    }

    public boolean isPlaces() {
        return isPlaces;
    }

    public void setPlaces(boolean places) {
        isPlaces = places;
    }

    public List<PlacesList> getPlacesLists() {
        return placesLists;
    }

    public void setPlacesLists(List<PlacesList> placesLists) {
        this.placesLists = placesLists;
    }

    public List<MapTile> getMapsList() {
        return mapsList;
    }

    public void setMapsList(List<MapTile> mapsList) {
        this.mapsList = mapsList;
    }

    public List<ToursListResponse.Datum> getDatum() {
        return datum;
    }

    public void setDatum(List<ToursListResponse.Datum> datum) {
        this.datum = datum;
    }

    public List<DatabaseImageModel> getDatabaseImageModelsList() {
        return databaseImageModelsList;
    }

    public void setDatabaseImageModelsList(List<DatabaseImageModel> databaseImageModelsList) {
        this.databaseImageModelsList = databaseImageModelsList;
    }
}
