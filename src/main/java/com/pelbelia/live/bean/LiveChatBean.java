/*
 * Plain holder for one chat line. Only type tells the kinds of line apart; the other fields
 * describe the sender.
 */
package com.pelbelia.live.bean;

/**
 * A line of the room's chat. type: 0 a viewer's message, 1 a system line, 2 a gift, 3 an entry,
 * 4 a light-up.
 */
public class LiveChatBean {
    /**
     * Not checked against the listed values, so any int is stored.
     */
    private int type;
    private String content;
    private String userNiceName;
    private int level;
    /**
     * isanchor, usertype and guard_type are stored as the ints received; nothing here interprets
     * them.
     */
    private int isanchor;
    private int usertype;
    private int guard_type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsanchor() {
        return isanchor;
    }

    public void setIsanchor(int isanchor) {
        this.isanchor = isanchor;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getGuard_type() {
        return guard_type;
    }

    public void setGuard_type(int guard_type) {
        this.guard_type = guard_type;
    }
}
