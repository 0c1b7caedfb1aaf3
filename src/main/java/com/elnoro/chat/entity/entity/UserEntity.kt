/*
 * Maps raw certification strings to CertType and models a Parcelable user profile whose fields
 * mostly default to empty strings or null. The data class derives display text and flags from raw
 * string fields. getListInfo builds ordered summary lines, certType() passes the private certType
 * string through the top-level mapper, and the is* helpers compare exact string codes.
 */
package com.elnoro.chat.entity.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 认证类型
 */
fun certType(type: String?): CertType =
    when(type) {
        "realName" -> CertType.REAL_NAME
        "avatarCert" -> CertType.AVATARCERT
        "face" -> CertType.FACE
        "phone" -> CertType.PHONE
        else -> CertType.NONE
    }

@Parcelize
data class UserEntity(
    var uid: String? = "",
    var display_id: Display? = null,
    var nickname: String? = "",
    var real_nickname: String? = "",
    var birthday: String? = "",
    var alias: String? = "",
    var avatar: String? = "",
    var age: Int = -1,
    var astro: String? = "",
    var commonLabels: List<String>? = emptyList(),
    var distance: String? = "",
    var extraLabels: List<String>? = emptyList(),
    var gender: String? = "",
    var intimacy: String? = "0",
    private var certType: String? = "",
    var living: String? = "",
    var location: String? = "",
    var hometown: String? = "",
    var height_weight: String? = "",
    var making_friends_appeals: String? = "",
    var school: String? = "",
    var education: String? = "",
    var school_education: String? = null,
    var new_occupation: OccupationEntity? = null,
    var income: String? = null,
    var signature: String? = "",
    var followed: Boolean = false,
    var isfriend: Boolean = false,
    var blocked: Boolean = false,
    var isBindIdCard: Boolean = false,
    var iscert: Boolean = false,
    var is_avatar_cert: Boolean = false,
    var personality_label: List<UserLabel>? = null,
    var vipInfo: VipInfo? = null,
    var audioSign: AudioSign? = null,
    var profiles: ProfilesBean? = null,
    var tags: Tags? = null,
    var charmname: String? = null,
    var name: String? = null,
    var level: Int = 0,
    var online: Int = 0,
    var charmlevel: Int = 0,
    var wechat_open: Int = 0,
    val action: String? = "",
    val private_chat_bubble: MyMsgBubbleData? = null,
    val guard: ChatGuardEntity? = null,
    val my_guard: ChatGuardEntity? = null,
    val guard_nums: Int = 0,
    val sign_type: String? = "",
    val videoQuality: String? = "",
    val audioQuality: String? = "",
    val intimacy_info: IntimacyInfo? = null,
    val video_sign_url: String? = "",
    val same_city_content: String? = "",
) : Parcelable {
    // Builds summary lines in a fixed order: location, age, occupation, height/weight, hometown,
    // income, then school with education. Every entry except age is skipped when its source is
    // null or empty.
    fun getListInfo(): ArrayList<String> {
        val listInfo = arrayListOf<String>()
        if (!location.isNullOrEmpty()) {
            // A location equal to the marker "保密" is shown with a "现居地" prefix, while any other
            // value is added as is.
            if (location == "保密") {
                listInfo.add("现居地 保密")
            } else {
                listInfo.add(location ?: "")
            }
        }
        // Age is always added, even at its default of -1, which gives "-1岁".
        listInfo.add("${age}岁")
        new_occupation?.let {
            if (!it.isEmpty()) {
                // Only reached when the occupation entity reports non-empty through isEmpty().
                listInfo.add("职业 ${new_occupation?.last_occupation}")
            }
        }
        if (!height_weight.isNullOrEmpty()) {
            listInfo.add(height_weight ?: "")
        }

        if (!hometown.isNullOrEmpty()) {
            var hometownStr = "家乡 $hometown"

            val strings = hometown?.split(" ")
            if (strings != null) {
                // Collapses a repeated hometown: "A A" splits into two equal parts and shows "家乡
                // A", while "A B" keeps "家乡 A B".
                if (strings.size == 2 && strings[0] == strings[1]) {
                    hometownStr = "家乡 ${strings[1]}"
                }
            }
            listInfo.add(hometownStr)
        }

        if (!income.isNullOrEmpty()) {
            listInfo.add("年收入 $income")
        }

        if (!school.isNullOrEmpty()) {
            // School is shown only together with education, so if either is empty the line is
            // dropped.
            if (!education.isNullOrEmpty()) {
                listInfo.add("$school $education")
            }
        }
        return listInfo
    }

    fun certType(): CertType {
        // Passing an argument selects the top-level certType(String?) mapper, because this member
        // takes no parameters.
        return certType(this.certType)
    }

    /**
     * 是否男用户
     */
    fun isMan(): Boolean = gender == "M"

    /**
     * 主播标签
     */
    fun isAnchor(): Boolean {
        // Any of the three sign types counts as an anchor, and a null sign_type gives false.
        return sign_type == "person_anchor" || sign_type == "voice_union" || sign_type == "live_union"
    }

    fun isPeipei() = sign_type == "peipei_union"

    fun isVideoQuality(): Boolean {
        // Only the exact string "1" counts as true, and null gives false.
        return "1" == videoQuality
    }

    fun isAudioQuality(): Boolean {
        return "1" == audioQuality
    }

    fun isLive(): Boolean {
        // Null, empty or "0" mean not live, and any other value counts as live.
        return !living.isNullOrEmpty() && "0" != living
    }

    fun isPayerOrNoLink(meId: String): Boolean {
        // With no intimacy info the user counts as unlinked, so the result is true.
        val info = intimacy_info ?: return true
        // Also true when no payer is set or when the payer equals meId.
        return info.payer == null || info.payer == meId
    }

    // Prints only a subset of fields; guard, vip, tags, labels and several flags are left out.
    override fun toString(): String {
        return "UserEntity(uid=$uid, nickname=$nickname, alias=$alias, avatar=$avatar, age=$age, astro=$astro, commonLabels=$commonLabels, distance=$distance, extraLabels=$extraLabels, gender=$gender, intimacy=$intimacy, certType=$certType," +
                " living=$living, location=$location, hometown=$hometown, height_weight=$height_weight, school_education=$school_education, occupation=$new_occupation, income=$income, signature=$signature, followed=$followed)"
    }
}
