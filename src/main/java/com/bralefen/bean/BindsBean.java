package com.bralefen.bean;

import java.util.List;

/**
 * The social accounts bound to the signed-in user, one entry each: its source ("wx" WeChat, "qq"
 * QQ) and the name shown for it.
 */
public class BindsBean extends com.lidroid.xutils.BaseBean {
    public List<Binds> binds;

    public static class Binds {
        public String source;
        public String name;
    }
}
