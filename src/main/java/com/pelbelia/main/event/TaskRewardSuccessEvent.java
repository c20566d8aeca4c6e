/*
 * Event wrapping one int, stored by the constructor and returned unchanged by getSuccessAndLoad.
 */
package com.pelbelia.main.event;

public class TaskRewardSuccessEvent {
    private int rewardValue;

    public TaskRewardSuccessEvent(int success) {
        this.rewardValue = success;
    }

    public int getSuccessAndLoad() {
        return rewardValue;
    }
}
