/*
 * A single static step turns a string into gzip bytes and hands them, with their length, to
 * EncryptorUtil.a, whose return value becomes the result.
 */
package applog.core.api.io;

import android.annotation.SuppressLint;

import applog.core.api.log.ErrorLogger;

import com.ralnevan.applog.AppLog;
import com.bytedance.applog.encryptor.EncryptorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

@SuppressLint({"MissingPermission"})
public class GzipCompressor {
    // Gzips the UTF-8 bytes of the text and encrypts the result; failures are only logged.
    public static byte[] compress(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzip = null;
        try {
            int i = AppLog.d;
            gzip = new GZIPOutputStream(out);
            // A null str throws here and is only logged, so out then holds just the gzip header
            // and, after close, the trailer.
            gzip.write(str.getBytes("UTF-8"));
        } catch (Throwable th) {
            ErrorLogger.log("U SHALL NOT PASS!", th);
        } finally {
            // close finishes the deflater and writes the gzip trailer; it must run before
            // toByteArray or the returned data would be truncated.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e4) {
                    ErrorLogger.log("U SHALL NOT PASS!", e4);
                }
            }
        }
        byte[] data = out.toByteArray();
        int i2 = AppLog.d;
        return EncryptorUtil.a(data, data.length);
    }
}
