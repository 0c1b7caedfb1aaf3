/*
 * Holds one user entry from a search result: profile text, social counts, follow and friend flags,
 * an optional current live session, and nested objects from other packages. Almost every field is
 * private with a plain getter and setter. The exceptions are the four public fields at the end,
 * which code reads and writes directly. No method computes or checks anything, so values come back
 * exactly as they were set, and unset fields stay null, false or 0.
 */
package com.elnoro.search.result.bean;

import androidx.annotation.Keep;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.VipInfoResultBean;
import com.bralefen.bean.feed.LiveFeed;
import com.elnoro.YunXinListItem;
import com.netease.yunxin.lib_live_room_service.bean.AgoraLiveInfo;

@Keep
public class SearchResultUserInfoBean {

    private String code;
    private String uid;
    private String nickname;
    private String signature;
    private String rid;
    /**
     * Counts such as followings, followers, lives, durations, praises and watches are stored as
     * strings. Callers must parse them and deal with null or non-numeric text themselves.
     */
    private String followings;
    private String followers;
    private String lives;
    private String liveid;
    private String active;
    private String durations;
    /**
     * is_followed and followed are two separate flags with separate accessors. Setting one never
     * changes the other, so a caller has to know which one its data fills.
     */
    private boolean is_followed;
    private String bralefen_id;
    private boolean followed;
    private boolean is_linking;
    private String avatar;
    /**
     * age is the only numeric profile field. It reads 0 when never set, which cannot be told apart
     * from an age of zero.
     */
    private int age;
    private String astro;
    private String gender;
    private String channel;
    /**
     * Points to the nested SearchLive below; it is null when none was set.
     */
    private SearchLive live;
    private String location;
    private YunXinListItem yun_xin;
    private boolean notice;
    private String addtime;
    private String modtime;
    private String deviceid;
    /**
     * A third relationship flag, independent of the two follow flags above.
     */
    private boolean isfriend;
    private String praises;
    /**
     * Each robot count sits beside its plain count as a separate string; nothing here sums or
     * compares the pair.
     */
    private String praises_robot;
    private String source;
    private String verified;
    private String verified_status;
    private String verified_error;
    private String watches;
    private String watches_robot;
    /**
     * The last four fields are public and have no accessors, so code reaches them directly, for
     * example bean.vipInfo. They stay null unless assigned.
     */
    public AuchorBean.DisplayBean display_id;
    public AgoraLiveInfo agora;
    public LiveFeed.LiveMode mode;
    public VipInfoResultBean vipInfo;

    public String getActive() {
        return active;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getAge() {
        return age;
    }

    public String getAstro() {
        return astro;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDurations() {
        return durations;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowings() {
        return followings;
    }

    public String getGender() {
        return gender;
    }

    public String getBralefen_id() {
        return bralefen_id;
    }

    public SearchLive getLive() {
        return live;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getLives() {
        return lives;
    }

    public String getLocation() {
        return location;
    }

    public String getModtime() {
        return modtime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPraises() {
        return praises;
    }

    public String getPraises_robot() {
        return praises_robot;
    }

    public String getRid() {
        return rid;
    }

    public String getSignature() {
        return signature;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }

    public String getVerified() {
        return verified;
    }

    public String getVerified_error() {
        return verified_error;
    }

    public String getVerified_status() {
        return verified_status;
    }

    public String getWatches() {
        return watches;
    }

    public String getWatches_robot() {
        return watches_robot;
    }

    public YunXinListItem getYun_xin() {
        return yun_xin;
    }

    /**
     * Returns followed, not is_followed; isIs_followed reads the other flag.
     */
    public boolean isFollowed() {
        return followed;
    }

    /**
     * The accessor name keeps the field's is_ prefix, which gives isIs_followed.
     */
    public boolean isIs_followed() {
        return is_followed;
    }

    public boolean isIs_linking() {
        return is_linking;
    }

    /**
     * Reads isfriend; the getter name keeps the field's lower-case spelling.
     */
    public boolean isIsfriend() {
        return isfriend;
    }

    public boolean isNotice() {
        return notice;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAstro(String astro) {
        this.astro = astro;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBralefen_id(String bralefen_id) {
        this.bralefen_id = bralefen_id;
    }

    /**
     * Writes only is_followed. A caller that also checks isFollowed must set followed separately.
     */
    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public void setIs_linking(boolean is_linking) {
        this.is_linking = is_linking;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public void setLive(SearchLive live) {
        this.live = live;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setLives(String lives) {
        this.lives = lives;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModtime(String modtime) {
        this.modtime = modtime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public void setPraises_robot(String praises_robot) {
        this.praises_robot = praises_robot;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setVerified_error(String verified_error) {
        this.verified_error = verified_error;
    }

    public void setVerified_status(String verified_status) {
        this.verified_status = verified_status;
    }

    public void setWatches(String watches) {
        this.watches = watches;
    }

    public void setWatches_robot(String watches_robot) {
        this.watches_robot = watches_robot;
    }

    public void setYun_xin(YunXinListItem yun_xin) {
        this.yun_xin = yun_xin;
    }

    /**
     * SearchLive is a non-static inner class, so each instance is bound to an enclosing
     * SearchResultUserInfoBean and must be created as outer.new SearchLive(). Its two public
     * fields hold a live id and a cover string.
     */
    @Keep
    public class SearchLive{
        public String liveid;
        public String cover;
    }

}
