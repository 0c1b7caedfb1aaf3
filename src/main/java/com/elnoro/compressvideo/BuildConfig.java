package com.elnoro.compressvideo;

public final class BuildConfig {
}
