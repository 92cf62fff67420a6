/*
 * Plain mutable holder for one app entry from a feed: a display name, a link and an image string,
 * each null until it is set.
 */
package com.solvolor.goodmorningphotoframes.model;

public class AppItem {
    private String name;
    private String url;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
