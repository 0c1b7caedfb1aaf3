package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the app's own SmartRefreshLayout subclass (not part of the library): the library's
 * layout as it is.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {
    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
