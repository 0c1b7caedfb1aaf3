package com.elnoro.chat.blindbox;

public final class BuildConfig {
}
