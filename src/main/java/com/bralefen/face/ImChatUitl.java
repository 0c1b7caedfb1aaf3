package com.bralefen.face;

import android.content.Context;

import com.bralefen.env.AppEnvLite;

/**
 * Size conversions of the emoji and input panels.
 */
public class ImChatUitl {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(AppEnvLite.getContext(), dp);
    }
}
