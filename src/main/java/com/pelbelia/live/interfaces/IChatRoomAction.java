/*
 * Lets the chat tab send a line or open the gift window through its room.
 */
package com.pelbelia.live.interfaces;

/**
 * What the chat tab asks of its room.
 */
public interface IChatRoomAction {
    void sendMessage(String content);

    void openGiftWindow();
}
