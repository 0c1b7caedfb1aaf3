/*
 * Network kinds. The constructor drops its number, leaving only ordinal().
 */
package com.elnoro.uichat.onlinesync;

public enum NetStateCode {
    Unkown(0),
    Wifi(1),
    WWAN(2),
    _2G(3),
    _3G(4),
    _4G(5);

    NetStateCode(int v) {

    }
}
