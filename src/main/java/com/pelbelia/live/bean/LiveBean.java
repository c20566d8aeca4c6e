/*
 * Carries one live room's data between components as a Parcelable. writeToParcel writes the nine
 * strings and then hot_val, and the Parcel constructor reads them back in the same order. CREATOR
 * is the static field Android looks up to rebuild the object from a Parcel.
 */
package com.pelbelia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An anchor's live room as the room lists and checkLive give it; passed to the room as an extra.
 */
public class LiveBean implements Parcelable {
    private String uid;
    private String stream;
    private String pull;
    private String thumb;
    private String avatar;
    private String avatarThumb;
    private String userNiceName;
    private String title;
    private String liveclass;
    private int hot_val;

    /**
     * Empty constructor: the strings start null and hot_val starts at 0.
     */
    public LiveBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added on one side must go at the
     * same place on the other, or every later value lands in the wrong field.
     */
    protected LiveBean(Parcel in) {
        uid = in.readString();
        stream = in.readString();
        pull = in.readString();
        thumb = in.readString();
        avatar = in.readString();
        avatarThumb = in.readString();
        userNiceName = in.readString();
        title = in.readString();
        liveclass = in.readString();
        hot_val = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, since Parcel writes and reads null strings.
        dest.writeString(uid);
        dest.writeString(stream);
        dest.writeString(pull);
        dest.writeString(thumb);
        dest.writeString(avatar);
        dest.writeString(avatarThumb);
        dest.writeString(userNiceName);
        dest.writeString(title);
        dest.writeString(liveclass);
        dest.writeInt(hot_val);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android needs this public static CREATOR to unparcel the object; newArray serves arrays of
     * the type.
     */
    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getPull() {
        return pull;
    }

    public void setPull(String pull) {
        this.pull = pull;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveclass() {
        return liveclass;
    }

    public void setLiveclass(String liveclass) {
        this.liveclass = liveclass;
    }

    public int getHot_val() {
        return hot_val;
    }

    public void setHot_val(int hot_val) {
        this.hot_val = hot_val;
    }
}
