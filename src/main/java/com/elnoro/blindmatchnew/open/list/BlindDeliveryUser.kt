/*
 * A value object holding the sender's id, avatar, name, summary and gender. Equality compares all
 * five fields.
 */
package com.elnoro.blindmatchnew.open.list

import com.elnoro.chat.entity.common.GenderEnum

data class BlindDeliveryUser(
    val uid: String, //发送方uid
    val avatar: String, //发送方头像
    val name: String, //发送方名称
    val info: String, //发送方年龄地区等简介
    val gender: GenderEnum, //发送方性别
)
