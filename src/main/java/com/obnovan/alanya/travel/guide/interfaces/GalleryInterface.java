package com.obnovan.alanya.travel.guide.interfaces;

/**
 * Receives the URL of the image page that the viewer's adapter shows.
 */
public interface GalleryInterface {
    void imagePositon(String imageUrl);
}
