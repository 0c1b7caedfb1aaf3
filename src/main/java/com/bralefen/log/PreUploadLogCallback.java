/*
 * Callback receiving a user id, a recording log name and the finished zip file.
 */
package com.bralefen.log;

import java.io.File;

public interface PreUploadLogCallback {
    void logZipFinish(String userId, String recordingLogName, File zipFile);
}
