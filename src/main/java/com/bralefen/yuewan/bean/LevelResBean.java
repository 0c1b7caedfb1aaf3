package com.bralefen.yuewan.bean;

import com.lidroid.xutils.BaseBean;

/**
 * The app resource packs (USER.AppResource): each pack is a zip url with the hash it is checked by.
 */
public class LevelResBean extends BaseBean {
    public ResPack level_icon;
    public ResPack designation_card_img;
    public ResPack emoticon_pag;
    public ResPack message_bubble_img;
    public ResPack mic_ripple;
    public ResPack taillights;
    public ResPack join_room_streamer;

    public static class ResPack {
        private String url;
        private String hash;

        public String getUrl() {
            return url;
        }

        public String getHash() {
            return hash;
        }
    }
}
