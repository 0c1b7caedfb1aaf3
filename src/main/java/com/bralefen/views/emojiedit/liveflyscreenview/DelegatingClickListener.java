/*
 * Lets one View.OnClickListener class stand in for three different click handlers. Each
 * constructor records a kind code, a target, an extra object and a position. onClick switches on
 * that kind, casts the stored objects back to the types its constructor took, and passes them with
 * the clicked view to the matching static handler.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.view.View;

import com.netease.biz_live.yunxin.live.ui.widget.AudiencePortraitRecyclerView;
import com.netease.yunxin.lib_live_room_service.bean.LiveUser;
import com.youth.banner.adapter.BannerAdapter;

public final class DelegatingClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. It is 0 for the FlyBean and adapter pair, 1 for the audience
     * portrait list, and 2 for the banner adapter; the casts there are only valid for the
     * constructor that set it.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final int position;

    public DelegatingClickListener(
            FlyBean target,
            LiveFlyScreenAdapter extra,
            int position
    ) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    public DelegatingClickListener(
            AudiencePortraitRecyclerView target,
            int position,
            LiveUser extra
    ) {
        this.kind = 1;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    public DelegatingClickListener(
            BannerAdapter target,
            Object extra,
            int position
    ) {
        this.kind = 2;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> LiveFlyScreenAdapter.handleItemClick((FlyBean) target, (LiveFlyScreenAdapter) extra, position, view);
            case 1 -> AudiencePortraitRecyclerView.InnerAdapter.c((AudiencePortraitRecyclerView) target, position, (LiveUser) extra, view);
            // Any kind other than 0 or 1 reaches this branch, and only the third constructor
            // produces it.
            default -> BannerAdapter.d((BannerAdapter) target, extra, position, view);
        }
    }
}
