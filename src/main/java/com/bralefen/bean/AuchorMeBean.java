package com.bralefen.bean;

import android.os.Parcel;

/**
 * The user a server answer describes in full, as AuchorBean.fromJSON builds it.
 */
public class AuchorMeBean extends AuchorBean {

    public AuchorMeBean() {
    }

    public AuchorMeBean(Parcel in) {
        super(in);
    }
}
