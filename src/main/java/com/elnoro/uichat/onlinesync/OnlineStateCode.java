/*
 * Online or offline, each keeping its numeric code in value.
 */
package com.elnoro.uichat.onlinesync;

public enum OnlineStateCode {
    Online(1),                  //上线
    Offline(2);                 //下线

    public int value;

    OnlineStateCode(int v) {
        this.value = v;
    }
}
