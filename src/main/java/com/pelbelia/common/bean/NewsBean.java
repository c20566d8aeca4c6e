/*
 * A news item from JSON: its id, image, title and publish time, all kept as strings.
 */
package com.pelbelia.common.bean;

public class NewsBean {

    private String id;
    private String image;
    private String title;
    /**
     * Kept as the server's text, not parsed into a date.
     */
    private String publishTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
