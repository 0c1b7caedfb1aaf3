/*
 * Holds one anti-fraud check result: classification, matched keywords, and anti-fraud and
 * violation texts, each with button text and a link, plus a generic button and url. Strings
 * default to empty, keywords to null, amount to zero.
 */
package com.elnoro.chat.entity.entity

data class AntiFraudEntity(
    // 消息类型
    val classification: String? = "",
    // 命中词列表
    val keyword: List<String>? = null,
    // 反诈宣传文案
    val anti_fraud: String? = "",
    // 违规宣传文案
    val violation: String? = "",
    val button: String? = "",                   // 按钮显示文本
    val anti_fraud_button: String? = "",        // 反诈宣传文案按钮显示文本
    val anti_fraud_url: String? = "",           // 反诈宣传文案跳转地址
    val violation_button: String? = "",         // 违规宣传文案按钮显示文本
    val violation_url: String? = "",            // 违规宣传文案跳转地址
    val url: String? = "",                      // 跳转地址
    val amount: Int=0                           // 本次消耗金额
)
