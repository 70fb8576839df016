package com.obnovan.alanya.travel.guide.model;

/**
 * One "did you know" fact: its title, text and image url.
 */
public class DidYouKnow {
    private String title;
    private String desc;
    private String image;

    public DidYouKnow(String title, String desc, String image) {
        this.title = title;
        this.desc = desc;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }
}
