package com.obnovan.alanya.travel.guide.model;

/**
 * The "best experience" block. Only its cards ({@link Card}) are read here.
 */
public class BestExperienceModel {

    /**
     * One card: its title, the page it links to (html; empty when it links nowhere) and its
     * image url.
     */
    public static class Card {
        private String title;
        private String html;
        private String img_url;

        public Card(String title, String html, String img_url) {
            this.title = title;
            this.html = html;
            this.img_url = img_url;
        }

        public String getTitle() {
            return title;
        }

        public String getHtml() {
            return html;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
