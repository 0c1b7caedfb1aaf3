/*
 * Extends ImageFailTypeLite with a larger set of string keys held in a companion object. Because
 * they are const, each value is inlined wherever it is used, so callers compiled separately keep
 * the old string until they are rebuilt. Companion members are not reachable through the subclass
 * name from outside, so the base keys are written ImageFailTypeLite.CHAT, not ImageFailType.CHAT.
 */
package com.bralefen.hjenv

class ImageFailType : ImageFailTypeLite() {

    companion object {
        const val ANCHOR_FAMILY = "anchor_family"
        const val AUDIO_EFFECT_ICON = "audio_effect_icon"
        const val BATTLE = "battle"
        const val CAPTCHA = "captcha"
        const val CHECKIN = "checkin"
        const val FACEU = "faceu"
        const val FEED = "feed"
        const val FANS_GROUP = "fans_group"
        const val GROUP_MEMBER_ACTIVE_MARK = "group_member_active_mark"
        const val GESTURE = "gesture"
        const val KAIPING = "kaiping"
        const val LABORATORY = "laboratory"
        const val LIVE = "live"
        const val LIVE_AUDIO = "live_audio"
        const val LIVE_HUODONGBIAO = "live_huodongbiao"
        const val LIVE_FINISH = "live_finish"
        const val LIVE_FORBIDDEN_ICON = "live_forbidden_icon"
        const val LIVE_MORE = "live_more"
        const val VOICE_BACKGROUND = "voice_background"
        const val MODIFY_USER_PIC_WALL = "modify_user_pic_wall"
        const val MUSIC = "music"
        /**
         * Several names differ from their values (this one, SHOW_BIG_IMAGE, TITLE_CARD_VIEW), so
         * anything matching stored keys must compare against the string and not the constant name.
         */
        const val NEARBY = "fujin"
        const val NOBLE = "noble"
        const val PROOM = "proom"
        const val RED_PACKAGE = "red_package"
        const val SMALL_VIDEO = "small_video"
        const val SHOW_BIG_IMAGE ="dongtaidatu"
        const val SHARE = "share"
        const val TOFFEE = "toffee"
        const val TASK = "task"
        const val BEIBAO = "beibao"
        const val TIEZHI = "tiezhi"
        const val BANNER="banner"
        //主播的个人名片 上面的认证称号
        const val TITLE_CARD_VIEW = "chenghaopai"
        const val VIRTUALPK = "virtualpk"
        const val XUNIXINGXIANG = "xunixingxiang"
        const val MY = "my"
        const val WELCOME_VIDEO = "welcome_video"
        const val ROOM_BOTTOM_NOTICE = "room_bottom_notice"
        const val GUA_JIAN = "guajian"
        const val PLAY_WITH = "play_with"
        const val BOSS_CLUB = "boss_club"
        const val SAY_HELLO = "say_hello"
        //骑士团
        const val KNIGHT_GROUP = "knight_group"
        const val VOTE = "vote"
        const val USER_DIALOG = "user_dialog"
    }

}
