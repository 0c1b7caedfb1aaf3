package com.elnoro.chat.maintabs.recommend
