package com.bralefen.video_render.gift;

/**
 * What a gift render reports to its widget.
 */
public interface GiftListener {
    void recalcZorder();

    void onShowError();

    void onShowStart();

    void onShowSuccessed();
}
