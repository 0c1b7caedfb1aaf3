/*
 * Contract for preparing a detector and checking a URI for a face.
 */
package com.elnoro.user

interface FaceDetector {
    fun prepare()
    fun detectFace(uri: String): Boolean
}
