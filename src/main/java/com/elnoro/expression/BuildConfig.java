package com.elnoro.expression;

public final class BuildConfig {
}
