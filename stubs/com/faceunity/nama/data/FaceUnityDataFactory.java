// Stand-in for FaceUnity demo's data hub (the demo module wrapping the native beauty SDK, which
// cannot run here): the face beauty and makeup data.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    public final FaceBeautyDataFactory mFaceBeautyDataFactory = new FaceBeautyDataFactory();
    public final MakeupDataFactory mMakeupDataFactory = new MakeupDataFactory();
}
