/*
 * Holds one sign-in day's label and coin amount, both as text; BonusViewHolder puts them into the
 * day's row.
 */
package com.pelbelia.main.bean;

public class BonusBean {
    private String day;
    private String coin;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
