/*
 * Lets the player page fetch page p of the list it was opened from.
 */
package com.pelbelia.video.interfaces;

import com.pelbelia.common.http.HttpCallback;

/**
 * 视频播放页加载下一页视频
 */
public interface VideoScrollDataHelper {
    void loadData(int p, HttpCallback callback);
}
