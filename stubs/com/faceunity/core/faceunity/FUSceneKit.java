// Stand-in for FaceUnity's scene kit: the avatar scenes shown (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.faceunity;

import com.faceunity.core.avatar.control.AvatarController;
import com.faceunity.core.avatar.model.Scene;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public class FUSceneKit {
    public final Lazy<AvatarController> a = LazyKt.lazyOf(new AvatarController());
    public final Map<String, Scene> b = new LinkedHashMap<>();
}
