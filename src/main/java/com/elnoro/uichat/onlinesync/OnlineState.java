/*
 * Holds only an online code. Both constructors ignore source and net state, and the int form maps
 * 1 to Online and all else to Offline.
 */
package com.elnoro.uichat.onlinesync;

public class OnlineState {
    public OnlineStateCode stateCode;

    public OnlineState(int source, int netState, int onlineState) {
        stateCode = onlineState != 1 ? OnlineStateCode.Offline : OnlineStateCode.Online;
    }

    public OnlineState(int source, NetStateCode netState, OnlineStateCode onlineState) {
        this.stateCode = onlineState;
    }
}
