/*
 * An immutable event carrying the id of a deleted video, so that lists holding it can drop the
 * matching row.
 */
package com.pelbelia.video.event;

/**
 * 视频已删除，列表移除它
 */
public class VideoDeleteEvent {
    private final String videoId;

    public VideoDeleteEvent(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
