package com.elnoro.app.control

/**
 * @package : com.elnoro.app.control
 *
 * @description : 云控参数的键列表
 */
val cloudControlKeys = listOf(
        "focus_delay",
        "voice_bg_list",
        "play_live_text",
        "pop_turntable",
        "little_star_audience_url",
        "little_star_author_url")
