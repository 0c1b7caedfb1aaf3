/*
 * Holds no state: the constructor builds a list and discards it, and DetectItem is empty.
 */
package com.zalnenix;

import java.util.ArrayList;

public class MPDetectResultMgr {

    public MPDetectResultMgr() {
        new ArrayList<>();
    }

    public class DetectItem {
    }
}
