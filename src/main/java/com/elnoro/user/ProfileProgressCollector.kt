/*
 * Collects profile-completion values and writes the label in thirdMyTextView. While the value is
 * below 100, the label includes a percentage.
 */
package com.elnoro.user

import android.widget.TextView

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileProgressCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        val progress = value.toFloat()
        if (progress < 100) {
            // For example, 87.6 shows as 87 because toInt truncates.
            fragment.binding?.thirdMyTextView?.text = "编辑资料(${progress.toInt()}%)"
        } else {
            fragment.binding?.thirdMyTextView?.text = "编辑资料"
        }

    }

}
