/*
 * Holds a title, a need_comment flag and a type, plus a map aa that bb fills and aaaa returns.
 */
package com.bralefen.yuewan.bean;

import android.util.ArrayMap;

import java.util.Map;

public class AccountReasonBean {
    public String title;
    public boolean need_comment;
    public String type;

    public Map aa = new ArrayMap<>();

    public Map aaaa() {
        return aa;
    }

    public void bb() {
        aa.put(1, true);
    }
}
