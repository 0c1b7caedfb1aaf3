/*
 * Pairs an rmb amount with a rate; @Keep preserves the fields.
 */
package com.bralefen.bean.wallet;

import androidx.annotation.Keep;

@Keep
public class ChargeRateBean {
    public int rmb;
    public float rate;
}
