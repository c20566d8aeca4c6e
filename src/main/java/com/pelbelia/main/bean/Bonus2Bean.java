/*
 * Holds a bonus answer: three int values, count_day, bonus_day and bonus, plus a bonus_list of
 * entries that each carry only a coin value.
 */
package com.pelbelia.main.bean;

import java.util.List;

public class Bonus2Bean {
    private int count_day;
    /**
     * The list stays null, not empty, when it is never set, and the int fields read 0.
     */
    private List<BonusListBean> bonus_list;
    private int bonus_day;
    private int bonus;

    public int getCount_day() {
        return count_day;
    }

    public void setCount_day(int count_day) {
        this.count_day = count_day;
    }

    public List<BonusListBean> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(List<BonusListBean> bonus_list) {
        this.bonus_list = bonus_list;
    }

    public int getBonus_day() {
        return bonus_day;
    }

    public void setBonus_day(int bonus_day) {
        this.bonus_day = bonus_day;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public static class BonusListBean {
        /**
         * coin is kept as a String, so a caller doing arithmetic with it must parse it first.
         */
        private String coin;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
