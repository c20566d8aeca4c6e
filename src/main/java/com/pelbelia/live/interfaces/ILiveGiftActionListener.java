/*
 * Callbacks from the gift and guard windows to their room. Both windows check that a listener is
 * set before calling it, and only after a paid request succeeds.
 */
package com.pelbelia.live.interfaces;

import com.pelbelia.common.bean.LiveGiftBean;

/**
 * What the gift and guard windows tell their room.
 */
public interface ILiveGiftActionListener {
    /**
     * Called after the gift window has already closed itself.
     */
    void openLuckGiftTip();

    /** A gift was paid for: announce it in the room. */
    void sendGiftMessage(LiveGiftBean bean, String giftCount);

    /** A guard was bought: announce it in the room. */
    void sendBuyGuardMessage(String liveUid, int suid, int type);

    /**
     * Receives the new balance as the server's text after a gift or guard purchase.
     */
    void onCoinChanged(String coin);
}
