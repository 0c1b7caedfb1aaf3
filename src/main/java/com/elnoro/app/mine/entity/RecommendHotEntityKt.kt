package com.elnoro.app.mine.entity
