package com.elnoro.uichat
