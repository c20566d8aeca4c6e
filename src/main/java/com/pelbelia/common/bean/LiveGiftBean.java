/*
 * A gift parsed from JSON, holding only its int type.
 */
package com.pelbelia.common.bean;

public class LiveGiftBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
