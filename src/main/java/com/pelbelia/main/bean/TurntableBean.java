/*
 * Holds an int status and a url string in plain getters and setters, with no check on either
 * value.
 */
package com.pelbelia.main.bean;

public class TurntableBean {
    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
