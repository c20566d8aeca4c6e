/*
 * Describes one task and its reward: a name, a forever flag, integer number and finish counts, a
 * reward-claimed flag and a request key. Both the task and its nested RewardBean implement
 * Parcelable by hand, so task lists can travel inside a Parcel. The reward is written as a nested
 * Parcelable between number and finish. Booleans travel as single bytes. Each Parcel constructor
 * must read its fields in exactly the order that writeToParcel writes them.
 */
package com.pelbelia.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskItemBean implements Parcelable {


    /**
     * "name": "新用户完善资料",
     * "forever": true,
     * "number": 1,
     * "reward": {
     * "amount": 0,
     * "exp": 10,
     * "honey": 100
     * },
     * "finish": 1,
     * "is_reward": false,
     * "key": "user.perfect"
     */

    private String name;
    private boolean forever;
    private int number;
    private RewardBean reward;
    private int finish;
    private boolean is_reward;
    private String key;

    public TaskItemBean() {
    }

    protected TaskItemBean(Parcel in) {
        name = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 0 or 1.
        forever = in.readByte() != 0;
        number = in.readInt();
        // The nested reward is read using RewardBean's class loader to find its CREATOR.
        // writeParcelable also records the class name, so a null reward comes back as null.
        reward = in.readParcelable(RewardBean.class.getClassLoader());
        finish = in.readInt();
        is_reward = in.readByte() != 0;
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (forever ? 1 : 0));
        dest.writeInt(number);
        // The flags are passed through, so the nested reward is written with the same flags as
        // this task.
        dest.writeParcelable(reward, flags);
        dest.writeInt(finish);
        dest.writeByte((byte) (is_reward ? 1 : 0));
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskItemBean> CREATOR = new Creator<TaskItemBean>() {
        @Override
        public TaskItemBean createFromParcel(Parcel in) {
            return new TaskItemBean(in);
        }

        @Override
        public TaskItemBean[] newArray(int size) {
            return new TaskItemBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public boolean isIs_reward() {
        return is_reward;
    }

    public void setIs_reward(boolean is_reward) {
        this.is_reward = is_reward;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Holds three integer reward amounts, written as three ints in declaration order. The Parcel
     * constructor reads them back in that same order, so adding a field means changing both
     * places.
     */
    public static class RewardBean implements Parcelable {
        /**
         * "amount": 0,
         * "exp": 10,
         * "honey": 100
         */

        private int amount;
        private int exp;
        private int honey;

        public RewardBean() {
        }

        protected RewardBean(Parcel in) {
            amount = in.readInt();
            exp = in.readInt();
            honey = in.readInt();
        }

        /**
         * readParcelable in TaskItemBean finds this CREATOR to rebuild the reward.
         */
        public static final Creator<RewardBean> CREATOR = new Creator<RewardBean>() {
            @Override
            public RewardBean createFromParcel(Parcel in) {
                return new RewardBean(in);
            }

            @Override
            public RewardBean[] newArray(int size) {
                return new RewardBean[size];
            }
        };

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getHoney() {
            return honey;
        }

        public void setHoney(int honey) {
            this.honey = honey;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(amount);
            dest.writeInt(exp);
            dest.writeInt(honey);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
