package com.elnoro.chat.callcommon
