package com.pelbelia.live.bean;

/**
 * A socket event type of the room listener; this server sends no such event.
 */
public class LiveGiftPrizePoolWinBean {
}
