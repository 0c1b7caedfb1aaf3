/*
 * Factory contract that builds a FaceDetector from the Application.
 */
package com.elnoro.user

import android.app.Application

interface GetFaceDetector {
    fun createFaceDetector(context: Application): FaceDetector
}
