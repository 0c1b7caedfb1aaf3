package com.elnoro.baselibrary.utils.exploretag
