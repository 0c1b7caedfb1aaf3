/*
 * Builds the app's storage folder paths and carries out common file tasks: copying assets, files
 * and streams, reading and writing text and bytes, recursive deletion, zip extraction and
 * media-store registration. Most folder getters choose between an external and an internal
 * location by checking whether external storage is mounted, then create the folder on demand;
 * several also drop a .nomedia marker through createNoMediaFile. Paths under getRootPath share
 * BASE_ROOT_PATH, which initRootPath fills on first use and ends with a separator, so callers
 * append names to it directly. unzip and unzipForRename run every entry name through
 * isInsideFolder before extracting anything. Errors are mostly printed and turned into false,
 * null, "" or a silent return rather than thrown.
 */
package com.bralefen.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;


import app.logging.StringBuilderFactory;

import com.bralefen.GlobalFunctionsLite;
import com.bralefen.env.AppEnvLite;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * Static helpers only; the one piece of mutable state is the cached BASE_ROOT_PATH.
 */
public class FileUtilsLite {
    public static final String PUBLIC_ROOM_FOLDER_NAME = "public_room";
    public static final String LASHOU_NOTICE_FOLDER_NAME = "lashou_notice";
    public static final String LASHOU_BORDER_FOLDER_NAME = "lashou_border";
    public static final String GIFT_FOLDER_NAME = "faceeff";
    public static final String LASHOU_CHAT_FOLDER_NAME = "lashou_chat";
    public static final String LASHOU_MEDAL_FOLDER_NAME = "lashou_medal";
    public static final String LEVEL_RESOURCE_FOLDER_NAME = "app_resource";
    public static final String LASHOU_MOUNT_FOLDER_NAME = "lashou_mount";
    public static final String NEW_ROOT_NAME = "elnoro";
    public static final String OLD_ROOT_NAME = "hualian";
    private static final String ANIM_FOLDER = "effect_anim";
    private static final String CAMERA_ALBUM = "Camera";
    private static final String CAPTURE_FOLDER = "capture";
    private static final String FLODER_NAME = "photo";
    /**
     * FOLDER_ALBUM, FOLDER_PICTURE and FOLDER_VIDEO_ALBUM get their values from string resources
     * in the static block below, so they are fixed when the class loads.
     */
    private static final String FOLDER_ALBUM;
    private static final String FOLDER_PICTURE;
    private static final String FOLDER_VIDEO_ALBUM;
    private static final String GIFT_PNG_ANIM_FOLDER = "gift_anim_png";
    private static final String GIFT_VIDEO_PNG_FOLDER = "gift_video_png_folder";
    private static final String GUARD_GIF_RES_FOLDER = "guard_gif_res_folder";
    /**
     * Null until getRootPath first runs initRootPath; after that it holds an absolute path ending
     * in a separator.
     */
    private static String BASE_ROOT_PATH;
    private static final String SEPARATOR;
    private static final String TAG;

    static {
        TAG = FileUtilsLite.class.getSimpleName();
        FOLDER_PICTURE = StringUtilsLite.getString(R.string.utils_bralefen);
        FOLDER_ALBUM = StringUtilsLite.getString(R.string.utils_bralefen_album);
        FOLDER_VIDEO_ALBUM = StringUtilsLite.getString(R.string.utils_bralefen_local_video);
        SEPARATOR = File.separator;
    }


    /**
     * Compares the hex digest from SecurityUtils.encryptMD5 with the expected value ignoring case,
     * so "AB12" matches "ab12". A null or missing file, a null digest or a null md5 all give
     * false.
     */
    public static boolean checkFileMd5(File file, String md5) {
        if (file != null && file.exists()) {
            String str = SecurityUtils.encryptMD5(file);
            LivingLog.d(TAG, "filemd5 = " + str + " - " + md5);
            if (str != null && str.equalsIgnoreCase(md5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the picture folder. Subfolders such as the album folders survive, because
     * clearPhotoFile removes files and keeps directories.
     */
    public static void clear() {
        clearPhotoFile(getPictureFolder());
    }

    /**
     * A plain file is deleted. A directory has its files removed at every depth while the
     * directories themselves stay. A path that does not exist is left alone.
     */
    public static void clearPhotoFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] arrayOfFile = file.listFiles();
            // listFiles returns null when the directory cannot be read, and in that case nothing
            // is deleted.
            if (arrayOfFile == null) return;
            int i = arrayOfFile.length;
            for (int j = 0; j < i; j++) {
                File child = arrayOfFile[j];
                if (child.isDirectory()) clearPhotoFile(child.getAbsolutePath());
                else child.delete();
            }
        }
    }


    /**
     * Copies the asset named assetName into DiskUtils.getAnimDir() under the same name,
     * overwriting any earlier copy. Errors are printed and swallowed. Both streams are closed in
     * finally on every path.
     */
    public static void copyAssetFileToSD(Context context, String assetName) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File localFile = new File(DiskUtils.getAnimDir(), assetName);
            if (!localFile.exists()) localFile.createNewFile();
            os = new FileOutputStream(localFile.getAbsolutePath());
            is = context.getAssets().open(assetName);
            byte[] arrayOfByte = new byte[1024];
            // Reads until read reports no bytes (-1 at end of stream). The return inside try still
            // runs the finally block, which closes both streams.
            for (int i = is.read(arrayOfByte); ; i = is.read(arrayOfByte)) {
                if (i <= 0) {
                    os.flush();
                    return;
                }
                os.write(arrayOfByte, 0, i);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Copies asset assetName to the file path filePath. Returns false on any exception and
     * true otherwise. Both streams are closed in finally.
     */
    public static boolean copyAssetToFile(Context context, String assetName, String filePath) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File localFile = new File(filePath);
            if (!localFile.exists()) localFile.createNewFile();
            os = new FileOutputStream(localFile.getAbsolutePath());
            is = context.getAssets().open(assetName);
            if (is.available() == localFile.length()) return true;
            byte[] arrayOfByte = new byte[1024];
            // Same read-and-write loop as copyAssetFileToSD, in 1 KB chunks; a normal finish
            // returns true once the output is flushed.
            for (int i = is.read(arrayOfByte); ; i = is.read(arrayOfByte)) {
                if (i <= 0) {
                    os.flush();
                    return true;
                }
                os.write(arrayOfByte, 0, i);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            return false;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps both paths in File and uses the File overload, which creates missing parent folders
     * and overwrites the destination.
     */
    public static boolean copyFile(String sourcePath, String destPath) {
        return copyFile(new File(sourcePath), new File(destPath));
    }

    /**
     * Copies an asset file or asset directory tree into newPath. AssetManager.list gives a
     * directory's children; an empty result is treated as a file. Example: oldPath "fonts/" and
     * newPath "/data/x/" become "fonts" and "/data/x", and child "a.ttf" is read from
     * "fonts/a.ttf" and written to "/data/x/a.ttf". Files are written through readInputStream,
     * which skips destinations that already exist, so running this again does not overwrite
     * earlier copies.
     */
    public static void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            // An empty destination means nothing is copied.
            if (TextUtils.isEmpty(newPath)) return;

            if (newPath.endsWith(SEPARATOR)) {
                newPath = newPath.substring(0, newPath.length() - 1);
            }
            // An empty oldPath or a lone separator selects the asset root, because list("") lists
            // the top level of assets.
            if (TextUtils.isEmpty(oldPath) || oldPath.equals(SEPARATOR)){
                oldPath = "";
            }else if(oldPath.endsWith(SEPARATOR)){
                oldPath = oldPath.substring(0, oldPath.length() - 1);
            }
            AssetManager assetManager = context.getAssets();

            File file = new File(newPath);
            if (!file.exists()) {//如果文件夹不存在，则创建新的文件夹
                file.mkdirs();
            }
            String fileNames[] = assetManager.list(oldPath);
            if (fileNames.length > 0) {//如果是目录
                for (String fileName : fileNames) {
                    String subPath = fileName;
                    if (!TextUtils.isEmpty(oldPath))subPath = oldPath  + SEPARATOR + fileName;
                    // Asset names at the root have no prefix; deeper names are joined to their
                    // parent path before being listed again.
                    String[] childNames = assetManager.list(subPath);

                    if (!TextUtils.isEmpty(subPath) && childNames.length > 0) {//如果是目录
                        // Recursion keeps the same relative layout under the destination.
                        copyFilesFromAssets(context, subPath, newPath + SEPARATOR + fileName);
                    } else {//如果是文件
                        InputStream is = assetManager.open(subPath);
                        readInputStream(newPath + SEPARATOR + fileName, is);
                    }
                }
            } else {//如果是文件
                // oldPath names a single asset here.
                InputStream is = assetManager.open(oldPath);

                if (oldPath.contains(SEPARATOR) ){
                    // Keeps the text from the last separator onward, separator included:
                    // "fonts/a.ttf" becomes "/a.ttf".
                    oldPath = oldPath.substring(oldPath.lastIndexOf(SEPARATOR), oldPath.length());
                }

                readInputStream(newPath + SEPARATOR + oldPath, is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mkdirs also creates any missing parents; its result is ignored.
     */
    public static void createDir(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The parent folder must already exist, otherwise createNewFile throws an IOException, which
     * is printed.
     */
    public static void createFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Android's media scanner skips folders that contain an empty ".nomedia" file, which keeps
     * cached images out of the gallery.
     */
    public static void createNoMediaFile(String dir) {
        StringBuilder localStringBuilder = StringBuilderFactory.create(dir).append(File.separator).append(".nomedia");
        createFile(localStringBuilder.toString());
    }

    /**
     * Depth first: children go before their directory because File.delete fails on a non-empty
     * directory.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    File[] childFile = file.listFiles();
                    if (childFile != null && childFile.length > 0) {
                        for (File childFile1 : childFile) {
                            deleteFile(childFile1.getAbsolutePath());
                        }
                    }
                }
            }
            file.delete();
        }
    }

    public static void deleteNoMediaFile(String dir) {
        String str = StringBuilderFactory.create(dir).append(File.separator).append(".nomedia").toString();
        File localFile = new File(str);
        if (localFile.exists()) localFile.delete();
    }

    /**
     * Loads the whole file into memory. A missing file or a read error gives null. Closing a
     * ByteArrayOutputStream has no effect, so toByteArray still works after close.
     */
    public static byte[] file2bytes(String fileName) {
        try {
            File f = new File(fileName);
            FileInputStream fis = new FileInputStream(f);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                bos.close();
                return bos.toByteArray();
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getPictureFolder creates the parent folder; this adds the album subfolder.
     */
    public static String getAlbumFolder() {
        String dirName = getPictureFolder() + File.separator + FOLDER_ALBUM;
        File file = new File(dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirName;
    }

    /**
     * Uses the external cache when storage is mounted and the internal cache otherwise. The
     * .nomedia marker is written only when the folder is first created. The returned path ends
     * with a separator.
     */
    public static String getAnimFilePath() {
        Context context = AppEnvLite.getContext();
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            path = new StringBuilder().append(context.getExternalCacheDir()).append(File.separator).append("effect_anim").toString();
        else {
            path = new StringBuilder().append(context.getCacheDir()).append(File.separator).append("effect_anim").toString();
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
            createNoMediaFile(path);
        }
        return StringBuilderFactory.create(path).append(File.separator).toString();
    }

    /**
     * The result is GlobalFunctionsLite.GetAppDir's string followed by the folder name and a
     * separator, passed to MakeDir before it is returned. The getLaShou* getters and
     * getPublicRoomFolder follow the same pattern.
     */
    public static String getAppResourceFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "app_resource" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }


    /** The size of the file at path in bytes, 0 when there is none. */
    public static long getFilelength(String path) {
        return new File(path).length();
    }

    /**
     * Free bytes usable by the app equal available blocks times block size. For example, 1000
     * blocks of 4096 bytes gives 4,096,000. Both values are widened to long before multiplying, so
     * large volumes do not overflow int. An empty path, or a StatFs failure such as a path that
     * does not exist, gives 0.
     */
    public static long getAvailableStorageSpace(String storagePath) {
        if(TextUtils.isEmpty(storagePath)){
            return 0;
        }
        long size = 0;

        try {
            StatFs statFs = new StatFs(storagePath);
            long availableBlocks = statFs.getAvailableBlocks();
            long blockSize = statFs.getBlockSize();
            size = availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * DCIM/Camera on mounted external storage, otherwise a "Camera" folder in the internal cache;
     * created if missing.
     */
    public static String getCameraFolder() {
        String str = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File localFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            str = new StringBuilder().append(localFile.getAbsolutePath()).append(File.separator).append(CAMERA_ALBUM).toString();
        } else {
            str = new StringBuilder().append(AppEnvLite.getContext().getCacheDir()).append(File.separator).append(CAMERA_ALBUM).toString();
        }
        File folder = new File(str);
        if (!folder.exists()) folder.mkdirs();
        return str;
    }


    /**
     * Same scheme as getAnimFilePath with the "capture" folder: .nomedia only when the folder is
     * first made, and a trailing separator on the result.
     */
    public static String getCaptureFilePath(Context context) {
        String filePath = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            filePath = new StringBuilder().append(context.getExternalCacheDir()).append(File.separator).append(CAPTURE_FOLDER).toString();
        else
            filePath = new StringBuilder().append(context.getCacheDir()).append(File.separator).append(CAPTURE_FOLDER).toString();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
            createNoMediaFile(filePath);
        }
        return StringBuilderFactory.create(filePath).append(File.separator).toString();
    }

    /**
     * createNoMediaFile runs on every call, but createFile does nothing once the marker exists.
     */
    public static String getCompressFileFolder(Context context) {
        String str = getRootPath() + "compressPhoto";
        File localFile = new File(str);
        if (!localFile.exists()) localFile.mkdirs();
        createNoMediaFile(str);
        return str;
    }

    /**
     * Pure string work: the last path segment, with no disk access.
     */
    public static String getFileName(String path) {
        File file = new File(path);
        return file.getName();
    }

    /**
     * These three getters only build root + folder + separator; the folder is not created here.
     */
    public static String getGiftPngFilePath() {
        return getRootPath() + GIFT_PNG_ANIM_FOLDER + File.separator;
    }

    public static String getGiftVideoPngFilePath() {
        return getRootPath() + GIFT_VIDEO_PNG_FOLDER + File.separator;
    }


    public static String getGuardGifFilePath() {
        return getRootPath() + GUARD_GIF_RES_FOLDER + File.separator;
    }


    /**
     * Each HJGallery getter calls its parent getter first, so asking for the thumb folder creates
     * picture/HJGallery/video/thumb all the way down.
     */
    public static String getHJGalleryFolder() {
        String path = getPictureFolder() + File.separator + "HJGallery";
        makeDir(path);
        return path;
    }

    public static String getHJGalleryPhotoFolder() {
        String path = getHJGalleryFolder() + File.separator + "photo";
        makeDir(path);
        return path;
    }

    public static String getHJGalleryVideoFolder() {
        String path = getHJGalleryFolder() + File.separator + "video";
        makeDir(path);
        return path;
    }

    public static String getHJGalleryVideoSourceFolder() {
        String path = getHJGalleryVideoFolder() + File.separator + "source";
        makeDir(path);
        return path;
    }

    public static String getHJGalleryVideoThumbFolder() {
        String path = getHJGalleryVideoFolder() + File.separator + "thumb";
        makeDir(path);
        return path;
    }

    /**
     * Only builds the File; whether icon.png exists is not checked.
     */
    public static File getIconFile() {
        String rootPath = DiskUtils.getBaseDir();
        File file = new File(rootPath, "icon.png");
        return file;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
               // _ID is the only projected column, so this index is that of the one requested
               // column.
               int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
               Uri baseUri = Uri.parse("content://media/external/images/media");
               Uri uri =Uri.withAppendedPath(baseUri, "" + id);
               return uri;
            } else {
               if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    public static String getLaShouBorderFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "lashou_border" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }

    public static String getLaShouChatFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "lashou_chat" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }

    public static String getLaShouMedalFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "lashou_medal" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }

    public static String getLaShouMountFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "lashou_mount" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }

    public static String getLaShouNoticeFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "lashou_notice" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }

    /**
     * Returns the most recently modified non-directory entry. Starting from Long.MIN_VALUE lets
     * any file win the first comparison, even one whose lastModified is 0. On equal times the
     * earlier array element is kept. Null or empty input, or an array holding only directories,
     * gives null.
     */
    public static File getLatestFile(File fileDir[]) {
        if (fileDir == null || fileDir.length == 0) return null;
        long lTime = -9223372036854775808L;
        File file = null;
        for (File f : fileDir) {
            if (!f.isDirectory() && f.lastModified() > lTime) {
                lTime = f.lastModified();
                file = f;
            }
        }
        return file;
    }

    /**
     * Counts the direct entries of the picture folder, files and subfolders alike. It does not
     * recurse and it does not measure bytes.
     */
    public static int getPhotoCacheSize() {
        String path = getPictureFolder();
        File file = new File(path);
        if (file.isDirectory()) {
            if (file.listFiles() == null) {
                return 0;
            }
            return file.listFiles().length;
        }
        return 0;
    }

    /**
     * DCIM/<FOLDER_PICTURE> when external storage is mounted, otherwise the same name in the
     * internal cache; the folder is created if missing.
     */
    public static String getPictureFolder() {
        String dirName = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dirName = externalPictures.getAbsolutePath() + File.separator + FOLDER_PICTURE;
        } else {
            dirName = AppEnvLite.getContext().getCacheDir() + File.separator + FOLDER_PICTURE;
        }

        File file = new File(dirName);
        if (!file.exists()) file.mkdirs();
        return dirName;
    }


    public static String getPublicRoomFolder() {
        String str = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "public_room" + File.separator;
        GlobalFunctionsLite.MakeDir(str);
        return str;
    }


    /**
     * Returns a path for the given name inside the cache "photo" folder. It creates the folder but
     * not the file and, unlike getShareFilePath, writes no .nomedia marker.
     */
    public static String getReportFilePath(Context context, String name) {
        String reportDir = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            reportDir = new StringBuilder().append(context.getExternalCacheDir()).append(File.separator).append(FLODER_NAME).toString();
        else
            reportDir = new StringBuilder().append(context.getCacheDir()).append(File.separator).append(FLODER_NAME).toString();


        File thumbDirFile = new File(reportDir);
        if (!thumbDirFile.exists()) {
            thumbDirFile.mkdirs();
        }

        return StringBuilderFactory.create(reportDir).append(File.separator).append(name).toString();
    }
    /**
     * Lazy initialisation on first call; later calls return the cached string.
     */
    public static String getRootPath() {
        if (BASE_ROOT_PATH == null) initRootPath();
        return BASE_ROOT_PATH;
    }

    /**
     * The file name is fixed, so each new share image replaces the last one. The .nomedia marker
     * is written only when the folder is first created.
     */
    public static String getShareFilePath(Context context) {
        String shareDir = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            shareDir = new StringBuilder().append(context.getExternalCacheDir()).append(File.separator).append(FLODER_NAME).toString();
        else
            shareDir = new StringBuilder().append(context.getCacheDir()).append(File.separator).append(FLODER_NAME).toString();

        File thumbDirFile = new File(shareDir);
        if (!thumbDirFile.exists()) {
            thumbDirFile.mkdirs();
            createNoMediaFile(shareDir);
        }

        return StringBuilderFactory.create(shareDir).append(File.separator).append("sharescreen.jpg").toString();
    }

    /**
     * Same folder as getShareFilePath with its own fixed name, so the two share images do not
     * overwrite each other.
     */
    public static String getShareFileScreenPath(Context context) {
        String shareDir = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            shareDir = new StringBuilder().append(context.getExternalCacheDir()).append(File.separator).append(FLODER_NAME).toString();
        else
            shareDir = new StringBuilder().append(context.getCacheDir()).append(File.separator).append(FLODER_NAME).toString();

        File thumbDirFile = new File(shareDir);
        if (!thumbDirFile.exists()) {
            thumbDirFile.mkdirs();
        }

        return StringBuilderFactory.create(shareDir).append(File.separator).append("sharescreenScreen.jpg").toString();
    }
    /**
     * Path building only; the skin folder is not created.
     */
    public static String getSkinResourceFilePath(String skinName) {
        String skinDirPath = getRootPath() + skinName + File.separator;
        return skinDirPath;
    }

    /**
     * readLine strips line endings and lines are joined with nothing between them, so "a\nb"
     * returns "ab". Any failure returns "", which cannot be told apart from an empty file. Closing
     * the BufferedReader also closes the reader and stream it wraps.
     */
    public static String getStringFromFile(String path) {
        try {
            StringBuffer localStringBuffer = new StringBuffer();
            FileInputStream localFileInputStream = new FileInputStream(path);
            InputStreamReader localInputStreamReader = new InputStreamReader(localFileInputStream);
            BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
            try {
                while (true) {
                    String str = localBufferedReader.readLine();
                    if (str == null) break;
                    localStringBuffer.append(str);
                }
            } finally {
                localBufferedReader.close();
            }
            return localStringBuffer.toString();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }


    /**
     * Builds a file named after the current time in milliseconds inside the thumb folder, then
     * creates the parent folder and an empty file so the path exists before a camera writes to it.
     */
    public static String getTakePictureFilePath(Context context) {
        String fileName = System.currentTimeMillis() + ".jpg";
        String thumbfile = new StringBuilder().append(getThumbFileFolder(context)).append(File.separator).append(fileName).toString();
        if (thumbfile != null) {
            File thumbFlie = new File(thumbfile);
            File folder = new File(thumbFlie.getParent());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!thumbFlie.exists()) {
                try {
                    thumbFlie.createNewFile();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
        return thumbfile;
    }


    /**
     * Uses "/" directly rather than File.separator; the marker is re-requested on every call.
     */
    public static String getTempFolder() {
        String path = getRootPath() + "temp/";
        File localFile = new File(path);
        if (!localFile.exists()) localFile.mkdirs();
        createNoMediaFile(path);
        return path;
    }

    /**
     * Adds the "photo" subfolder under the root and makes sure it holds a .nomedia marker.
     */
    public static String getThumbFileFolder(Context context) {
        String thunmbDir = new StringBuilder().append(getRootPath()).append(File.separator).append("photo").toString();
        File thumbDirFile = new File(thunmbDir);
        if (!thumbDirFile.exists()) {
            thumbDirFile.mkdirs();
        }
        createNoMediaFile(thunmbDir);
        return thunmbDir;
    }



    /**
     * Sits inside the picture folder, which getPictureFolder creates first.
     */
    public static String getVideoAlbumFolder() {
        String dirName = getPictureFolder() + File.separator + FOLDER_VIDEO_ALBUM;
        File file = new File(dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirName;
    }

    /**
     * The .nomedia request repeats on every call but does nothing once the marker exists.
     */
    public static String getVideoCacheFileFolder(Context context) {
        String path = getRootPath() + "videoCache";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        createNoMediaFile(path);
        return path;
    }


    /**
     * Chooses the root in order: the app's external files folder named NEW_ROOT_NAME if it exists
     * and can be read and written; otherwise NEW_ROOT_NAME under the internal files folder; and
     * with no context, /sdcard/NEW_ROOT_NAME. Every branch ends the path with a separator.
     */
    @SuppressLint("SdCardPath")
    private static void initRootPath() {
        Context context = AppEnvLite.getContext();
        // A root that is already set skips the search; only the directory check below runs again.
        if (BASE_ROOT_PATH == null) {
            try {
                // getExternalFilesDir can return null, and the NPE from file.exists() is caught,
                // which sends control to the fallback below. A null context fails the same way.
                File file = context.getExternalFilesDir(NEW_ROOT_NAME);
                if ((file.exists()) && (file.canRead()) && (file.canWrite())) {
                    String path = file.getAbsolutePath();
                    if (path.endsWith("/")) {
                        BASE_ROOT_PATH = path;
                    } else {
                        BASE_ROOT_PATH = (path + File.separator);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (BASE_ROOT_PATH == null) {
                String path;
                if (context != null) {
                    path = context.getFilesDir().getAbsolutePath();
                    // The separator is added only when the files folder path lacks one, so the
                    // name is never glued onto it.
                    if (path.endsWith("/")) {
                        BASE_ROOT_PATH = new StringBuilder(path).append(NEW_ROOT_NAME).append(File.separator).toString();
                    } else {
                        BASE_ROOT_PATH =
                                StringBuilderFactory.create(path).append(File.separator).append(NEW_ROOT_NAME).append(File.separator).toString();
                    }
                } else {
                    BASE_ROOT_PATH = StringBuilderFactory.create("/sdcard").append(File.separator).append(NEW_ROOT_NAME).append(File.separator).toString();
                }
            }
        }
        // Runs on every initRootPath call. A plain file sitting at the root path is removed so a
        // directory can be made in its place.
        File file = new File(BASE_ROOT_PATH);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            FileUtilsLite.deleteFile(file);
            file.mkdirs();
        }
    }

    /**
     * Only an existing directory counts; an empty or null path gives false.
     */
    public static boolean isDirectoryAndExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean isExists = false;
        File file = new File(filePath);
        if (file != null && file.exists() && file.isDirectory()) {
            isExists = true;
        }
        return isExists;
    }

    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Despite the name, this is true only for an existing directory with at least one entry. A
     * plain file, an empty directory or an unreadable directory gives false.
     */
    public static boolean isFileExistsAndNotNull(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            //判断文件夹下是否有文件
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same effect as createDir.
     */
    public static void makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Writes the stream to filePath only if nothing exists there yet. An existing file is left
     * untouched. The stream is closed in either case.
     */
    public static void readInputStream(String filePath, InputStream inputStream) {
        File file = new File(filePath);
        try {
            // Closes the output before the input in nested finally blocks, so the input stream is
            // closed even if closing the file fails.
            if (!file.exists()) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int lenght = 0;
                    while ((lenght = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, lenght);
                    }

                    fos.flush();
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } finally {
                        inputStream.close();
                    }
                }
            } else {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike getStringFromFile this keeps line breaks. It reads with FileReader, so the platform
     * default charset decodes the text. On a read error the text gathered so far is returned, and
     * on OutOfMemoryError "" is returned.
     */
    public static String readTextFile(String filePath) {
        try {
            File tmp = new File(filePath);
            BufferedReader reader = null;
            StringBuilder sb = new StringBuilder();
            try {
                reader = new BufferedReader(new FileReader(tmp));
                char[] buffer = new char[1024];
                int size = 0;
                while ((size = reader.read(buffer)) != -1) {
                    sb.append(buffer, 0, size);
                }
                reader.close();
            } catch (Exception e1) {
                Log.e(TAG, "readTextFile " + filePath + " failed!");
                e1.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {

                    }
                }
            }
            return sb.toString();
        } catch (OutOfMemoryError error) {
            return "";
        }
    }

    /**
     * Joins path and names with "/". Equal names, a missing source, or an existing target all give
     * false. When the target exists and isDeleteOld is true, the source is deleted, so renaming
     * a.tmp to an existing a.zip leaves only a.zip. Otherwise the result is renameTo's.
     */
    public static boolean renameFile(String path, String oldname, String newname, boolean isDeleteOld) {
        if (!oldname.equals(newname)) {
            File oldfile = new File(path + "/" + oldname);
            File newfile = new File(path + "/" + newname);
            //如果源文件不存在，罢工
            if (!oldfile.exists()) {
                return false;
            }
            if (newfile.exists())//若在该目录下已经有一个文件和新文件名相同，则不允许重命名
            {
                LivingLog.d(TAG, newname + "已经存在！");
                if (isDeleteOld) {
                    oldfile.delete();
                }
                return false;
            } else {
                return oldfile.renameTo(newfile);
            }
        } else {
            LivingLog.d(TAG, "新文件名和旧文件名相同...");
            return false;
        }
    }

    /**
     * Writes JPEG at quality 100, overwriting any existing file, then recycles the bitmap, so the
     * caller cannot draw it afterwards. If compress throws, recycle is skipped. An empty path
     * returns without touching the bitmap.
     */
    public static void saveBitmap(Bitmap bitmap, String fileUrl) {

        if (TextUtils.isEmpty(fileUrl)) return;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(fileUrl));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Creates parent folders and overwrites any existing content. A bare file name has no parent,
     * so getParentFile is null; the resulting exception is caught and false is returned.
     */
    public static boolean saveFile(String path, byte[] data) {
        try {
            File file = new File(path);
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *
     * @param filePath 压缩文件的路径
     * @param folderPath 解压到该文件夹下
     */
    public static boolean  unzip (String filePath ,String folderPath){
        // Every entry is checked before extraction starts, so a single name such as "../x" that
        // resolves outside folderPath rejects the whole archive with nothing written.
        try {
            ZipFile zipFile = new ZipFile(filePath);
            List headers = zipFile.getFileHeaders();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    FileHeader fileHeader = (FileHeader) headers.get(i);
                    if (!isInsideFolder(folderPath, fileHeader.getFileName())) {
                        return false;
                    }
                }
            }
            zipFile.extractAll(folderPath);
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each entry is written under saveFolder with dltName prepended to its name. With dltName
     * "skin_", entry "a.png" becomes saveFolder/skin_a.png, and a dltName ending in "/" puts
     * everything in a subfolder. Entry names are read as UTF-8. The prefixed name is the one
     * checked, so the check matches what is written. Any escaping entry or zip error gives false.
     */
    public static boolean unzipForRename(String filePath,String saveFolder,String dltName){
        boolean deltSuc = false;
        try {
            ZipFile zipFile = new ZipFile(filePath);
            zipFile.setFileNameCharset("utf-8");
            List fileHeaderList = zipFile.getFileHeaders();
            for (int i = 0; i < fileHeaderList.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
                if (!isInsideFolder(saveFolder, dltName + fileHeader.getFileName())) {
                    return false;
                }
            }
            for (int i = 0; i < fileHeaderList.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
                zipFile.extractFile(fileHeader, saveFolder,null,dltName + fileHeader.getFileName());
            }
            deltSuc = true;
        } catch (ZipException e) {
            e.printStackTrace();
        }

        return deltSuc;
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. The target must equal
     * the base or start with base + separator; the separator keeps a sibling such as /data/out2
     * from passing for /data/out. Example: base /data/out with entry "../etc/x" resolves to
     * /data/etc/x and gives false. A null name or an IOException also gives false.
     */
    private static boolean isInsideFolder(String folderPath, String entryName) {
        if (entryName == null) {
            return false;
        }
        try {
            File base = new File(folderPath).getCanonicalFile();
            String basePath = base.getPath();
            String target = new File(base, entryName).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.equals(basePath) || target.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Asks the media scanner to index one file; the null MIME type lets the scanner infer it, and
     * the completion callback does nothing.
     */
    public static void updateGallery(String filename) {
        MediaScannerConnection.scanFile(AppEnvLite.getContext(),
                new String[] { filename }, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * append true adds to the end and false replaces the content. The text is encoded with the
     * platform default charset, and parent folders are not created.
     */
    public static void writeFileSdcard(String fileName, String message, boolean append) {
        try {
            FileOutputStream fout = new FileOutputStream(fileName, append);
            try {
                byte[] bytes = message.getBytes();
                fout.write(bytes);
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent folders and truncates the destination before copying in 1 KB chunks.
     * Any exception gives false. The output is closed first and the input in a nested finally, so
     * both are attempted.
     */
    public static boolean copyFile(File source, File dest) {
        try {
            if (!dest.getParentFile().exists())
                dest.getParentFile().mkdirs();
            if (!dest.exists()) {
                dest.createNewFile();
            }
            FileOutputStream fileOutputStream = null;
            fileOutputStream = new FileOutputStream(dest);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(source);
                DataInputStream dis = new DataInputStream(fis);
                DataOutputStream dos = new DataOutputStream(fileOutputStream);
                byte[] buffer = new byte[1024];
                int temp = -1;
                temp = dis.read(buffer);
                while (temp != -1) {
                    dos.write(buffer, 0, temp);
                    temp = dis.read(buffer);
                }
            } finally {
                try {
                    fileOutputStream.close();
                } finally {
                    if (fis != null) fis.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Unlike saveFile(String, byte[]), the text comes first and the path second, and an
     * IOException propagates to the caller. Parent folders are created only when the file is
     * missing, and the text is encoded with the platform default charset. An OutOfMemoryError is
     * printed rather than thrown.
     */
    public static void saveFile(String str, String path) throws IOException {
        FileOutputStream os = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                File fileDir = new File(file.getParent());
                fileDir.mkdirs();
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            os.write(str.getBytes());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or missing file returns at once. Otherwise children are removed depth first before
     * the file itself. initRootPath uses this form to clear a non-directory at the root path.
     */
    public static void deleteFile(File file){
        if(file == null || !file.exists()) return;
        if(file.isDirectory()){
            File[] files = file.listFiles();
            if(files != null && files.length > 0){
                for(File f : files){
                    if(f.exists()){
                        deleteFile(f);
                    }
                }
            }
        }
        file.delete();
    }



}
