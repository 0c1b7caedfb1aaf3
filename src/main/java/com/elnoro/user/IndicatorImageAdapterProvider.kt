/*
 * Supplies a new IndicatorImageAdapter on every invoke, with nothing cached.
 */
package com.elnoro.user

import com.elnoro.user.adapter.IndicatorImageAdapter

internal object IndicatorImageAdapterProvider : () -> IndicatorImageAdapter {
    override fun invoke() = IndicatorImageAdapter()

}
