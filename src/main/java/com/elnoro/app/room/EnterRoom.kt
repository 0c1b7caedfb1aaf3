package com.elnoro.app.room
