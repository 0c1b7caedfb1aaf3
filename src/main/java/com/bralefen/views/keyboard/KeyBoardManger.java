/*
 * Moves content out from under the soft keyboard, picking a strategy by the type of the bound
 * container. bindView takes the Activity from the view's context, then either listens for a
 * KeyBoardLayout's size changes, or adds a global-layout listener that scrolls a ScrollView or
 * RecyclerView, or one that shifts any other ViewGroup with negative top padding. Each path runs
 * its work 50 ms later, and every runnable returns at once when no live Activity was found. The
 * Activity, offset, last keyboard height and cached bar heights are shared by all paths.
 */
package com.bralefen.views.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.bralefen.base.WeakHandler;
import com.bralefen.baseui.R;

/**
 * 使用方法：
 * <p>
 * 1. 在xml中使用：使用KeyBoardLayout作为布局
 * <p>
 * 2. 代码中使用：
 * <p>
 * new KeyBoardManger.Builder()
 * .offset(100)
 * .build()
 * .bindView(viewGroup, lastVisibleView);
 **/
public class KeyBoardManger implements  WeakHandler.IHandler {

    /**
     * Keyboard height from the last layout-listener run; a run that measures the same height
     * returns early, so the layout pass set off by its own padding or scroll change does nothing
     * more.
     */
    private int lastKeyBoardHeight;

    private WeakHandler mWeakHandler = new WeakHandler(this);

    /**
     * Pixels added to every computed shift or scroll so the target view ends that far above the
     * keyboard edge; set only through the Builder and 0 by default.
     */
    private int offset;

    private Activity activity;

    /**
     * 0 means not yet resolved, so a failed lookup is retried on every call.
     */
    private int statusBarHeight = 0;
    private int actionBarHeight = 0;

    /**
     * activity is only set when the context is an Activity; a KeyBoardLayout uses its resize
     * callback, ScrollView and RecyclerView are scrolled, and any other group is shifted by
     * padding.
     */
    public void bindView(ViewGroup viewGroup, View lastVisibleView) {
        if (viewGroup.getContext() instanceof Activity) {
            activity = (Activity) viewGroup.getContext();
        }
        if (viewGroup instanceof KeyBoardLayout) {
            bindKeyBoardLayout((KeyBoardLayout) viewGroup, lastVisibleView);
        } else if (viewGroup instanceof ScrollView || viewGroup instanceof RecyclerView) {
            bindViewGroup(viewGroup);
        } else {
            bindLayout(viewGroup, lastVisibleView);
        }
    }

    /**
     * Shifts the whole group up so lastVisibleView, or the focused view when that is null, clears
     * the keyboard.
     */
    private void bindLayout(final ViewGroup viewGroup, final View lastVisibleView) {
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("keyboard_debug", "onGlobalLayout");

                mWeakHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        View lastView;
                        if (lastVisibleView == null) {
                            lastView = activity.getCurrentFocus();
                        } else {
                            lastView = lastVisibleView;
                        }

                        Log.e("keyboard_debug", "onGlobalLayout-lastVisibleView=" + lastView);

                        int rootViewHeight = viewGroup.getRootView().getHeight();
                        Rect r = new Rect();
                        viewGroup.getWindowVisibleDisplayFrame(r);
                        // Keyboard height is the root height minus the visible frame: root 2000
                        // with frame top 60 and bottom 1200 gives 2000 - 1140 = 860.
                        int keyBoardHeight = rootViewHeight - (r.bottom - r.top);

                        Log.e("keyboard_debug", "onGlobalLayout-keyboardHeight=" + keyBoardHeight);

                        if (keyBoardHeight == lastKeyBoardHeight) {
                            return;
                        }

                        lastKeyBoardHeight = keyBoardHeight;

                        // Heights under 300 count as keyboard hidden, and the padding goes back to
                        // 0 with an animated transition.
                        if (keyBoardHeight < 300) {
                            TransitionManager.beginDelayedTransition(viewGroup);
                            viewGroup.setPadding(0, 0, 0, 0);
                        } else {

                            int[] location1 = new int[2];
                            lastView.getLocationOnScreen(location1);
                            int textviewY = location1[1] + lastView.getHeight();
                            // Overlap of the view's bottom with the visible area: a view at y 1100
                            // and 100 tall gives 1200; with keyboard 860 and status bar 60, 1200 -
                            // 1140 - 60 = 0, so an offset of 40 gives scroll 40.
                            int hiddenHeight = textviewY - (rootViewHeight - keyBoardHeight) - getStatusBarHeight();

                            int scroll = hiddenHeight + offset;

                            // When scroll is 0 or below, the padding is left unchanged; negative
                            // top padding draws the children up by scroll pixels.
                            if (scroll > 0) {
                                TransitionManager.beginDelayedTransition(viewGroup);
                                viewGroup.setPadding(0, -scroll, 0, 0);
                            }
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * Same keyboard measurement as bindLayout, but it scrolls the container by the amount the
     * focused TextView is covered, and scrolls back to the top when the keyboard goes.
     */
    private void bindViewGroup(final ViewGroup viewGroup) {
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        int rootViewHeight = viewGroup.getRootView().getHeight();
                        Rect r = new Rect();
                        viewGroup.getWindowVisibleDisplayFrame(r);
                        int keyBoardHeight = rootViewHeight - (r.bottom - r.top);

                        if (keyBoardHeight == lastKeyBoardHeight) {
                            return;
                        }
                        lastKeyBoardHeight = keyBoardHeight;

                        View view = activity.getWindow().getCurrentFocus();
                        // With the keyboard up, only a focused TextView, EditText included, is
                        // handled; any other focused view leaves the scroll alone.
                        if (keyBoardHeight > 300 && view!=null) {
                            if(view instanceof TextView) {
                                int softInputHeight = rootViewHeight - keyBoardHeight;

                                int[] location = new int[2];
                                view.getLocationOnScreen(location);

                                // Distance from the field's bottom down past the keyboard's top
                                // edge: root 2000 and keyboard 860 put the edge at 1140, so a
                                // field ending at 1200 gives 60.
                                int spaceDiff = location[1] + view.getHeight() - softInputHeight;

                                // The field already clears the keyboard, so nothing scrolls and
                                // the offset is not applied.
                                if (spaceDiff <= 0) {
                                    return;
                                }

                                // 60 - 60 for the status bar, plus an offset of 40, scrolls 40.
                                int hiddenHeight = spaceDiff - getStatusBarHeight();
                                int scroll = hiddenHeight + offset;

                                if(viewGroup instanceof ScrollView) {
                                    ((ScrollView)viewGroup).smoothScrollBy(0, scroll);
                                } else if(viewGroup instanceof RecyclerView) {
                                    ((RecyclerView)viewGroup).smoothScrollBy(0, scroll);
                                }
                            }
                        } else {
                            // Reached when the height is 300 or less or nothing has focus; the
                            // container returns to its top.
                            if(viewGroup instanceof ScrollView) {
                                ((ScrollView)viewGroup).smoothScrollTo(0, 0);
                            } else if(viewGroup instanceof RecyclerView) {
                                ((RecyclerView)viewGroup).smoothScrollToPosition(0);
                            }
                        }
                    }
                }, 50);
            }
        });
    }

    public static final class Builder {

        public int offset;

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public KeyBoardManger build() {
            return new KeyBoardManger(this);
        }
    }

    private KeyBoardManger(Builder builder) {
        offset = builder.offset;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * ADJUST_RESIZE makes KeyBoardLayout itself shrink, and the new height from its size callback
     * replaces the visible-frame measurement the other paths use.
     */
    private void bindKeyBoardLayout(KeyBoardLayout view, View lastVisibleView) {
        if (activity != null) {
            // The keyboard starts hidden and the system resizes the window so the layout reports
            // its size change. Shifting the content is left to the padding set below.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final KeyBoardLayout keyBoardLayout = view;

        keyBoardLayout.setKeyBoardListener(new KeyBoardLayout.KeyBoardListener() {

            @Override
            public void onSizeChange(final boolean isShow, final int hasFocusHeight, int lastHeight) {
                mWeakHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        View lastView;
                        if (lastVisibleView == null) {
                            lastView = activity.getCurrentFocus();
                        } else {
                            lastView = lastVisibleView;
                        }

                        // isShow means the layout got shorter; the overlap is the view's bottom
                        // minus the new height, the status bar and any visible action bar.
                        if (isShow) {
                            int[] location1 = new int[2];
                            lastView.getLocationOnScreen(location1);
                            int textviewY = location1[1] + lastView.getHeight();
                            int hiddenHeight = textviewY - hasFocusHeight -  getStatusBarHeight();

                            // Only an AppCompatActivity with a showing support action bar gets
                            // here, which is what keeps the cast in getActionBarHeight valid.
                            if(activity!=null && activity instanceof AppCompatActivity &&  ((AppCompatActivity)activity).getSupportActionBar()!=null && ((AppCompatActivity)activity).getSupportActionBar().isShowing()) {
                                hiddenHeight -=  getActionBarHeight();
                            }

                            int scroll = hiddenHeight + offset;

                            if (scroll > 0) {
                                TransitionManager.beginDelayedTransition(keyBoardLayout);
                                keyBoardLayout.setPadding(0, -scroll, 0, 0);
                            }

                        } else {
                            // The layout grew, which is taken as the keyboard closing, so the
                            // padding resets with an animation.
                            TransitionManager.beginDelayedTransition(keyBoardLayout);
                            keyBoardLayout.setPadding(0, 0, 0, 0);
                        }
                    }
                }, 50);
            }
        });
    }

    /**
     * Resolves the theme's actionBarSize into pixels for the display metrics and caches it;
     * callers must hold an AppCompatActivity because of the cast.
     */
    private int getActionBarHeight() {
        if(actionBarHeight >0) {
            return actionBarHeight;
        }

        if(((AppCompatActivity)activity).getSupportActionBar()!=null) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                actionBarHeight =TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
            }
        }

        return actionBarHeight;
    }

    private int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        // Looks up the platform's status_bar_height dimension by name; if it isn't found the
        // height stays 0 and nothing is subtracted.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelOffset(resourceId);
        }

        return statusBarHeight;
    }
}
