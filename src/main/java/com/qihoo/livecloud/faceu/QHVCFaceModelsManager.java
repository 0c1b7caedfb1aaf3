/*
 * Copies the bundled model.zip asset into the app's private LiveCloud directory and unpacks it
 * there, at most once per model version. copyAndUnzipModelFiles first checks a stored flag, the
 * stored version and whether the model folder has any entries. If these checks do not skip the
 * work, it deletes the folder and starts a background thread. That thread copies the asset,
 * unpacks it with UnZipFolder, deletes the zip and records success in preferences. The putBoolean
 * and getBoolean helpers use a separate preference file and do not touch this state.
 */
package com.qihoo.livecloud.faceu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.utils.FileUtils;
import com.qihoo.livecloud.utils.PreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class QHVCFaceModelsManager {

    private static final String TAG = "LiveCloud_unZipFaceuModels";
    private static final String PATH = "LiveCloud";

    public static final String QH_FACE_MODEL_FOLDER_NAME = "model";
    /**
     * Stored after a successful unpack; if the stored value differs from this one, the next call
     * extracts again.
     */
    private static final int MODELVERSION = 1;
    private static final String PREFERENCE_MODEL_VERSION = "faceu_model_version";
    private static final String PREFERENCE_MODEL = "faceu_model";
    private static final String PREF_NAME = "effect_pref";
    public static final String COMMON_PREF_NAME = "faceu_data";

    /**
     * Created on the first copyAndUnzipModelFiles call and shared with the worker thread it
     * starts, which writes the success flag and version through it.
     */
    private static PreferencesUtils mPreferencesUtils;

    /**
     * The JVM builds the instance only when getInstance first touches this class, and class
     * initialization makes that thread-safe.
     */
    public static class QHVCFaceModelsManagerHolder {
        private static QHVCFaceModelsManager instance = new QHVCFaceModelsManager();

        private QHVCFaceModelsManagerHolder() {
        }
    }

    public static QHVCFaceModelsManager getInstance() {
        return QHVCFaceModelsManagerHolder.instance;
    }

    /**
     * Returns false if any step throws, and files already written stay on disk; entries are
     * handled in archive order.
     */
    private static boolean UnZipFolder(String zipFilePath, String outPutPath) {
        boolean hasCopied = true;
        try {
            ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            ZipEntry nextEntry;
            while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                String zipEntryName = nextEntry.getName();
                if (nextEntry.isDirectory()) {
                    // Directory entry names end in a slash, so "model/" becomes "model".
                    String dirName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    new File(outPutPath + File.separator + dirName).mkdirs();
                } else {
                    // For an entry such as "model/a/b.bin", this creates outPutPath/model/a first,
                    // in case the archive has no separate directory entry for it.
                    int lastIndexOf = zipEntryName.lastIndexOf("/");
                    if (lastIndexOf != -1) {
                        File file = new File(outPutPath + File.separator + zipEntryName.substring(0, lastIndexOf));
                        if (!file.isDirectory()) {
                            file.mkdirs();
                        }
                    }
                    File entryFile = new File(outPutPath + File.separator + zipEntryName);
                    entryFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // A result of -1 marks the end of the current entry, not of the whole
                        // archive.
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                }
            }
            zipInputStream.close();
        } catch (Throwable e) {
            hasCopied = false;
        }
        return hasCopied;
    }

    public static void copyAndUnzipModelFiles(final Context context) {
        if (context == null) {
            return;
        }

        if (mPreferencesUtils == null) {
            mPreferencesUtils = new PreferencesUtils(context, PREF_NAME);
        }

        RecorderLogger.i(TAG,"LiveCloud_unZipFaceuModelscopyAndUnzipModelFiles---PREFERENCE_MODEL_VERSION：" +
                mPreferencesUtils.getInt(PREFERENCE_MODEL_VERSION) + "---now version:" + MODELVERSION);
        // Fast path: the flag and the version are written only after a successful unpack, so both
        // must match.
        if (mPreferencesUtils.getBoolean(PREFERENCE_MODEL, false)
                && mPreferencesUtils.getInt(PREFERENCE_MODEL_VERSION) == MODELVERSION) {
            /**不需要复制解压*/
            return;
        }

        // This resolves to getAppDir's path plus "model", the folder the next checks inspect.
        String appDir = getAppDir(context.getApplicationContext()) + QH_FACE_MODEL_FOLDER_NAME;
        File faceu_folder = new File(appDir);
        RecorderLogger.i(TAG, "LiveCloud_unZipFaceuModelsfolder_file_path:" + faceu_folder.getAbsolutePath().toString());
        RecorderLogger.i(TAG, "LiveCloud_unZipFaceuModels!folder_file.isDirectory():" + !faceu_folder.isDirectory() + "--folder_file.listFiles() == null:" +
                (faceu_folder.listFiles() == null) + "---folder_file.listFiles().length:" + (faceu_folder.listFiles() != null?faceu_folder.listFiles().length:0));
        // Also skips when the folder has at least one entry and the version matches, even if the
        // flag was never set.
        if (!(!faceu_folder.isDirectory() || faceu_folder.listFiles() == null || faceu_folder.listFiles().length <= 0)
                && mPreferencesUtils.getInt(PREFERENCE_MODEL_VERSION) == MODELVERSION) {
            return;
        }

        /**模型数据异常重新复制解压*/
        FileUtils.deleteFile(appDir);

        // The caller returns before extraction finishes, and preferences are written only at the
        // end, so an interrupted run is redone on the next call.
        new Thread(new Runnable() {
            @Override public void run() {
                // The zip is written into the same directory it is later unpacked into.
                String model_Output_file_path = QHVCFaceModelsManager.getAppDir(context.getApplicationContext()) + "model.zip";

                AssetManager assets = context.getApplicationContext().getAssets();

                try {
                    InputStream inputStream = assets.open("model.zip");
                    FileOutputStream fileOutputStream = new FileOutputStream(model_Output_file_path);
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                } catch (Throwable e) {
                    // A failed copy writes no preferences, so the next call tries again.
                    return;
                }

                boolean unzipResult = QHVCFaceModelsManager.UnZipFolder(model_Output_file_path,
                        getAppDir(context.getApplicationContext()));
                // The zip is removed whether or not unpacking succeeded.
                FileUtils.deleteFile(model_Output_file_path);

                if (!unzipResult) {
                    RecorderLogger.i(TAG, "LiveCloud_unZipFaceuModels，model.zip unzip failed!!unzip:" + unzipResult);
                    return;
                }
                mPreferencesUtils.putBoolean(PREFERENCE_MODEL, true);
                mPreferencesUtils.putInt(PREFERENCE_MODEL_VERSION, MODELVERSION);
                RecorderLogger.i(TAG, "LiveCloud_unZipFaceuModels，model.zip copy and unzip success!!unzip:" + unzipResult);
            }
        }).start();
    }

    /**
     * Creates the directory if needed and puts a .nomedia file in it; the trailing separator lets
     * callers append file names directly.
     */
    public static String getAppDir(Context context) {
        String dir = context.getDir("livecloud", 0).getAbsolutePath() + File.separator + PATH + File.separator;
        FileUtils.createDir(dir);
        File file = new File(dir + ".nomedia");
        if (!file.isFile()) {
            try {
                file.createNewFile();
            } catch (Exception ignored) {
            }
        }
        return dir;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(COMMON_PREF_NAME, 0).edit();
        edit.putBoolean(key, value);
        // commit writes the change synchronously before returning.
        edit.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean stateDef) {
        return context.getSharedPreferences(COMMON_PREF_NAME, 0).getBoolean(key, stateDef);
    }
}
