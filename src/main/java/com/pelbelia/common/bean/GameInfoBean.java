/*
 * Holds the room and stream details for one game as a tree of three levels. The top object keeps
 * room and user values plus one StreamlistsBean. That bean keeps the two teams, the game state,
 * one ConfigBean and a list of StreamsBean. Every class implements Parcelable, so the whole tree
 * can be passed through an Android Parcel. Each writeToParcel writes its fields in a fixed order,
 * and the matching protected Parcel constructor reads them back in that same order, so the two
 * must always be changed together. Apart from parcelling, fields are reached only through plain
 * getters and setters that do no checks.
 */
package com.pelbelia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top node of the tree. The no-argument constructor serves code that fills the bean through
 * setters, while the Parcel constructor is reached through CREATOR.
 */
public class GameInfoBean implements Parcelable {
    private String votestotal;// 送的票数
    private String userlist_time;//观众刷新时间间隔
    private String chatserver;// 聊天服务器
    private String nums;
    private String speak_limit;
    private String barrage_limit;
    private int coin;// 用户当前剩余币
    private String usertype;//用户类型
    private String isattention;// 是否关注
    private int fans;//粉丝数量
    private String mlive;//直播方式
    /**
     * Nested game data. It may be null, and writeParcelable and readParcelable carry a null
     * through a parcel as null.
     */
    private StreamlistsBean streamlists;

    public GameInfoBean() {
    }

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them. A
     * Parcel keeps no field names, so a reordered or missing read shifts every later value into
     * the wrong field; for instance, coin would then be read from bytes meant for a string.
     */
    protected GameInfoBean(Parcel in) {
        votestotal = in.readString();
        userlist_time = in.readString();
        chatserver = in.readString();
        nums = in.readString();
        speak_limit = in.readString();
        barrage_limit = in.readString();
        coin = in.readInt();
        usertype = in.readString();
        // readParcelable first reads the class name stored by writeParcelable, so it needs this
        // class loader to load StreamlistsBean and find its CREATOR.
        streamlists = in.readParcelable(StreamlistsBean.class.getClassLoader());
        isattention = in.readString();
        fans = in.readInt();
        mlive = in.readString();
    }

    /**
     * The Android framework looks up this factory by the name CREATOR to rebuild single instances
     * and arrays from a parcel; without it a GameInfoBean can't be read back.
     */
    public static final Creator<GameInfoBean> CREATOR = new Creator<GameInfoBean>() {
        @Override
        public GameInfoBean createFromParcel(Parcel in) {
            return new GameInfoBean(in);
        }

        @Override
        public GameInfoBean[] newArray(int size) {
            return new GameInfoBean[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags value i is passed on to the nested StreamlistsBean, so the whole tree is written
     * under the same flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(votestotal);
        parcel.writeString(userlist_time);
        parcel.writeString(chatserver);
        parcel.writeString(nums);
        parcel.writeString(speak_limit);
        parcel.writeString(barrage_limit);
        parcel.writeInt(coin);
        parcel.writeString(usertype);
        // Written between usertype and isattention rather than at the end, matching the read
        // order; a field's position in the parcel follows this method, not the field declarations.
        parcel.writeParcelable(streamlists, i);
        parcel.writeString(isattention);
        parcel.writeInt(fans);
        parcel.writeString(mlive);
    }

    /**
     * Middle node: a game id and an int status, the name, icon and score text of a guest and a
     * home team, one ConfigBean and a list of StreamsBean. Its bytes sit inside the top object's
     * parcel data, so its own read and write orders must match each other.
     */
    public static class StreamlistsBean implements Parcelable {

        private ConfigBean config;
        private String gameId;
        private int gameStatus;
        private String guestTeamIcon;
        private String guestTeamName;
        private String guestTeamScore;
        private String homeTeamIcon;
        private String homeTeamName;
        private String homeTeamScore;
        private List<StreamsBean> streams;

        public StreamlistsBean() {
        }

        /**
         * Reads config first, then the plain values, then the list, mirroring writeToParcel.
         */
        protected StreamlistsBean(Parcel in) {
            config = in.readParcelable(ConfigBean.class.getClassLoader());
            gameId = in.readString();
            gameStatus = in.readInt();
            guestTeamIcon = in.readString();
            guestTeamName = in.readString();
            guestTeamScore = in.readString();
            homeTeamIcon = in.readString();
            homeTeamName = in.readString();
            homeTeamScore = in.readString();
            // createTypedArrayList builds each element through StreamsBean.CREATOR and returns
            // null if a null list was written.
            streams = in.createTypedArrayList(StreamsBean.CREATOR);
        }

        public static final Creator<StreamlistsBean> CREATOR = new Creator<StreamlistsBean>() {
            @Override
            public StreamlistsBean createFromParcel(Parcel in) {
                return new StreamlistsBean(in);
            }

            @Override
            public StreamlistsBean[] newArray(int size) {
                return new StreamlistsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // config may be null; writeParcelable records that, so readParcelable gives null back.
            parcel.writeParcelable(config, i);
            parcel.writeString(gameId);
            parcel.writeInt(gameStatus);
            parcel.writeString(guestTeamIcon);
            parcel.writeString(guestTeamName);
            parcel.writeString(guestTeamScore);
            parcel.writeString(homeTeamIcon);
            parcel.writeString(homeTeamName);
            parcel.writeString(homeTeamScore);
            // writeTypedList stores the element count and then each element's own fields without
            // class names, which is why the reader must be handed StreamsBean.CREATOR directly.
            parcel.writeTypedList(streams);
        }

        /**
         * Leaf node with four text values, host, hub, timestamp and access, all written and read
         * as strings in that order.
         */
        public static class ConfigBean implements Parcelable {

            private String host;
            private String hub;
            private String timestamp;
            private String access;

            public ConfigBean() {
            }

            protected ConfigBean(Parcel in) {
                host = in.readString();
                hub = in.readString();
                timestamp = in.readString();
                access = in.readString();
            }

            public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
                @Override
                public ConfigBean createFromParcel(Parcel in) {
                    return new ConfigBean(in);
                }

                @Override
                public ConfigBean[] newArray(int size) {
                    return new ConfigBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(host);
                parcel.writeString(hub);
                parcel.writeString(timestamp);
                parcel.writeString(access);
            }

            public String getAccess() {
                return access;
            }

            public void setAccess(String access) {
                this.access = access;
            }

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getHub() {
                return hub;
            }

            public void setHub(String hub) {
                this.hub = hub;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * Leaf node for one entry in the stream list: its id and name plus pull and secret values.
         */
        public static class StreamsBean implements Parcelable {
            private String streamId;
            private String streamName;
            private String pull;
            private String secret;

            public StreamsBean() {
            }

            /**
             * Reads secret before pull, unlike the field declaration order, because writeToParcel
             * writes them that way; the two orders have to stay paired.
             */
            protected StreamsBean(Parcel in) {
                streamId = in.readString();
                streamName = in.readString();
                secret = in.readString();
                pull = in.readString();
            }

            public static final Creator<StreamsBean> CREATOR = new Creator<StreamsBean>() {
                @Override
                public StreamsBean createFromParcel(Parcel in) {
                    return new StreamsBean(in);
                }

                @Override
                public StreamsBean[] newArray(int size) {
                    return new StreamsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(streamId);
                parcel.writeString(streamName);
                parcel.writeString(secret);
                parcel.writeString(pull);
            }

            public String getPull() {
                return pull;
            }

            public void setPull(String pull) {
                this.pull = pull;
            }

            public String getStreamId() {
                return streamId;
            }

            public void setStreamId(String streamId) {
                this.streamId = streamId;
            }

            public String getStreamName() {
                return streamName;
            }

            public void setStreamName(String streamName) {
                this.streamName = streamName;
            }

            public String getSecret() {
                return secret;
            }

            public void setSecret(String secret) {
                this.secret = secret;
            }
        }

        /**
         * The StreamlistsBean accessors hand out and store references directly, so a caller
         * changing a returned ConfigBean or list also changes this object.
         */
        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public int getGameStatus() {
            return gameStatus;
        }

        public void setGameStatus(int gameStatus) {
            this.gameStatus = gameStatus;
        }

        public String getGuestTeamIcon() {
            return guestTeamIcon;
        }

        public void setGuestTeamIcon(String guestTeamIcon) {
            this.guestTeamIcon = guestTeamIcon;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public String getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(String guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public String getHomeTeamIcon() {
            return homeTeamIcon;
        }

        public void setHomeTeamIcon(String homeTeamIcon) {
            this.homeTeamIcon = homeTeamIcon;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public String getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        /**
         * Returns the stored list itself. It is null when none was set or when a null list was
         * parcelled.
         */
        public List<StreamsBean> getStreams() {
            return streams;
        }

        public void setStreams(List<StreamsBean> streams) {
            this.streams = streams;
        }
    }

    /**
     * The top-level accessors do no conversion or checks; votestotal, nums and the limit values
     * stay as Strings for the caller to interpret.
     */
    public String getVotestotal() {
        return votestotal;
    }

    public void setVotestotal(String votestotal) {
        this.votestotal = votestotal;
    }

    public String getUserlist_time() {
        return userlist_time;
    }

    public void setUserlist_time(String userlist_time) {
        this.userlist_time = userlist_time;
    }

    public String getChatserver() {
        return chatserver;
    }

    public void setChatserver(String chatserver) {
        this.chatserver = chatserver;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getSpeak_limit() {
        return speak_limit;
    }

    public void setSpeak_limit(String speak_limit) {
        this.speak_limit = speak_limit;
    }

    public String getBarrage_limit() {
        return barrage_limit;
    }

    public void setBarrage_limit(String barrage_limit) {
        this.barrage_limit = barrage_limit;
    }

    /**
     * coin and fans are the only int fields at the top level and travel through writeInt and
     * readInt; every other scalar here is a String.
     */
    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Returns the nested bean by reference. It is null until set, or when a null one was
     * parcelled.
     */
    public StreamlistsBean getStreamlists() {
        return streamlists;
    }

    public void setStreamlists(StreamlistsBean streamlists) {
        this.streamlists = streamlists;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getMlive() {
        return mlive;
    }

    public void setMlive(String mlive) {
        this.mlive = mlive;
    }
}
