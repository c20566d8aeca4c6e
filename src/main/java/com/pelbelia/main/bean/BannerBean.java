/*
 * Holds one banner slide read by fastjson: an image, a target link, a slide type, a user id, a
 * slide name, a stream, a live flag and three color strings. Every field is private and reached
 * only through a public getter and setter pair, and fastjson takes each JSON key from those
 * accessor names, so renaming an accessor changes the key it reads and writes.
 */
package com.pelbelia.main.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BannerBean {

    /**
     * Bound to the JSON key slide_pic rather than to a key named after the field, because both of
     * its accessors carry that annotation.
     */
    private String mImageUrl;
    private String mLink;
    private int slide_type;
    private String uid;
    private String slide_name;
    private String stream;
    private String islive;
    private String startcolor;
    private String midcolor;
    private String endcolor;

    public String getStartcolor() {
        return startcolor;
    }

    public void setStartcolor(String startcolor) {
        this.startcolor = startcolor;
    }

    public String getMidcolor() {
        return midcolor;
    }

    public void setMidcolor(String midcolor) {
        this.midcolor = midcolor;
    }

    public String getEndcolor() {
        return endcolor;
    }

    public void setEndcolor(String endcolor) {
        this.endcolor = endcolor;
    }

    @JSONField(name = "slide_pic")
    public String getImageUrl() {
        return mImageUrl;
    }

    @JSONField(name = "slide_pic")
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * Same mapping as the image: mLink reads from and writes to the slide_url key.
     */
    @JSONField(name = "slide_url")
    public String getLink() {
        return mLink;
    }

    @JSONField(name = "slide_url")
    public void setLink(String link) {
        mLink = link;
    }

    /**
     * The underscore in the accessor name keeps the JSON key as slide_type.
     */
    public int getSlide_type() {
        return slide_type;
    }

    public void setSlide_type(int slide_type) {
        this.slide_type = slide_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSlide_name() {
        return slide_name;
    }

    public void setSlide_name(String slide_name) {
        this.slide_name = slide_name;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getIslive() {
        return islive;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }
}
