/*
 * A serializable record of the chosen background music, so it can travel between screens as a
 * single extra.
 */
package com.pelbelia.video.model;

import java.io.Serializable;

/**
 * 选中的背景音乐，作为 "selectedMusicFile" 回传给视频编辑
 */
public class AudioFile implements Serializable {
    private final String id;
    private final String title;
    private final String author;
    private final String localPath;

    /**
     * Only the id, title, author and local path are stored. Duration, album, cover, format and
     * length are accepted but kept nowhere, so they cannot be read back.
     */
    public AudioFile(String id, String title, int duration, String author, String album, String cover,
                     String format, String length, String localPath) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getLocalPath() {
        return localPath;
    }
}
