package com.elnoro.uichat

// 原样返回传入的布尔值
val keepTrue: suspend (Boolean) -> Boolean = { it }
