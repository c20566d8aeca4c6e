/*
 * A process-wide singleton that hands a video list and its page loader to the player page under a
 * shared string key. The map keeps the List reference it is given, so both screens work on the
 * same list object.
 */
package com.pelbelia.video.utils;

import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表交给播放页：按 key 存放列表和加载下一页的方法
 */
public class VideoStorge {
    private static final VideoStorge sInstance = new VideoStorge();
    private final Map<String, List<VideoBean>> mLists = new HashMap<>();
    private final Map<String, VideoScrollDataHelper> mHelpers = new HashMap<>();

    public static VideoStorge getInstance() {
        return sInstance;
    }

    /**
     * Putting a list under an existing key replaces the earlier one.
     */
    public void put(String key, List<VideoBean> list) {
        mLists.put(key, list);
    }

    /**
     * Returns null for an unknown key, and for every key after clear().
     */
    public List<VideoBean> get(String key) {
        return mLists.get(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        mHelpers.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return mHelpers.get(key);
    }

    public void clear() {
        mLists.clear();
        mHelpers.clear();
    }
}
