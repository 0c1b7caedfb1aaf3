/*
 * Reports whether a state is non-null and carries the Online code.
 */
package com.elnoro.uichat.onlinesync;

public class OnlineStateEventManager {

    public static boolean isOnline(OnlineState state) {
        boolean isOnline = (state != null && state.stateCode == OnlineStateCode.Online ? true : false);
        return isOnline;
    }
}
