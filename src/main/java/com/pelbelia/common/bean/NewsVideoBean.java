/*
 * A news video parsed from JSON: its url, title, image and league name as strings, and its like
 * count as an int.
 */
package com.pelbelia.common.bean;

public class NewsVideoBean {

    private String url;
    private String title;
    /**
     * An int, so a missing key leaves 0 likes.
     */
    private int likes;
    private String image;
    private String leagueName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }
}
