/*
 * Groups one set of tasks: permanent and daily TaskItemBean lists, watch items and a Bonus2Bean,
 * and lets the whole group travel through an Android Parcel. The two TaskItemBean lists are
 * written as typed Parcelable lists. Watch and bonus are carried as fastjson JSON strings and
 * parsed back when read.
 */
package com.pelbelia.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class TaskBean implements Parcelable {

    private List<TaskItemBean> forever;
    private List<TaskItemBean> everyday;
    private List<WatchItemBean> watch;
    private Bonus2Bean bonus;

    public TaskBean() {

    }

    /**
     * Sets only the two task lists, so watch and bonus stay null until their setters run.
     */
    public TaskBean(List<TaskItemBean> forever, List<TaskItemBean> everyday) {
        this.forever = forever;
        this.everyday = everyday;
    }

    /**
     * Reads must follow the write order in writeToParcel: forever, everyday, then watch and bonus
     * as JSON. Swapping one side silently swaps the two lists.
     */
    protected TaskBean(Parcel in) {
        forever = in.createTypedArrayList(TaskItemBean.CREATOR);
        everyday = in.createTypedArrayList(TaskItemBean.CREATOR);
        // These two reads each take one string, which matches the two writeString calls. The first
        // string is parsed back into a list and the second into an object.
        watch = JSON.parseArray(in.readString(), WatchItemBean.class);
        bonus = JSON.parseObject(in.readString(), Bonus2Bean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls writeToParcel on each TaskItemBean in turn, so that class's field
        // order is nested inside this one.
        dest.writeTypedList(forever);
        dest.writeTypedList(everyday);
        dest.writeString(JSON.toJSONString(watch));
        dest.writeString(JSON.toJSONString(bonus));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
        @Override
        public TaskBean createFromParcel(Parcel in) {
            return new TaskBean(in);
        }

        @Override
        public TaskBean[] newArray(int size) {
            return new TaskBean[size];
        }
    };

    public List<TaskItemBean> getForever() {
        return forever;
    }

    public void setForever(List<TaskItemBean> forever) {
        this.forever = forever;
    }

    public List<TaskItemBean> getEveryday() {
        return everyday;
    }

    public void setEveryday(List<TaskItemBean> everyday) {
        this.everyday = everyday;
    }

    public List<WatchItemBean> getWatch() {
        return watch;
    }

    public void setWatch(List<WatchItemBean> watch) {
        this.watch = watch;
    }

    public Bonus2Bean getBonus() {
        return bonus;
    }

    public void setBonus(Bonus2Bean bonus) {
        this.bonus = bonus;
    }
}
