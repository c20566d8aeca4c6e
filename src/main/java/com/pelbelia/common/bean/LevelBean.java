/*
 * One entry of the config's level lists.
 */
package com.pelbelia.common.bean;

/**
 * A user or anchor level and its icon.
 */
public class LevelBean {

    /**
     * CommonAppConfig.find returns the first bean whose levelid equals the level asked for.
     */
    private int levelid;
    private String thumb;

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
