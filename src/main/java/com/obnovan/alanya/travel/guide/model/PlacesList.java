package com.obnovan.alanya.travel.guide.model;

/**
 * One place found by the search; only its title is shown.
 */
public class PlacesList {
    private String title;

    public PlacesList(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
