/*
 * The paths are fixed when the class loads, from the app's private files directory.
 * CommonAppContext.sInstance must therefore be set before first use.
 */
package com.pelbelia.video.utils;

import com.pelbelia.common.CommonAppContext;

/**
 * 录制的缓存目录和拼接后的视频文件
 */
public class Config {
    public static final String VIDEO_STORAGE_DIR = CommonAppContext.sInstance.getFilesDir().getAbsolutePath() + "/video/";
    public static final String RECORD_FILE_PATH = VIDEO_STORAGE_DIR + "record.mp4";
}
