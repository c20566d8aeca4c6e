/*
 * Two-field holder for a flying message: the sender's nickname and the text shown.
 */
package com.pelbelia.live.bean;

/**
 * A message that flies across the room (danmu).
 */
public class LiveDanMuBean {
    /**
     * Either field may be null; nothing here checks them.
     */
    private String userNiceName;
    private String content;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
