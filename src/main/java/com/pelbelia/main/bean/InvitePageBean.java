/*
 * Carries the invite page data: an agent code, two integer agent figures and a list of slide
 * strings, with plain getters and setters and no other logic.
 */
package com.pelbelia.main.bean;

import java.util.List;

public class InvitePageBean {
    private String agentCode;
    private int agentProfit;
    private int agentNum;

    /**
     * Stays null until setSlide runs, because nothing here gives it an empty list by default.
     */
    private List<String> slide;

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public int getAgentProfit() {
        return agentProfit;
    }

    public void setAgentProfit(int agentProfit) {
        this.agentProfit = agentProfit;
    }

    public int getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(int agentNum) {
        this.agentNum = agentNum;
    }

    public List<String> getSlide() {
        return slide;
    }

    public void setSlide(List<String> slide) {
        this.slide = slide;
    }
}
