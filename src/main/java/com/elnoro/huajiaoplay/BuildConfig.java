package com.elnoro.huajiaoplay;

public final class BuildConfig {
}
