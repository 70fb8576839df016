package com.obnovan.alanya.travel.guide.model;

/**
 * A list of tours. Only its items ({@link Datum}) are read here: the home row and the search
 * section show each one as a card that opens the tour's page.
 */
public class ToursListResponse {

    /**
     * One tour: its title, the url of its picture and the url of its page.
     */
    public static class Datum {
        private String title;
        private String image;
        private String url;

        public Datum(String title, String image, String url) {
            this.title = title;
            this.image = image;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
