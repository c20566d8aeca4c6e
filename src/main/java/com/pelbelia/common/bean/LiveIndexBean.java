/*
 * Plain holder for one live index entry: a game id, a live class id, the names, icons and score
 * text of the home and guest teams, a league, and one StreamsBean with a pull value and a name.
 * Unlike the other beans it is not Parcelable and declares no constructor, so it starts with every
 * field null and is filled through setters.
 */
package com.pelbelia.common.bean;

public class LiveIndexBean {
    private String gameid;
    private String liveclassid;
    private String hometeamname;
    private String guestteamname;
    private String hometeamicon;
    private String guestteamicon;
    /**
     * Scores are held as text here, while MatchInfoBean stores them as int, so a caller comparing
     * the two has to parse these.
     */
    private String hometeamscore;
    private String guestteamscore;
    private String league;
    /**
     * A single stream object, not a list as in GameInfoBean; it stays null until setStreams is
     * called.
     */
    private StreamsBean streams;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getLiveclassid() {
        return liveclassid;
    }

    public void setLiveclassid(String liveclassid) {
        this.liveclassid = liveclassid;
    }

    public String getHometeamname() {
        return hometeamname;
    }

    public void setHometeamname(String hometeamname) {
        this.hometeamname = hometeamname;
    }

    public String getGuestteamname() {
        return guestteamname;
    }

    public void setGuestteamname(String guestteamname) {
        this.guestteamname = guestteamname;
    }

    public String getHometeamicon() {
        return hometeamicon;
    }

    public void setHometeamicon(String hometeamicon) {
        this.hometeamicon = hometeamicon;
    }

    public String getGuestteamicon() {
        return guestteamicon;
    }

    public void setGuestteamicon(String guestteamicon) {
        this.guestteamicon = guestteamicon;
    }

    public String getHometeamscore() {
        return hometeamscore;
    }

    public void setHometeamscore(String hometeamscore) {
        this.hometeamscore = hometeamscore;
    }

    public String getGuestteamscore() {
        return guestteamscore;
    }

    public void setGuestteamscore(String guestteamscore) {
        this.guestteamscore = guestteamscore;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public StreamsBean getStreams() {
        return streams;
    }

    public void setStreams(StreamsBean streams) {
        this.streams = streams;
    }

    /**
     * Static nested class, so it can be created without an outer LiveIndexBean; both of its values
     * start as null.
     */
    public static class StreamsBean{
        private String pull;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPull() {
            return pull;
        }

        public void setPull(String pull) {
            this.pull = pull;
        }
    }
}
