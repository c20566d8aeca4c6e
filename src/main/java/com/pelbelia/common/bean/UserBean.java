/*
 * The signed-in user as the server sends it. CommonAppConfig stores it in SpUtil with
 * JSON.toJSONString and reads it back with JSON.parseObject. The field names are therefore the
 * saved keys, and renaming one drops that value for users already saved.
 */
package com.pelbelia.common.bean;

/**
 * A user; bonus 1 means signed in today.
 */
public class UserBean {

    private String id;
    private String userNiceName;
    private String avatar;
    private String avatarThumb;
    private int level;
    private int levelAnchor;
    private boolean is_anchor;
    /**
     * An int that defaults to 0 when the key is absent.
     */
    private int bonus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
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

    public boolean isIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(boolean is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }
}
