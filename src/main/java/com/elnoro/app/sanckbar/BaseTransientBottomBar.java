/*
 * Keeps one top bar on screen at a time through the shared SnackBarManager. show files a record
 * holding the bar's duration, priority and managerCallback. The manager answers through that
 * callback with show or dismiss. Showing adds the root view at the top of the target parent,
 * starts the timeout and notifies the callbacks. Dismissing clears the manager's slots, hands over
 * to the waiting record and removes the view. Each read or write of the manager's records happens
 * under its lock.
 */
package com.elnoro.app.sanckbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elnoro.app.sanckbar.SnackBarManager.SnackBarRecord.SnackPriority;
import com.elnoro.chat.databinding.DesignLayoutTopSnackbarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部弹窗的基类：把内容放进 SnackBarLayout 挂到页面顶部，由 SnackBarManager 按优先级排队、计时。
 * Dismiss events: 0 swipe, 1 action, 2 timeout, 3 manual, 4 replaced by a bar of higher priority.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    /**
     * showView and hideView always pass a zero delay and 250 ms.
     */
    public interface ContentViewCallback {
        void animateContentIn(int delay, int duration);

        void animateContentOut(int delay, int duration);
    }

    public abstract static class BaseCallback<B> {
        public void onDismissed(B transientBottomBar, int event) {
        }

        public void onShown(B transientBottomBar) {
        }
    }

    public static class SnackbarBaseLayout extends FrameLayout {
        public SnackbarBaseLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private final ViewGroup targetParent;
    private final Context context;
    public final SnackbarBaseLayout view;
    private final ContentViewCallback contentViewCallback;
    /**
     * Read when show builds the record, so set it before show. Showing the current bar again
     * applies a new value and restarts its timer.
     */
    public int duration;
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();

    /**
     * Travels inside each record; the manager decides whether this bar is current or waiting by
     * matching this object.
     */
    private final SnackBarManager.Callback managerCallback = new SnackBarManager.Callback() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            hideView(event);
        }
    };

    protected BaseTransientBottomBar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        this.targetParent = parent;
        this.context = parent.getContext();
        this.contentViewCallback = contentViewCallback;
        this.view = DesignLayoutTopSnackbarBinding.inflate(LayoutInflater.from(context), parent, false).rootView;
        this.view.addView(content);
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public B addCallback(BaseCallback<B> callback) {
        // A null callback is skipped. The bar comes back as B so that calls chain.
        if (callback != null) {
            callbacks.add(callback);
        }
        return (B) this;
    }

    public boolean isShown() {
        synchronized (SnackBarManager.getInstance().lock) {
            return SnackBarManager.getInstance().isCurrent(managerCallback);
        }
    }

    /**
     * A bar of a lower priority than the one shown waits until that one is gone; an equal or
     * higher one replaces it.
     */
    public void show(SnackPriority priority) {
        SnackBarManager manager = SnackBarManager.getInstance();
        synchronized (manager.lock) {
            // Showing the bar that is already current only restarts its timer.
            // removeCallbacksAndMessages, with the record as its token, drops the pending timeout
            // before a new one is scheduled.
            if (manager.isCurrent(managerCallback)) {
                manager.currentRecord.duration = duration;
                manager.handler.removeCallbacksAndMessages(manager.currentRecord);
                manager.scheduleTimeout(manager.currentRecord);
                return;
            }
            SnackBarManager.SnackBarRecord record = new SnackBarManager.SnackBarRecord(duration, managerCallback, priority);
            SnackBarManager.SnackBarRecord current = manager.currentRecord;
            // A current bar whose callback reference still holds, and whose priority value is
            // higher, keeps the screen. The new bar takes the single waiting slot, replacing any
            // bar already waiting there.
            if (current != null && current.callbackRef.get() != null && current.priority.value > priority.value) {
                manager.nextRecord = record;
                return;
            }
            manager.nextRecord = record;
            // If the manager starts dismissing the current bar with event 4, the new bar waits in
            // the slot, and the outgoing bar's hideView shows it. Otherwise the current slot is
            // cleared and the new bar shows at once.
            if (current != null && manager.dismissRecord(current, 4)) {
                return;
            }
            manager.currentRecord = null;
            manager.showNext();
        }
    }

    public void dismiss(int event) {
        SnackBarManager manager = SnackBarManager.getInstance();
        synchronized (manager.lock) {
            // A bar that is neither current nor waiting is left alone.
            if (manager.isCurrent(managerCallback)) {
                manager.dismissRecord(manager.currentRecord, event);
            } else if (manager.isNext(managerCallback)) {
                manager.dismissRecord(manager.nextRecord, event);
            }
        }
    }

    private void showView() {
        // Adding only when detached keeps a repeated show from adding the view twice.
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only CoordinatorLayout and FrameLayout parents get full-width, top-gravity params;
            // other parents keep the view's own params.
            if (targetParent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.TOP;
                lp = clp;
            } else if (targetParent instanceof FrameLayout) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            }
            targetParent.addView(view, lp);
        }
        contentViewCallback.animateContentIn(0, 250);
        SnackBarManager manager = SnackBarManager.getInstance();
        synchronized (manager.lock) {
            // The timeout starts only if this bar is still current once it is shown.
            if (manager.isCurrent(managerCallback)) {
                manager.scheduleTimeout(manager.currentRecord);
            }
        }
        // The callbacks run over a copy, so a callback may add others without breaking the loop.
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
            callback.onShown(self());
        }
    }

    private void hideView(int event) {
        SnackBarManager manager = SnackBarManager.getInstance();
        synchronized (manager.lock) {
            // The slots are cleared before the view goes, so the waiting bar can be shown right
            // away.
            if (manager.isCurrent(managerCallback)) {
                manager.currentRecord = null;
                if (manager.nextRecord != null) {
                    manager.showNext();
                }
            } else if (manager.isNext(managerCallback)) {
                manager.nextRecord = null;
            }
        }
        contentViewCallback.animateContentOut(0, 250);
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) {
            callback.onDismissed(self(), event);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
