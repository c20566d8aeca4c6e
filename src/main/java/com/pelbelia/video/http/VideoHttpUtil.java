/*
 * Wraps the video module's server calls. Each call builds a GET through the shared HttpClient with
 * a service name and a tag, adds its parameters and hands the answer to the given HttpCallback.
 * The tag lets cancel drop pending calls of one kind. upload chains two steps: it fetches a
 * storage token, then puts the file with an UploadManager and passes the video host plus the
 * stored key to its callback.
 */
package com.pelbelia.video.http;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * The server calls of the video module.
 */
public class VideoHttpUtil {

    /**
     * Cancels pending calls that were made with this tag, such as "getHomeVideoList".
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * p is the page number sent to the server. The same holds for the other list calls.
     */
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

    /** Uploads the file under key with a new token and hands on its address; a failure is toasted. */
    public static void upload(File file, String key, CommonCallback<String> callback) {
        getQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or an empty info array only toasts the server's message. The
                // callback is then never called, so callers get no result on this path.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // The token is the "token" field of the first info object. The key k given back by
                // the upload is appended to the configured video host, so host plus key becomes
                // the address passed on.
                getUploadManager().put(file, key, JSON.parseObject(info[0]).getString("token"), (k, upload, response) -> {
                    if (upload.isOK()) {
                        callback.callback(CommonAppConfig.getInstance().getConfig().getVideoQiNiuHost() + k);
                    } else {
                        // On an upload failure the code only shows a toast, and the callback is
                        // not called.
                        ToastUtil.show("七牛云上传错误！");
                    }
                }, null);
            }
        });
    }

    /** Uploads files to the storage server, whose zone is at this server's address. */
    public static UploadManager getUploadManager() {
        // Each call builds a new manager, with the same host address used for both zone entries.
        Zone zone = new Zone(new ServiceAddress(CommonAppConfig.HOST), new ServiceAddress(CommonAppConfig.HOST));
        return new UploadManager(new Configuration.Builder().zone(zone).build());
    }
}
