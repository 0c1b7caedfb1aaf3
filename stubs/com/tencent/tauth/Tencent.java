package com.tencent.tauth;

import android.content.Intent;

/**
 * Stand-in for the QQ sign-in SDK (a sign-in service, not served): no QQ result ever arrives,
 * so a forwarded activity result is not handled.
 */
public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
