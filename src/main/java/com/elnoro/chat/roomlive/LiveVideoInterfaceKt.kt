package com.elnoro.chat.roomlive
