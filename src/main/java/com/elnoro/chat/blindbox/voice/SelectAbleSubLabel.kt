/*
 * Pairs a sub-label with whether it is the selected one in the category bar.
 */
package com.elnoro.chat.blindbox.voice

import com.elnoro.chat.entity.home.LabelConfigSubLabel

data class SelectAbleSubLabel(val labelConfigSubLabel: LabelConfigSubLabel, val selected: Boolean)
