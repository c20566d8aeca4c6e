/*
 * An immutable event posted on the EventBus after a follow call succeeds, carrying the target uid
 * and the server's flag.
 */
package com.pelbelia.common.event;

/**
 * A follow changed: isAttention 1 means toUid is now followed.
 */
public class FollowEvent {

    private final String toUid;
    private final int isAttention;

    public FollowEvent(String toUid, int isAttention) {
        this.toUid = toUid;
        this.isAttention = isAttention;
    }

    public String getToUid() {
        return toUid;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
