package com.bralefen

// 用来表示void
object EmptyResult
