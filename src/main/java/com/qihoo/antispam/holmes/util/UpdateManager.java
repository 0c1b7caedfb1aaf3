/*
 * Downloads and installs an update described by a JSON record kept in holmes/bin/u under the app's
 * files directory. saveUpdateInfo writes that record. checkForUpdate later reads it on the
 * supplied executor, and needsUpdate compares its id and version with uIid and uVer stored in the
 * "holmes" preferences. When they differ, installUpdate fetches the URL to a temp file, checks its
 * MD5, copies it into a directory named by id and version, and stores both. Those stored values
 * keep the same update from being installed twice, and most methods first offer the call to
 * PatchProxy and return its result when isSupported is true.
 */
package com.qihoo.antispam.holmes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.antispam.device2.Digest;
import com.qihoo.antispam.device2.FileUtils2;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.device2.NetworkInfo2;
import com.qihoo.antispam.holmes.cloud.SafeRunnable;
import com.qihoo.antispam.holmes.config.DeviceConfig;
import com.qihoo.antispam.holmes.http.CloudException;
import com.qihoo.antispam.holmes.http.HttpRequest;
import com.qihoo.antispam.robust.ChangeQuickRedirect;
import com.qihoo.antispam.robust.PatchProxy;
import com.qihoo.antispam.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final DeviceConfig config;
    private final SharedPreferences prefs;
    private ExecutorService executor;
    private File updateFile;

    /**
     * Throws IOException when the bin directory is missing and cannot be created, so no instance
     * exists without a directory for the record file.
     */
    public UpdateManager(DeviceConfig config, ExecutorService executor) throws IOException {
        this.config = config;
        this.context = config.context;
        this.prefs = context.getSharedPreferences("holmes", Context.MODE_PRIVATE);
        this.executor = executor;
        this.updateFile = FileUtils2.resolve(context.getFilesDir(), "holmes", "bin", "u");
        File updateFileDir = updateFile.getParentFile();
        if (!updateFileDir.exists() && !updateFileDir.mkdirs()) {
            throw new IOException("unable create dir:" + updateFileDir);
        }
    }

    /**
     * Reads u as the download URL, h as the expected MD5 hex, v as the integer version and i as
     * the id, and collects p into a set of process names. u is read before the download, while h,
     * v and i are read after it, and a missing one throws JSONException.
     */
    private int installUpdate(JSONObject update) throws CloudException, IOException, NoSuchAlgorithmException, JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{update}, this, changeQuickRedirect, false, 28,
                new Class[]{JSONObject.class}, int.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        String url = update.getString("u");
        JSONArray processes = update.optJSONArray("p");
        if (processes != null) {
            HashSet<String> processNames = new HashSet<>();
            for (int i = 0; i < processes.length(); i++) {
                processNames.add(processes.getString(i));
            }
        }
        HttpRequest request = new HttpRequest.QueryBuilder()
                .build(url);
        // The download lands in a cache temp file, so a download that fails or does not match
        // never reaches the install directory. The finally block deletes the temp file on every
        // path.
        File file = File.createTempFile("holmes", null, context.getCacheDir());
        try {
            request.writeTo(new FileOutputStream(file));
            verifyMd5(file, update.getString("h"));
            int uver = update.getInt("v");
            String uiid = update.getString("i");
            // Example: v 3 with i "a1" installs into holmes/bin/a1/3 under the files directory.
            File updateDir = FileUtils2.resolve(context.getFilesDir(), "holmes", "bin", uiid, "" + uver);
            FileUtils2.copy(context, file, updateDir);
            // Version and id are stored only after the copy succeeds, so after a failed install
            // needsUpdate still returns true on the next check.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uVer", uver);
            editor.putString("uIid", uiid);
            editor.apply();
            return 0;
        } finally {
            file.delete();
        }
    }

    /**
     * An update is needed when its id differs from the stored one or its version is higher; a
     * missing stored id reads as null and never equals the record's id. Example: with the same id
     * and stored uVer 2, v 3 returns true and v 2 returns false. Offline mode always returns
     * false.
     */
    private boolean needsUpdate(JSONObject update) throws JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{update}, this, changeQuickRedirect, false, 27,
                new Class[]{JSONObject.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (config.offlineMode) {
            return false;
        }
        int uver = update.getInt("v");
        String uiid = update.getString("i");
        int currentUver = prefs.getInt("uVer", 0);
        String currentUiid = prefs.getString("uIid", null);
        if (!uiid.equals(currentUiid) || currentUver < uver) {
            // o defaults to 0. When NetworkInfo2.isBitSet(o, 0) is true, the update also requires
            // getNetworkType to return 1.
            long updateVicinity = update.optLong("o", 0);
            if (!NetworkInfo2.isBitSet(updateVicinity, 0) || NetworkInfo2.getNetworkType(context) == 1) {
                return true;
            } else {
                Logger.debug(null, "%s", "only update on wifi network.");
                return false;
            }
        } else {
            Logger.debug(null, "%s", "no need update.");
            return false;
        }
    }

    /**
     * Replaces the record file with the JSON text. It is acted on only when checkForUpdate runs
     * later.
     */
    public void saveUpdateInfo(JSONObject update) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{update}, this, changeQuickRedirect, false, 25,
                new Class[]{JSONObject.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        FileUtils2.write(config.context, updateFile, update.toString());
    }

    /**
     * Returns at once, and the work runs on the executor given to the constructor. Exceptions from
     * parsing, downloading or verifying escape doWork to SafeRunnable.
     */
    public void checkForUpdate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26,
                new Class[0], void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        executor.submit(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int doWork() throws CloudException, IOException, NoSuchAlgorithmException, JSONException {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        30, new Class[0], int.class);
                if (patchProxyResult.isSupported) {
                    return (Integer) patchProxyResult.result;
                }
                String updateInfo = FileUtils2.readString(updateFile);
                // An empty record means there is nothing to install, and the task ends with 0.
                if (TextUtils.isEmpty(updateInfo)) {
                    return 0;
                }
                JSONObject update = new JSONObject(updateInfo);
                if (!needsUpdate(update)) {
                    return 0;
                }
                installUpdate(update);
                return 0;
            }
        });
    }

    /**
     * Hashes the file in 10 KB chunks and compares the hex strings without regard to case. On a
     * mismatch it throws, so installUpdate skips the copy and its finally deletes the temp file.
     */
    @SneakyThrows
    private void verifyMd5(File file, String md5) throws IOException, NoSuchAlgorithmException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file, md5}, this, changeQuickRedirect, false,
                29, new Class[]{File.class, String.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        InputStream in = new FileInputStream(file);
        MessageDigest md = MessageDigest.getInstance("MD5");
        try {
            int n;
            byte[] buf = new byte[10 * 1024];
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            String actualMd5 = Digest.toHex(md.digest());
            if (!md5.equalsIgnoreCase(actualMd5)) {
                file.deleteOnExit();
                throw new Exception(String.format("md5 %s mismatch to %s", actualMd5, md5));
            }
        } finally {
            FileUtils2.closeQuietly(in);
        }
    }
}
