package com.welsatix.cocos2dx.gesture;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the effect engine's gesture message: the hand gestures of a frame. */
public class MTGestureInfo {
    public List<GesturesBean> gestures = new ArrayList<>();

    public static class GesturesBean {
        public int type;
        public float x;
        public float y;

        public GesturesBean(int type, float x, float y) {
            this.type = type;
            this.x = x;
            this.y = y;
        }
    }
}
