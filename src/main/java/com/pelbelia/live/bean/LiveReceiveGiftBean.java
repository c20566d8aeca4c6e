/*
 * Holds one received gift: the sender, the gift's name and icon, how many were sent and the gift's
 * type.
 */
package com.pelbelia.live.bean;

/**
 * A gift someone sent in the room. type 1 is a luxury gift (full animation), others a small one.
 */
public class LiveReceiveGiftBean {
    private String userNiceName;
    private String giftname;
    private String gifticon;
    /**
     * The count is stored as sent with no bounds check, so 0 or negative values pass through.
     */
    private int giftcount;
    /**
     * Only 1 counts as luxury; any other value, 0 included, means a small gift.
     */
    private int type;

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGifticon() {
        return gifticon;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
