/*
 * One entry of ConfigBean.liveClass, parsed by fastjson.
 */
package com.pelbelia.common.bean;

/**
 * A sport class; match_show 1 puts it in the match tabs.
 */
public class LiveClassBean {

    /**
     * The class id from the server's JSON; it is 0 when the key is missing.
     */
    private int id;
    private String name;
    private int match_show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMatch_show() {
        return match_show;
    }

    public void setMatch_show(int match_show) {
        this.match_show = match_show;
    }
}
