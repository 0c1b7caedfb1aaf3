package com.elnoro.app.room.audience.ui
