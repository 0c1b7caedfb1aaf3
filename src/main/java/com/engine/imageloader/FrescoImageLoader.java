package com.engine.imageloader;

import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads pictures into Fresco's SimpleDraweeView and fetches them through Fresco's pipeline.
 */
public class FrescoImageLoader {
    private static final FrescoImageLoader INSTANCE = new FrescoImageLoader();

    public static FrescoImageLoader getInstance() {
        return INSTANCE;
    }

    /** The address Fresco loads a drawable resource from. */
    public static String resourceUri(int resId) {
        return "res:///" + resId;
    }

    public void loadImage(SimpleDraweeView view, String url) {
        if (view == null) return;
        view.setImageURI(url);
    }

    /** Loads [url], showing [placeholderRes] while it loads and when there is none. */
    public void loadImage(SimpleDraweeView view, String url, int placeholderRes) {
        if (view == null) return;
        view.getHierarchy().setPlaceholderImage(placeholderRes);
        loadImage(view, TextUtils.isEmpty(url) ? resourceUri(placeholderRes) : url);
    }

    /** How images for this view are decoded: Fresco's defaults. */
    public com.facebook.imagepipeline.common.ImageDecodeOptions getImageDecodeOptions(SimpleDraweeView view) {
        return com.facebook.imagepipeline.common.ImageDecodeOptions.defaults();
    }

    public void loadResource(SimpleDraweeView view, int resId) {
        loadImage(view, resourceUri(resId));
    }

    /** Plays an animated picture; [autoPlay] starts it once loaded. */
    public void loadAnimatedImage(SimpleDraweeView view, String url, boolean autoPlay, boolean retainImage,
                                  ControllerListener<Object> listener) {
        if (view == null) return;
        view.getHierarchy().setFadeDuration(retainImage ? 0 : 300);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    /** Decodes [url] and hands the bitmap to [subscriber] on the main thread. */
    public void loadBitmap(String url, BaseBitmapDataSubscriber subscriber) {
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null)
                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /** Fetches [url] into the bitmap cache without showing it. */
    public void prefetch(String url) {
        if (TextUtils.isEmpty(url)) return;
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(url), null);
    }
}
