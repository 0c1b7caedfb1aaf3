/*
 * Registers a back and a front camera in ShadowCamera and opens one through LiveCameraManager on a
 * Robolectric activity. It then checks that getDrawFace returns true and marks the first face
 * entry as detected.
 */
package com.bralefen.video_render.manager

import android.app.Activity
import android.hardware.Camera
import com.bribenor.FaceUBaseSurface
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
class LiveCameraManagerTest {

    @Test
    fun faceQueryOnAnOpenCameraMarksThePlaceholderFaceDetected() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = LiveCameraManager(activity)
        manager.openCamera(false)
        val faces = arrayOf(FaceUBaseSurface.FaceUFaceInfo(), FaceUBaseSurface.FaceUFaceInfo())
        // Only the first entry gets a points array, of 95 null slots; the second keeps its
        // defaults.
        faces[0].mFacePoints = arrayOfNulls(95)

        assertTrue(manager.getDrawFace(faces, true))
        assertTrue(faces[0].mDetected)
        manager.closeCamera()
    }
}
