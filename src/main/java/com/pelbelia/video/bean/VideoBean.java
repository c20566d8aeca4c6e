/*
 * Plain data holder for one short video, filled through its setters and read by lists and the
 * player page. It has no logic of its own and checks no values.
 */
package com.pelbelia.video.bean;

/**
 * 短视频；status 0 审核中，1 通过，其他 未通过
 */
public class VideoBean {
    private String id;
    private String title;
    private String thumb;
    private String href;
    /**
     * The view count is kept as text, so it is shown exactly as the server sent it and is never
     * counted or formatted here.
     */
    private String viewNum;
    /**
     * A new instance starts at 0, which is the same code as under review.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
