/*
 * Holds a league entry: its own id, the league id and the display name, all as strings.
 */
package com.pelbelia.live.bean;

/**
 * A league of a sport class.
 */
public class MatchClassBean {
    /**
     * id and leagueId are separate values; nothing here links them.
     */
    private String id;
    private String leagueId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
