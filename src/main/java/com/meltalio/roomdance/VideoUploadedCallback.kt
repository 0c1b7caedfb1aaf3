/*
 * Takes the uploaded video URL but ignores it and only notifies the fragment.
 */
package com.meltalio.roomdance

        internal class VideoUploadedCallback(private val fragment: DanceFragment) : (String) -> Unit {
        override fun invoke(videoUrl: String) {
            fragment.onVideoUploaded()
        }
    }
