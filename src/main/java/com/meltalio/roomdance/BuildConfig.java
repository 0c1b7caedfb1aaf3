package com.meltalio.roomdance;

public final class BuildConfig {
}
