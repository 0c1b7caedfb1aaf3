/*
 * Null-tolerant helpers for Android views: they show, hide and detach views, set padding, test
 * whether a touch lands inside a view on screen, and pick icon state from a feed. The image loader
 * waits for a layout pass that gives the view a measured size, then builds a Fresco request
 * decoded to that size. The two updateIcon overloads turn a feed's type and flags into an
 * ImageView drawable and level, or into a TextView's text and visibility.
 */
package com.bralefen.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bralefen.bean.feed.BaseFocusFeed;
import com.bralefen.bean.feed.ForwardFeed;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.bean.feed.ReplayFeed;

public class ViewUtils extends ViewUtilsLite {
    // 将图片加载到适应控件大小的分辨率，优化内存
    public static void autoFitLoadImage(final ImageView imageView, final String url) {
        if (imageView == null) {
            return;
        }
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                int width = imageView.getMeasuredWidth();
                int height = imageView.getMeasuredHeight();
                // Before layout the measured size is 0, so returning true without removing the
                // listener lets this frame draw and retries on the next pre-draw pass until both
                // dimensions are positive.
                if (width <= 0 || height <= 0) {
                    return true;
                }
                // The listener is removed first so the request is built once per call rather than
                // on every later frame.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                FrescoImageLoader loader = FrescoImageLoader.getInstance();
                // The view must be a SimpleDraweeView; any other ImageView makes this cast throw
                // ClassCastException.
                SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
                String uri = "file://app.example/" + url;
                if (!TextUtils.isEmpty(uri)) {
                    // Decoding is downsampled to the measured size, e.g. a 300x200 view gets
                    // ResizeOptions(300, 200) instead of the source's full resolution.
                    ResizeOptions resizeOptions = width > 0 && height > 0
                            ? new ResizeOptions(width, height) : null;
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                            .setResizeOptions(resizeOptions)
                            .setProgressiveRenderingEnabled(true)
                            .setImageDecodeOptions(loader.getImageDecodeOptions(draweeView))
                            .setAutoRotateEnabled(true)
                            .build();
                    draweeView.setController(Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(draweeView.getController())
                            .setTapToRetryEnabled(true)
                            .setControllerListener(null)
                            .setAutoPlayAnimations(true)
                            .build());
                }
                return true;
            }
        });
    }

    /**
     * A view that still has a parent cannot be added to another ViewGroup, so this detaches it
     * first; a null view or a parent that is not a ViewGroup is ignored.
     */
    public static void deleteViewParent(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
    }

    /**
     * Sets GONE only when the view is not already GONE, and ignores null; invisibleView and
     * showView follow the same pattern for INVISIBLE and VISIBLE.
     */
    public static void hideView(View view) {
        if (view != null) {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void invisibleView(View view) {
        if (view != null) {
            if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen rectangle, so the
     * result does not depend on which view received the event; a null target returns false.
     */
    public static boolean isEventInViewRaw(View target, MotionEvent ev) {
        if (target != null) {
            int vX, vY;
            int[] viewPosition = new int[]{0, 0};
            target.getLocationOnScreen(viewPosition);
            vX = viewPosition[0];
            vY = viewPosition[1];
            final int topX, topY, bottomX, bottomY;
            topX = vX;
            topY = vY;
            bottomX = vX + target.getWidth();
            bottomY = vY + target.getHeight();
            final float evx, evy;
            evx = ev.getRawX();
            evy = ev.getRawY();
            // The bounds are strict, so edges count as outside: a view at (100, 200) sized 50x40
            // contains raw (120, 210) but not (100, 210) or (150, 210).
            if (evx > topX && evx < bottomX && evy > topY && evy < bottomY) {
                return true;
            }
        }
        return false;
    }

    public static void setPadding(View view, int l, int t, int r, int b) {
        if (view == null) {
            return;
        }
        view.setPadding(l, t, r, b);
    }

    public static void showView(View view) {
        if (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A ForwardFeed is replaced by its origin first; neither the feed nor that origin may be null,
     * because f.type is read without a check.
     */
    public static void updateIcon(final ImageView levelImage, final BaseFocusFeed feed) {
        BaseFocusFeed f = null;
        if (feed instanceof ForwardFeed) {
            f = ((ForwardFeed) feed).origin;
        } else {
            f = feed;
        }
        int level = 0;
        boolean isExternal = false;
        // Type 1 is cast to LiveFeed and gives level 1 with the VR drawable when isVR, otherwise 5
        // if private and 1 if not; type 2 is cast to ReplayFeed and gives level 3 with the VR
        // drawable when private, otherwise 2; type 4 gives 4, and any other type gives 3. A type 1
        // or 2 feed of another class throws ClassCastException.
        switch (f.type) {
            case 1:
                LiveFeed liveFeed = (LiveFeed) f;
                isExternal = liveFeed.isVR();
                level = isExternal ? 1 : ((liveFeed.isPrivacy()) ? 5 : 1);
                break;
            case 2:
                ReplayFeed replayFeed = (ReplayFeed) f;
                isExternal = replayFeed.isPrivacy();
                level = (replayFeed.isPrivacy()) ? 3 : 2;
                break;
            case 4:
                level = 4;
                break;
            default:
                level = 3;
                break;
        }
        if (isExternal) {
            levelImage.setImageResource(com.bralefen.R.drawable.explore_vr_icon_middle);
        } else {
            levelImage.setImageResource(com.bralefen.R.drawable.explore_level_icon_middle);
        }
        levelImage.setImageLevel(level);
        levelImage.requestLayout();
    }

    /**
     * Shows feed.rtop when it is non-empty; otherwise the text is cleared and the view hidden, so
     * no text from an earlier feed stays behind.
     */
    public static void updateIcon(TextView tv, BaseFocusFeed feed) {
        if (!TextUtils.isEmpty(feed.rtop)) {
            tv.setText(feed.rtop);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);
        }
    }
}
