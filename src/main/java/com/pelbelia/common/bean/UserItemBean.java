/*
 * One Mine menu entry from JSON. CommonAppConfig keeps the list in memory only, and clearLoginInfo
 * drops it.
 */
package com.pelbelia.common.bean;

/**
 * An entry of the Mine menu: routed by id, or a page when href is set.
 */
public class UserItemBean {

    /**
     * An int, 0 when the key is missing.
     */
    private int id;
    private String name;
    private String href;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
