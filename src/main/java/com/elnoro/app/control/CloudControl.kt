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
        "little_star_author_url",
        // Read from the fetched values only (getCloudString/Int/Boolean), so they come at start too.
        "register_age",
        "video_intro_upload_eg",
        "voicematch_tips",
        "voicematch_pay_longdou",
        "videomatch_pay_longdou",
        "full_videomatching_count",
        "review_hide_wechat",
        "review_hide_feature",
        "audiroom_rank_hide",
        "pop_blind_box_text",
        "voice_lover_dialog_open",
        "voice_lover_randomnum")
