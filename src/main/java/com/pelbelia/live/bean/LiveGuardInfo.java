/*
 * Holds a room's guard state: the anchor's guard count and the viewer's own guard type and end
 * time.
 */
package com.pelbelia.live.bean;

/**
 * The anchor's guard count and the viewer's own guard: type 0 none, higher is a higher guard.
 */
public class LiveGuardInfo {
    private int guardNum;
    private int myGuardType;
    /**
     * Kept as the text received; nothing here parses it as a date.
     */
    private String myGuardEndTime;

    public int getGuardNum() {
        return guardNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }

    public int getMyGuardType() {
        return myGuardType;
    }

    public void setMyGuardType(int myGuardType) {
        this.myGuardType = myGuardType;
    }

    public String getMyGuardEndTime() {
        return myGuardEndTime;
    }

    public void setMyGuardEndTime(String myGuardEndTime) {
        this.myGuardEndTime = myGuardEndTime;
    }
}
