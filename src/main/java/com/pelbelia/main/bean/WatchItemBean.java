/*
 * Describes one watch task: a title, a list of reward tiers, a reward count, a finish state, a
 * request key and a list of integers. Unlike TaskItemBean it is not Parcelable, so TaskBean
 * carries lists of it through a Parcel as fastjson text.
 */
package com.pelbelia.main.bean;

import java.util.List;

public class WatchItemBean {

    //显示标题
    private String name;
    private List<RewardItemBean> rewards;
    /**
     * Stored apart from rewards, and nothing here keeps it equal to the size of that list.
     */
    private int rewardNums;
    //是否完成
    private int finish;
    //请求key
    private String key;
    private List<Integer> number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RewardItemBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardItemBean> rewards) {
        this.rewards = rewards;
    }

    public int getRewardNums() {
        return rewardNums;
    }

    public void setRewardNums(int rewardNums) {
        this.rewardNums = rewardNums;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Integer> getNumber() {
        return number;
    }

    public void setNumber(List<Integer> number) {
        this.number = number;
    }

    /**
     * One reward tier: an integer claim state, an integer count and the amounts from
     * TaskItemBean.RewardBean. Here the claim state is an int, while TaskItemBean stores its
     * claimed flag as a boolean.
     */
    public static class RewardItemBean {
        //领取状态
        private int is_reward;
        //领取次数
        private int nums;
        private TaskItemBean.RewardBean reward;

        public int getIs_reward() {
            return is_reward;
        }

        public void setIs_reward(int is_reward) {
            this.is_reward = is_reward;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public TaskItemBean.RewardBean getReward() {
            return reward;
        }

        public void setReward(TaskItemBean.RewardBean reward) {
            this.reward = reward;
        }
    }
}
