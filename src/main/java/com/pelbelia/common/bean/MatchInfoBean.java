/*
 * Describes one match: league, date and time text, team names and icons, int scores, status
 * values, and a list of Lives entries. The bean can be sent through an Android Parcel. Identity
 * rests on gameId alone, because equals and hashCode ignore every other field, so two copies of a
 * match with different scores or status count as the same element in sets and maps. The Parcel
 * constructor and writeToParcel share one field order that differs from the declaration order, and
 * the nested Lives class keeps the same write-then-read pairing.
 */
package com.pelbelia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MatchInfoBean implements Parcelable {
    private String id;
    private String liveclassid;
    private String liveuids;
    private String isshow;
    private String gameId;
    private String leagueId;
    private String league;
    private String gameDate;
    private String gameTime;
    private String gameStatus;
    private String guestTeamName;
    private String homeTeamName;
    private String hot;
    private List<Lives> lives;
    private String guestTeamIcon;
    private int guestTeamScore;
    private String homeTeamIcon;
    private int homeTeamScore;
    private String seasons;
    private String gameDateTime;
    private String gameDateHour;
    private String statusname;
    private int livecounts;
    private int issub;
    /**
     * Empty bean; gameId is null until set, and such a bean equals only itself.
     */
    public MatchInfoBean() {
    }

    /** The same match: the same gameId. */
    @Override
    public boolean equals(Object o) {
        // For example, two beans with gameId "1024" are equal even if one has homeTeamScore 0 and
        // the other 2. A bean with a null gameId is never equal to another instance, and an
        // instance of a subclass with the same gameId also counts as equal.
        return this == o || o instanceof MatchInfoBean && gameId != null && gameId.equals(((MatchInfoBean) o).gameId);
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null gameId and otherwise the String hash, so beans that equals treats as
        // equal always share a hash code.
        return gameId == null ? 0 : gameId.hashCode();
    }

    /**
     * Reads fields in parcel order, which starts with id, liveclassid, gameId and seasons and ends
     * with issub and the lives list. This order must match writeToParcel line for line; an int
     * read where a string was written shifts every value after it.
     */
    protected MatchInfoBean(Parcel in) {
        id = in.readString();
        liveclassid = in.readString();
        gameId = in.readString();
        seasons = in.readString();
        league = in.readString();
        leagueId = in.readString();
        homeTeamName = in.readString();
        homeTeamIcon = in.readString();
        homeTeamScore = in.readInt();
        guestTeamName = in.readString();
        guestTeamIcon = in.readString();
        guestTeamScore = in.readInt();
        gameTime = in.readString();
        gameStatus = in.readString();
        liveuids = in.readString();
        hot = in.readString();
        isshow = in.readString();
        livecounts = in.readInt();
        statusname = in.readString();
        gameDate = in.readString();
        gameDateTime = in.readString();
        gameDateHour = in.readString();
        issub = in.readInt();
        // The list is read last, through Lives.CREATOR. A null list written by writeTypedList
        // comes back as null, and an empty one as an empty ArrayList.
        lives = in.createTypedArrayList(Lives.CREATOR);
    }

    public static final Creator<MatchInfoBean> CREATOR = new Creator<MatchInfoBean>() {
        @Override
        public MatchInfoBean createFromParcel(Parcel in) {
            return new MatchInfoBean(in);
        }

        @Override
        public MatchInfoBean[] newArray(int size) {
            return new MatchInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two scores, livecounts and issub with writeInt and every other scalar field as a
     * string, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(liveclassid);
        parcel.writeString(gameId);
        parcel.writeString(seasons);
        parcel.writeString(league);
        parcel.writeString(leagueId);
        parcel.writeString(homeTeamName);
        parcel.writeString(homeTeamIcon);
        parcel.writeInt(homeTeamScore);
        parcel.writeString(guestTeamName);
        parcel.writeString(guestTeamIcon);
        parcel.writeInt(guestTeamScore);
        parcel.writeString(gameTime);
        parcel.writeString(gameStatus);
        parcel.writeString(liveuids);
        parcel.writeString(hot);
        parcel.writeString(isshow);
        parcel.writeInt(livecounts);
        parcel.writeString(statusname);
        parcel.writeString(gameDate);
        parcel.writeString(gameDateTime);
        parcel.writeString(gameDateHour);
        parcel.writeInt(issub);
        parcel.writeTypedList(lives);
    }

    /**
     * One live entry for the match: an id, a stream value, a nickname and an avatar thumbnail, all
     * strings.
     */
    public static class Lives implements Parcelable {
        private String id;
        private String stream;
        private String avatar_thumb;
        private String user_nicename;

        public Lives() {
        }

        /**
         * Reads user_nicename before avatar_thumb, matching writeToParcel rather than the
         * declaration order.
         */
        protected Lives(Parcel in) {
            id = in.readString();
            stream = in.readString();
            user_nicename = in.readString();
            avatar_thumb = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(stream);
            parcel.writeString(user_nicename);
            parcel.writeString(avatar_thumb);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Lives> CREATOR = new Creator<Lives>() {
            @Override
            public Lives createFromParcel(Parcel in) {
                return new Lives(in);
            }

            @Override
            public Lives[] newArray(int size) {
                return new Lives[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveclassid() {
        return liveclassid;
    }

    public void setLiveclassid(String liveclassid) {
        this.liveclassid = liveclassid;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Setting gameId changes what equals and hashCode return, so a bean already stored in a
     * hash-based collection has to be removed before this call and added back after it, or lookups
     * will miss it.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getGameTime() {
        return gameTime;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getLiveuids() {
        return liveuids;
    }

    public void setLiveuids(String liveuids) {
        this.liveuids = liveuids;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public int getLivecounts() {
        return livecounts;
    }

    public void setLivecounts(int livecounts) {
        this.livecounts = livecounts;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getGameDate() {
        return gameDate;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public String getGameDateTime() {
        return gameDateTime;
    }

    public void setGameDateTime(String gameDateTime) {
        this.gameDateTime = gameDateTime;
    }

    public String getGameDateHour() {
        return gameDateHour;
    }

    public void setGameDateHour(String gameDateHour) {
        this.gameDateHour = gameDateHour;
    }

    public int getIssub() {
        return issub;
    }

    public void setIssub(int issub) {
        this.issub = issub;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean; it can be null.
     */
    public List<Lives> getLives() {
        return lives;
    }

    public void setLives(List<Lives> lives) {
        this.lives = lives;
    }

}
