/*
 * One news item as the adapter gets it; getUrl gives the page that a tap opens in DFBrowse.
 */
package com.quadavio.news.app.ModalNbaNews;

public class Response {
    private String headline;
    private String date;
    private String image;
    private String url;

    public String getHeadline() {
        return headline;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
