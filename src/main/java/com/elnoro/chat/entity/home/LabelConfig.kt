/*
 * Wraps the nullable list of home label entries, each a LabelConfigItem.
 */
package com.elnoro.chat.entity.home

data class LabelConfig(val labels: List<LabelConfigItem>?)
