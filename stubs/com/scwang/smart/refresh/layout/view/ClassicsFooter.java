package com.scwang.smart.refresh.layout.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the app's classic footer: the library's classic footer whose "no more data" text
 * can be set.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoMoreDataText(String text) {
        mTextNothing = text;
    }
}
