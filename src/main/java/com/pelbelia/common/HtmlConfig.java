/*
 * Builds every page URL as the host, plus "/h5/", plus a fixed path. The fields stay null until
 * the first setHost call.
 */
package com.pelbelia.common;

/**
 * The web pages on the server; they follow CommonAppConfig.HOST.
 */
public class HtmlConfig {

    public static String LUCK_GIFT_TIP;
    public static String GAME_MATCH_STATUS_DATA;
    public static String GAME_MATCH_ANALYSE_DATA;
    public static String GAME_MATCH_INDEX_DATA;
    public static String SHARE_INVITE_INTRO_URL;
    public static String SHARE_INVITE_URL;
    public static String NEWS_DETAIL;
    public static String DETAIL;
    public static String MATCH_SCHEDULE;
    public static String SHOPPING_MALL;

    /**
     * Package-private and reached through CommonAppConfig.setHost, so HOST and these URLs change
     * together. Paths ending in a slash let a value be appended straight after them.
     */
    static void setHost(String host) {
        String h5 = host + "/h5/";
        LUCK_GIFT_TIP = h5 + "luckgift";
        GAME_MATCH_STATUS_DATA = h5 + "match/status/gameid/";
        GAME_MATCH_ANALYSE_DATA = h5 + "match/analyse/gameid/";
        GAME_MATCH_INDEX_DATA = h5 + "match/index/gameid/";
        SHARE_INVITE_INTRO_URL = h5 + "invite/intro";
        SHARE_INVITE_URL = h5 + "invite/code/";
        NEWS_DETAIL = h5 + "news/id/";
        DETAIL = h5 + "coin/detail";
        MATCH_SCHEDULE = h5 + "match/schedule";
        SHOPPING_MALL = h5 + "shop";
    }
}
