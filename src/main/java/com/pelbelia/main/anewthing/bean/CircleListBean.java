/*
 * Holds one circle list entry. It has an id and a comment, plus the author, title, text, like and
 * flie fields that CircleDetailBean.DataDTO also has, but no is_favorites.
 */
package com.pelbelia.main.anewthing.bean;

import java.util.List;

public class CircleListBean {
    private String id;
    private String avatar;
    private String name;
    private String addtime;
    private String title;
    private String content;
    /**
     * comment and likes are Strings, while is_likes and type are ints and read 0 when unset. flie
     * stays null until it is set.
     */
    private String comment;
    private String likes;
    private int is_likes;
    private int type;
    private List<String> flie;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getIs_likes() {
        return is_likes;
    }

    public void setIs_likes(int is_likes) {
        this.is_likes = is_likes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getFlie() {
        return flie;
    }

    public void setFlie(List<String> flie) {
        this.flie = flie;
    }
}
