/*
 * Base for room view holders built on the shared adapter ViewHolder: it keeps a bound GiftModel,
 * finds child views inside the holder's root view, and declares empty Activity lifecycle hooks
 * that subclasses override as needed. Each subclass must implement onHandleRefreshEvent to react
 * to coded events.
 */
package com.bralefen.proom.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.bralefen.proom.event.EventData;
import com.bralefen.proom.model.GiftModel;
import com.bralefen.views.adapter.ViewHolder;

public abstract class BaseViewHolder extends ViewHolder {
    private GiftModel giftModel;
    public void bindGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        return getView().findViewById(id);
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    /**
     * True when there is no context, when the context is not an Activity, or when that Activity is
     * finishing, so a holder outside an Activity always counts as finished.
     */
    public boolean isContextFinished() {
        return getContext() == null || !(getContext() instanceof Activity) || ((Activity) getContext()).
                isFinishing();
    }

    /**
     * Activity生命轨迹
     */
    public void onActivityStart() {

    }

    public void onActivityStop() {

    }

    public void onActivityPause() {

    }

    public void onActivityResume() {

    }

    public void onMinimize() {

    }

    public abstract void onHandleRefreshEvent(int code, EventData event);
}
