package com.elnoro.app.room.audience.gamebanner
