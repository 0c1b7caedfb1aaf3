package com.bralefen.proom.effect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gift and mount player view that screens and holders place in their layouts; it plays
 * through VideoRenderPlugin.
 */
public class EffectAnimPlayer extends VideoRenderPlugin {

    public EffectAnimPlayer(Context context) {
        super(context);
    }

    public EffectAnimPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
