package com.elnoro.chat.returnactivity
