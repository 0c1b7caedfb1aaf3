package com.elnoro.chat.core;

public final class BuildConfig {
}
