/*
 * Holds the guard purchase message, mapped from the server's JSON keys.
 */
package com.pelbelia.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Someone bought a guard of the anchor: the buyer's name and the anchor's guard count now.
 */
public class LiveBuyGuardMsgBean {
    private String userName;
    private int guardNum;

    public String getUserName() {
        return userName;
    }

    /**
     * The annotation sits on the setter, so when parsing, the key user_nicename fills this field.
     */
    @JSONField(name = "user_nicename")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getGuardNum() {
        return guardNum;
    }

    /**
     * Likewise, the key guard_nums fills guardNum.
     */
    @JSONField(name = "guard_nums")
    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }
}
