package com.pelbelia.video.http;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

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

    /** The signed-in user's videos. */
    public static void getMyVideoList(int p, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getMyVideo", "getMyVideoList").params("p", p).execute(callback);
    }

    /** Publishes an uploaded video: its title, address and the background music's id (null for none). */
    public static void saveUploadVideoInfo(String title, String href, String musicId, HttpCallback callback) {
        HttpClient.getInstance().get("Video.setVideo", "saveUploadVideoInfo").params("title", title)
                .params("href", href).params("music_id", musicId).execute(callback);
    }

    /** A token for uploading a file to the storage server. */
    public static void getQiNiuToken(HttpCallback callback) {
        HttpClient.getInstance().get("Video.getQiniuToken", "getQiNiuToken").execute(callback);
    }

    /** Uploads files to the storage server, whose zone is at this server's address. */
    public static UploadManager getUploadManager() {
        Zone zone = new Zone(new ServiceAddress(CommonAppConfig.HOST), new ServiceAddress(CommonAppConfig.HOST));
        return new UploadManager(new Configuration.Builder().zone(zone).build());
    }
}
