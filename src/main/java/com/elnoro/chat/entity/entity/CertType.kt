package com.elnoro.chat.entity.entity

/**
 * Marks which certification entry was used; NONE means chosen from selection.
 */
enum class CertType {
    /**
     * null 选择认证进
     */
    NONE,

    /**
     * 手机认证进
     */
    PHONE,

    /**
     * 实名认证进
     */
    REAL_NAME,

    /**
     * 人脸认证进
     */
    FACE,

    /**
     * 资料头像认证
     */
    AVATARCERT
}
