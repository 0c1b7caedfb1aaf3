package com.faceunity.ui.entity

// 美妆滤镜和强度属性类
data class MakeupCustomBean(
    val nameRes: Int,
    val drawable: Int?,
    val doubleArray: DoubleArray?
)
