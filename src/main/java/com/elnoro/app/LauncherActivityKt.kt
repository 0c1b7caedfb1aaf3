package com.elnoro.app
