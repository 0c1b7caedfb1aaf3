/*
 * Static helpers for file paths, the app storage directory, free space, cached asset typefaces,
 * EXIF rotation and status-bar height. GetAppDir makes sure the FileUtilsLite root exists through
 * MakeDir and adds a .nomedia file, and GetAppDirFreeSize measures the space there. The three
 * Typeface fields form a lazy cache shared by every caller: each getter loads its font from assets
 * on first use and then returns the same object.
 */
package com.bralefen;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.FileUtilsLite;

import java.io.File;
import java.lang.reflect.Field;

public class GlobalFunctionsLite {

    public static Typeface g_grid_font = null;
    public static Typeface g_roboto_blackitalic = null;
    public static Typeface g_level_number = null;

    public static String  GetDir( String strPath)
    {
        if( TextUtils.isEmpty( strPath ) == true )
        {
            return null;
        }
        int i = strPath.lastIndexOf("/");
        // Keeps everything before the last '/', so "/sdcard/a/b.jpg" gives "/sdcard/a"; empty or
        // null input returns null.
        return strPath.substring(0, i);

    }

    public static boolean  CheckSDCard()
    {
        String sdState = android.os.Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only and all other states return false.
        if (sdState.equals(Environment.MEDIA_MOUNTED) == false) {
            return false;
        }

        return true;
    }

    public static String GetAppDir(Context ctx)
    {
        String strDir = FileUtilsLite.getRootPath();
        MakeDir(strDir);
        // The name is appended to the root path as is. Creation errors are swallowed, so the
        // directory is returned even if the marker cannot be made.
        String strDirno = strDir + ".nomedia";
        File file = new File(strDirno);
        if( file.isFile() == false) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        return strDir;
    }

    public static void  MakeDir( String path)
    {
        File fp = new File(path);
        if(fp.exists() == false )
        {
            fp.mkdirs();
        }else{
            // A plain file at the path is deleted first, because mkdirs cannot create a directory
            // over it.
            if(fp.isDirectory() == false )
            {
                FileUtilsLite.deleteFile(fp);
                fp.mkdirs();
            }
        }
    }

    public static String GetFileName(String path)
    {
        if(TextUtils.isEmpty(path) == true)
        {
            return "";
        }
        // Takes the part after the last '/'. With no '/', lastIndexOf gives -1, the start becomes
        // 0, and the whole string is returned.
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    public static long GetAppDirFreeSize(Context ctx)
    {
        // When StatFs fails, 1000 is returned in place of a real figure.
        long lSizeMB = 1000;
        try
        {
            StatFs stat = new StatFs(GetAppDir(ctx));
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Converts bytes to MB: 4096-byte blocks with 262144 free give 1073741824 bytes, and
            // /1024/1024 gives 1024.
            lSizeMB = (blockSize * availableBlocks/1024)/1024;
        }
        catch(Exception e1)
        {
            lSizeMB = 1000;
        }

        return lSizeMB;
    }

    public static Typeface GetGlobalGridFont(Context context) {
        if(g_grid_font == null) {
            // The context is used only on the first call; later calls return the cached face.
            g_grid_font = Typeface.createFromAsset(context.getAssets(), "fonts/cyrillic.ttf");
        }
        return g_grid_font;
    }

    public static Typeface GetGlobalDINItalicFont(){
        if(g_roboto_blackitalic == null){
            g_roboto_blackitalic = Typeface.createFromAsset(AppEnvLite.getContext().getAssets(), "fonts/Roboto-BlackItalic.ttf");
        }
        return g_roboto_blackitalic;
    }

    public static Typeface GetGlobalLevelNumber() {
        if(g_level_number == null) {
            g_level_number = Typeface.createFromAsset(AppEnvLite.getContext().getAssets(), "fonts/level_num_bold.ttf");
        }
        return g_level_number;
    }

    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (Throwable t) {
            com.bralefen.utils.LivingLog.e("test", "cannot read exif");
        }
        if (exif != null) {
            // A missing tag reads as -1. That, and any value other than the three rotations (flips
            // included), leaves degree at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }

        return degree;
    }
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        try {
            // Looks up the platform's internal status_bar_height resource id by reflection. Any
            // failure is printed and leaves 0.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object object = cls.newInstance();
            Field field = cls.getField("status_bar_height");
            int value = Integer.parseInt(field.get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


}
