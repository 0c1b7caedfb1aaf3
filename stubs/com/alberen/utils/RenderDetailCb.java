package com.alberen.utils;

import com.Fabby.FabbyManager;

/** Stand-in for the beauty SDK's per-frame callback asking for the segmentation mask. */
public interface RenderDetailCb extends FrameAvaiableCb {
    FabbyManager.FabbyMask onDetectFabby();
}
