package com.elnoro.baselibrary.activity;

import androidx.annotation.AnimRes;

import com.bralefen.R;

/**
 * How a page enters and leaves: the enter and exit animations of a presented fragment.
 */
public enum PresentAnimation {
    None(0, 0),
    Modal(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom),
    Fade(R.anim.abc_fade_in, R.anim.abc_fade_out);

    @AnimRes
    public final int enter;
    @AnimRes
    public final int exit;

    PresentAnimation(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }
}
