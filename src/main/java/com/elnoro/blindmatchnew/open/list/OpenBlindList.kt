/*
 * Defines a shared BlindDeliveryUser whose text fields are blank and whose gender is Unknown.
 */
package com.elnoro.blindmatchnew.open.list

import com.elnoro.chat.entity.common.GenderEnum

val emptyUser = BlindDeliveryUser(
    uid = "", name = "", avatar = "", info = "", gender = GenderEnum.Unknown
)
