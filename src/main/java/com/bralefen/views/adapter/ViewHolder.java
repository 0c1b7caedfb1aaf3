/*
 * Base for holders that wrap one item view: bindView stores the view, subclasses build their
 * content in onCreate, and the visibility and page helpers all read that stored view. bindView
 * must run before getContext, which reads the view without a null check.
 */
package com.bralefen.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class ViewHolder {

    private View mView;

    public abstract void onCreate(int pos);

    public void bindView(View convertView) {
        this.mView = convertView;
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mView.getContext();
    }

    public boolean isShow() {
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void hide() {
        if (mView != null && mView.getVisibility() != View.GONE) {
            mView.setVisibility(View.GONE);
        }

    }

    public void show() {
        if (mView != null && mView.getVisibility() != View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the view's context is itself an Activity that is not finishing; any other
     * context, or no bound view, gives false.
     */
    public boolean isInActivityPage() {
        if (mView != null && getContext() != null) {
            if (getContext() instanceof Activity) {
                return !((Activity) getContext()).isFinishing();
            }
        }
        return false;
    }

    public boolean isInPage() {
        if (mView != null && mView.getContext() instanceof Activity) {
            return !((Activity) mView.getContext()).isFinishing();
        }
        return false;
    }

    public void onDestroy() {
    }
}
