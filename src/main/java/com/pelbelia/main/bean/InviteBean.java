/*
 * Holds one invited user: nickname, avatar thumbnail, income as text, and addtime as a long. All
 * are plain getters and setters with no checks, and the field names keep snake_case forms such as
 * user_nicename.
 */
package com.pelbelia.main.bean;

public class InviteBean {
    private String user_nicename;
    private String avatar_thumb;
    private String income;
    private long addtime;

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
