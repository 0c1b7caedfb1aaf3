// Stand-in for FaceUnity demo's shared data (the demo module wrapping the native beauty SDK, which
// cannot run here): the one data hub the beauty panels share.
package com.faceunity.nama

import com.faceunity.nama.data.FaceUnityDataFactory

object SharedFaceUnity {
    val faceUnity = FaceUnityDataFactory()
    val b: FaceUnityDataFactory get() = faceUnity
}
