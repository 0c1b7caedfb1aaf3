/*
 * Provides a static statisticPush entry point whose body does no work.
 */
package com.bralefen.base;

import android.content.Context;
import android.content.Intent;

public class ComponentStatistic {
    public static void statisticPush(Context context, Intent intent){
    }
}
