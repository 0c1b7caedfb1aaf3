/*
 * Parcelable record of one delivery, built by a type-specific child fragment and passed to the
 * success page after submission.
 */
package com.elnoro.blindmatchnew.delivery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryBean(val path: String, val time: Int? = null,
                        var mType: DeliveryFragment.DeliveryType = DeliveryFragment.DeliveryType.image,
                        val md5: String, val text: String? = null): Parcelable
