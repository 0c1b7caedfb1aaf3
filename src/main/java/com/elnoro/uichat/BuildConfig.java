package com.elnoro.uichat;

public final class BuildConfig {
}
