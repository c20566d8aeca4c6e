/*
 * Holds one circle detail answer: a DataDTO with the main entry's author, text, counters and
 * flags, and a list of ListDTO entries. Field and accessor names keep underscores and spellings
 * such as flie as they stand. Each field has a plain getter and setter.
 */
package com.pelbelia.main.anewthing.bean;

import java.util.List;

public class CircleDetailBean {
    private DataDTO data;
    private List<ListDTO> list;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * int fields read 0 and String or list fields read null until they are set. So is_likes,
     * is_favorites and type read 0 for an absent value, and getFlie() returns null.
     */
    public static class DataDTO {
        private String title;
        private String name;
        private String addtime;
        private String content;
        /**
         * likes is kept as a String, while the is_likes flag beside it is an int. No conversion
         * between the two happens here.
         */
        private String likes;
        private String avatar;
        private int is_likes;
        private int is_favorites;
        /**
         * This is DataDTO's only list field, and it stays null, not empty, until setFlie is
         * called.
         */
        private List<String> flie;
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(int is_likes) {
            this.is_likes = is_likes;
        }

        public int getIs_favorites() {
            return is_favorites;
        }

        public void setIs_favorites(int is_favorites) {
            this.is_favorites = is_favorites;
        }

        public List<String> getFlie() {
            return flie;
        }

        public void setFlie(List<String> flie) {
            this.flie = flie;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Carries the same avatar, name, addtime and content fields as DataDTO, without the likes,
     * flags, flie or type fields.
     */
    public static class ListDTO {
        private String avatar;
        private String content;
        private String name;
        private String addtime;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
