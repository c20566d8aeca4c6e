/*
 * Holds constants shared across the app; here that is only the Task enum.
 */
package com.pelbelia.common;

public class Constants {

    /** The task keys the server names. */
    public enum Task {
        SET_AVATAR, CHARGE, FIRST_VIDEO, ATTENTION_ANCHOR, SEND_BARRAGE, SEND_GIFT, SHARE_VIDEO, LIKE_VIDEO, SHARE_ROOM
    }
}
