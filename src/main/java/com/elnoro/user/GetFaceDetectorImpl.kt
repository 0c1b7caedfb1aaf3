/*
 * Singleton factory that returns a new FaceDetectorImpl on every call.
 */
package com.elnoro.user

import android.app.Application

object GetFaceDetectorImpl : GetFaceDetector {
    override fun createFaceDetector(context: Application): FaceDetector {
        return FaceDetectorImpl(context)
    }
}
