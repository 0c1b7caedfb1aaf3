package com.scwang.smart.refresh.layout.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the app's branded footer: a classic footer whose "no more data" text can be set.
 */
public class LongmaoFooter extends ClassicsFooter {
    public LongmaoFooter(Context context) {
        this(context, null);
    }

    public LongmaoFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
