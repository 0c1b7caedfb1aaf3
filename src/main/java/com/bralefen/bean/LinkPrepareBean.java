/*
 * Groups three nested holders under a BaseBean: a lastCover string, tag info pairing toptext with
 * a list of cname entries, and an audio-mode backdrop_url.
 */
package com.bralefen.bean;

import androidx.annotation.Keep;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class LinkPrepareBean extends BaseBean {

    public CoverInfoBean cover_info;
    public TagInfoBean tag_info;
    public AudioModeInfo audio_mode_info;

    @Keep
    public class AudioModeInfo {
        public String backdrop_url;
    }

    public class TagInfoBean {
        public String toptext;
        public List<TagInfoListBean> list;
    }

    public class TagInfoListBean {
        public String cname;
    }

    public class CoverInfoBean {
        public String lastCover;
    }
}
