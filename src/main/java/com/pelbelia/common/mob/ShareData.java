/*
 * Holds the title, description and link a share carries; MobShareUtil reads all three to build its
 * text.
 */
package com.pelbelia.common.mob;

/**
 * What a share carries.
 */
public class ShareData {

    private String title;
    /**
     * Optional: a null or empty description is left out of the shared text.
     */
    private String des;
    /**
     * Always appended as the last line of the shared text.
     */
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /** A text share carries no image, so the image is left out. */
    public void setImgUrl(String imgUrl) {
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
