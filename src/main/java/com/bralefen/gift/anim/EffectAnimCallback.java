/*
 * Callback interface reporting an effect animation's start, success or failure.
 */
package com.bralefen.gift.anim;

public interface EffectAnimCallback {
    void effectAnimStart();
    void effectAnimSuccess();
    void effectAnimFailed();
}
