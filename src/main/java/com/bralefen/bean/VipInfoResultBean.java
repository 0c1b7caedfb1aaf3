package com.bralefen.bean;

import java.io.Serializable;

/**
 * A user's membership: status 1 is a member, 0 none.
 */
public class VipInfoResultBean implements Serializable {
    public int status;
    public String icon;
    public String name;
    public String url;
    public String expire;
}
