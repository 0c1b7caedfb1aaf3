/*
 * Adapts FuRenderImageDetector to the FaceDetector interface by forwarding detectFace and prepare
 * to one detector built from the application.
 */
package com.elnoro.user

import android.app.Application
import com.elnoro.chat.roomlive.video.FuRenderImageDetector

class FaceDetectorImpl(application: Application) : FaceDetector {
    val detector: FuRenderImageDetector = FuRenderImageDetector(application)
    override fun detectFace(srcImagePath: String): Boolean {
        return detector.detectFace(srcImagePath)
    }

    override fun prepare() {
        detector.prepare()
    }

}
