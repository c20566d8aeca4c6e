/*
 * An immutable event carrying a list key and the last page number loaded, so that the list with
 * that key can resume paging after that page.
 */
package com.pelbelia.video.event;

/**
 * 播放页加载到了第 page 页，列表从这一页继续加载
 */
public class VideoScrollPageEvent {
    private final String key;
    private final int page;

    public VideoScrollPageEvent(String key, int page) {
        this.key = key;
        this.page = page;
    }

    public String getKey() {
        return key;
    }

    public int getPage() {
        return page;
    }
}
