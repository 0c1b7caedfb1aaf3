package com.gesture;

/** Stand-in for the native gesture detector's result: a gesture type and its position. */
public class GestureInfo {
    public int type;
    public float x;
    public float y;
    public float rotatedX;
    public float rotatedY;
}
