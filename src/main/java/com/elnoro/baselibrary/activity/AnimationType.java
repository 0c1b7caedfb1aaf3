/*
 * Three screen transition styles: none, slide, or fade.
 */
package com.elnoro.baselibrary.activity;

public enum AnimationType {
    None,
    Slide,
    Fade,
}
