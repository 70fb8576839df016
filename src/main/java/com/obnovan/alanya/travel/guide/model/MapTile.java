package com.obnovan.alanya.travel.guide.model;

/**
 * One map found by the search: its title and the url of its picture.
 */
public class MapTile {
    private String title;
    private String image;

    public MapTile(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
