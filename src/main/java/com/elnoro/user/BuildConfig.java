package com.elnoro.user;

public final class BuildConfig {
}
