package com.elnoro.chat.entity.entity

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
