package com.bralefen.bean.chat.i;

import com.bralefen.bean.AuchorBean;

/**
 * A chat message about a user in the room (joining, leaving, gifting): who it is and the room's
 * counters at that moment.
 */
public interface IJoinQuit {

    AuchorBean getAuchorBean();

    int getType();

    String getRelateid();

    long getFever();

    int getWatches();
}
