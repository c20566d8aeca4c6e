/*
 * Carries one song's fields through plain accessors with no checks; localPath stays null until
 * something sets it.
 */
package com.pelbelia.video.bean;

/**
 * 背景音乐：服务端的一首歌，localPath 是下载到本地后的文件
 */
public class MusicBean {
    private int id;
    private String title;
    private String author;
    /**
     * Kept as text; nothing here parses it or gives it a unit.
     */
    private String length;
    private String fileUrl;
    private String localPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
