/*
 * Pairs the entering viewer with the chat line that announces them; both are fixed at
 * construction.
 */
package com.pelbelia.live.bean;

/**
 * Someone entered the room: the viewer and the chat line that announces it.
 */
public class LiveEnterRoomBean {
    /**
     * The final fields keep the pair fixed, though the beans they point to can still change.
     */
    private final LiveUserGiftBean userBean;
    private final LiveChatBean liveChatBean;

    public LiveEnterRoomBean(LiveUserGiftBean userBean, LiveChatBean liveChatBean) {
        this.userBean = userBean;
        this.liveChatBean = liveChatBean;
    }

    public LiveUserGiftBean getUserBean() {
        return userBean;
    }

    public LiveChatBean getLiveChatBean() {
        return liveChatBean;
    }
}
