/*
 * Plain holder for one user's profile, filled by JSON parsing through its setters with no
 * validation. UserListAdapter reads the id, avatar, nickname and level from it.
 */
package com.pelbelia.live.bean;

/**
 * A user's profile as getUserHome and the user lists answer it.
 */
public class SearchUserBean {
    /**
     * The id that UserListAdapter passes on when a row is tapped.
     */
    private String id;
    private String avatarThumb;
    private String userNiceName;
    private String signature;
    /**
     * Looked up in the app config for the level icon; a number with no match shows no icon.
     */
    private int level;
    private int levelAnchor;
    private int sex;
    private int fans;
    private float next_anchor_level_progress;
    /**
     * The setters keep the underscore names, so their property names match the keys hot_val and
     * next_anchor_level_progress.
     */
    private int hot_val;
    /**
     * A plain string, not a list; nothing here parses it.
     */
    private String class_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelAnchor() {
        return levelAnchor;
    }

    public void setLevelAnchor(int levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public float getNext_anchor_level_progress() {
        return next_anchor_level_progress;
    }

    public void setNext_anchor_level_progress(float next_anchor_level_progress) {
        this.next_anchor_level_progress = next_anchor_level_progress;
    }

    public int getHot_val() {
        return hot_val;
    }

    public void setHot_val(int hot_val) {
        this.hot_val = hot_val;
    }

    public String getClass_list() {
        return class_list;
    }

    public void setClass_list(String class_list) {
        this.class_list = class_list;
    }
}
