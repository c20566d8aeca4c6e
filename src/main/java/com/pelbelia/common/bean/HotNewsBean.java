/*
 * A hot news item parsed from JSON; it carries only a title.
 */
package com.pelbelia.common.bean;

public class HotNewsBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
