package com.elnoro.app.room.live
