/*
 * Holds one ranked user's uid, follow flag, avatar, nickname, level and score as plain fields with
 * getters and setters. It has no parcel support and does no validation.
 */
package com.bralefen.yuewan.bean;

//排行榜用户信息
public class RankRoomBean {
    /**
     * Kept as a String here, while the uid fields of the other beans in this package are ints.
     */
    private String uid;
    private boolean is_followed;
    private String avatar;
    private String nickname;
    private int level;
    private int score;

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public boolean isIs_followed() {
        return is_followed;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
