package com.pelbelia.video.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

/**
 * The server calls of the video module.
 */
public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void getHotMusicList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Music.hotLists", "getHotMusicList").params("p", p).execute(callback);
    }

    public static void getHomeVideoList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getVideoList", "getHomeVideoList").params("p", p).execute(callback);
    }

    /** A token for uploading a file to the storage server. */
    public static void getQiNiuToken(HttpCallback callback) {
        HttpClient.getInstance().get("Video.getQiniuToken", "getQiNiuToken").execute(callback);
    }
}
