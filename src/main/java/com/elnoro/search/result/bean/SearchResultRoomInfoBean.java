/*
 * Describes one room in a room search result through eight string fields with plain getters and
 * setters. Every value is kept as text, including the ones that read like a status, a settlement
 * type or an id. Nothing here parses, checks or converts the values, and unset fields stay null.
 */
package com.elnoro.search.result.bean;

import androidx.annotation.Keep;

@Keep
public class SearchResultRoomInfoBean {

    private String prid;
    private String prname;
    private String cover;
    private String live_status;
    private String owner_avatar;
    private String settle_type;

    /**
     * These two id strings are independent of each other and of prid; no code here links them.
     */
    private String liveid;
    private String out_id;

    public String getCover() {
        return cover;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getOut_id() {
        return out_id;
    }

    public String getOwner_avatar() {
        return owner_avatar;
    }

    public String getPrid() {
        return prid;
    }

    public String getPrname() {
        return prname;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public void setOwner_avatar(String owner_avatar) {
        this.owner_avatar = owner_avatar;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setPrname(String prname) {
        this.prname = prname;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }
}
