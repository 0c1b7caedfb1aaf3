/*
 * Single click handler that forwards to one of the three static ClusterSendProvider handlers
 * chosen by an action code fixed at construction.
 */
package com.bralefen.yuewan.gift.backpack.clustersend;

import android.view.View;

/**
 * 根据 clickAction 把点击分发给 ClusterSendProvider 的对应处理方法
 */
public final class ClusterSendClickListener implements View.OnClickListener {

    public final int clickAction;
    public final ClusterSendProvider provider;

    public ClusterSendClickListener(ClusterSendProvider provider, int clickAction) {
        this.clickAction = clickAction;
        this.provider = provider;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 goes to the first handler and 1 to the second; every other value, negative ones
        // included, goes to the default handler.
        switch (clickAction) {
            case 0:
                ClusterSendProvider.onFirstActionClick(provider, view);
                break;
            case 1:
                ClusterSendProvider.onSecondActionClick(provider, view);
                break;
            default:
                ClusterSendProvider.onDefaultActionClick(provider, view);
        }
    }
}
