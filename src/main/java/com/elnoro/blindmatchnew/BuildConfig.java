package com.elnoro.blindmatchnew;

public final class BuildConfig {
}
