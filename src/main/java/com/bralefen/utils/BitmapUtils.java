/*
 * Provides static bitmap helpers on top of BitmapUtilsLite: scaling and overlaying bitmaps,
 * reading and writing image files, stacking an icon above a capture, dimmed thumbnails and video
 * frames. The methods share no state. Failures are mostly printed or logged and returned as null
 * or false instead of thrown, and several methods create directories or delete files as a side
 * effect.
 */
package com.bralefen.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.GlobalFunctionsLite;
import com.bralefen.user.UserUtilsLite;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils extends BitmapUtilsLite {
    private static Bitmap pkSelectBitmap = null;
    /**
     * Scales both axes by w / source width, which keeps the aspect ratio: a 400x300 source with w
     * = 200 gives 200x150.
     */
    public static Bitmap scaleBitmap(Bitmap src, int w) {
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap createBitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return createBitmap;
    }

    /**
     * src1 is stretched to width x hight regardless of its aspect ratio; src2 is drawn at the
     * top-left, scaled by width / src2 width, so a 360-wide src2 with width 720 appears at double
     * size.
     */
    public static Bitmap combineAndScaleBitmap(Bitmap src1, Bitmap src2,int width,int hight) {
        Bitmap newBitmap=Bitmap.createScaledBitmap(src1,width,hight,true);
        Canvas canvas = new Canvas(newBitmap);
        if (src2!=null) {
            Matrix matrix = new Matrix();
            float scale=width*1.0f/src2.getWidth();
            matrix.postScale(scale,scale);
            canvas.drawBitmap(src2, matrix, null);
        }
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * Like combineAndScaleBitmap, but src2 is drawn unscaled from the top-left and clipped to
     * width x hight.
     */
    public static Bitmap combineBitmap(Bitmap src1, Bitmap src2,int width,int hight) {
        Bitmap newBitmap=Bitmap.createScaledBitmap(src1,width,hight,true);
        Canvas canvas = new Canvas(newBitmap);
        if (src2!=null) {
            canvas.drawBitmap(src2, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * @see #getBitmapFromDisk(File)
     */
    public static Bitmap getBitmapFromDisk(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        return getBitmapFromDisk(new File(filePath));
    }

    /**
     * 从文件中读取出一个bitmap
     */
    public static Bitmap getBitmapFromDisk(File file) {
        // Returns null when the file is missing, when decoding fails, or when an IOException or
        // OutOfMemoryError occurs. inMutable lets callers draw on the result, and the stream is
        // closed on every path.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            if (!file.exists()) return null;
            fis = new FileInputStream(file);

           BitmapFactory.Options options=new BitmapFactory.Options();
            options.inMutable=true;

            bitmap = BitmapFactory.decodeStream(fis, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * @return 保存失败返回false
     * @see #saveBitmapToDisk(File, Bitmap)
     */
    public static boolean saveBitmapToDisk(String filePath, Bitmap bitmap) {
        if (!isBitmapAvailable(bitmap)) return false;
        if (TextUtils.isEmpty(filePath)) return false;
        return saveBitmapToDisk(new File(filePath), bitmap);
    }

    /**
     * @return 保存失败返回false
     */
    public static boolean saveBitmapToDisk(File file, Bitmap bitmap) {
        // Deletes any existing file, then writes PNG, which ignores the quality value. Any
        // exception or error deletes the partly written file and returns false.
        if (!isBitmapAvailable(bitmap)) return false;
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        } catch (Throwable tw) {
            tw.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        file.delete();
        return false;

    }

    private final static String TAG = "BitmapUtils";

    public static Bitmap combineBitmap(String userIconPath, Bitmap iconBitmap,
                                       Bitmap captureBitmap, boolean isVertical) {
        // Null inputs return null; a recycled input is logged and also returns null.
        if (iconBitmap == null || captureBitmap == null) return null;
        Bitmap newBmp = null;
        if (iconBitmap.isRecycled() || captureBitmap.isRecycled()) {
            String err = "first recycled: " + iconBitmap.isRecycled()
                    + " second recycled: " + captureBitmap.isRecycled();
            LogManagerLite.getInstance().b("BitmapUtils combined bitmap " + err);
            return newBmp;
        }
        int screenWidth = iconBitmap.getWidth();
        int screenHeight = iconBitmap.getHeight();
        int capWidth = captureBitmap.getWidth();
        int capHeight = captureBitmap.getHeight();


        // In portrait the capture is rescaled to the icon's width with its aspect kept: with a
        // 720-wide icon, a 1080x1920 capture becomes 720x1280. In landscape the capture keeps its
        // size.
        if (!DisplayUtils.isLandScreen()) {
            int height = (int) (capHeight / (1f * capWidth / screenWidth));
            captureBitmap = Bitmap.createScaledBitmap(captureBitmap, screenWidth, height, true);
        }
            int nW = screenWidth;
            // The height is the icon's plus the capture's: a 720x200 icon over that capture gives
            // 720x1480.
            int nH = iconBitmap.getHeight() + captureBitmap.getHeight();
            newBmp = Bitmap.createBitmap(nW, nH, Bitmap.Config.ARGB_8888);
            LivingLog.e(TAG, " newBmp byte count: " + newBmp.getByteCount());
            Canvas cv = new Canvas(newBmp);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL);
            cv.drawBitmap(iconBitmap, 0, 0, paint);

            // A new ARGB_8888 bitmap starts transparent. When the original capture is narrower, a
            // white band of the capture's original height is painted under the icon to fill what
            // the capture leaves uncovered.
            if(capWidth < nW){
            Rect rect = new Rect(0, screenHeight,screenWidth, screenHeight + capHeight);
            cv.drawRect(rect,p);
            }

            cv.drawBitmap(captureBitmap, 0, screenHeight, paint);

        BitmapUtilsLite.writeToFile(newBmp, new File(userIconPath), 100, Bitmap.CompressFormat.JPEG);
        BitmapUtilsLite.recycleBitmap(newBmp);
        return newBmp;
    }

    /**
     * 保存bitmap到指定目录，bitmap为空时返回目录路径
     *
     */
    public static String saveBitmap(Bitmap bmp, String filePath, String fileName) {
        // Any exception returns null. With a bitmap, it is written as JPEG at quality 100 to
        // filePath/fileName and that file's path is returned; the stream is closed in the inner
        // finally.
        String localpath = "";
        try {
            File eDir = new File(filePath);
            if ( !eDir.exists()) {
                eDir.mkdirs();
            }
            localpath = eDir.getPath();
            if (bmp != null) {
                // 将bitmap保存到本地
                File icon = new File(filePath, fileName);
                localpath = icon.getPath();
                FileOutputStream fos = new FileOutputStream(icon);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return localpath;
    }

    /**
     * Builds <app dir>/video/local_<user id>v6.png; it creates only the video folder, not the
     * file.
     */
    public static String getUserWaterMarkLocalPath(Context ctx) {
        StringBuilder builder = new StringBuilder();
        String folder = builder.append(GlobalFunctionsLite.GetAppDir(ctx)).append(File.separator).append("video").toString();
        File video = new File(folder);
        if (!video.exists()) {
            video.mkdirs();
        }
        LivingLog.d(TAG, "getUserWaterMarkLocalPath:storageFolder:" + folder);
        StringBuilder fileName = new StringBuilder();
        fileName.append(folder).append(File.separator).append("local_")
                .append(UserUtilsLite.getUserId()).append("v6")
                .append(".png");
        return fileName.toString();
    }

    /**
     * Encodes to JPEG only to measure the size, then scales both sides by sqrt(200 KB / size),
     * capped at 1 so nothing is enlarged: an 800 KB encoding gives sqrt(204800 / 819200) = 0.5,
     * which halves width and height.
     */
    public static Bitmap getThumbPic(Bitmap bm){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, output);

        float  s = (float) Math.sqrt(200 * 1024f / output.toByteArray().length);
        s=s>1.0f ? 1.0f:s;

        Matrix matrix = new Matrix();

        matrix.setScale(s, s);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        // Canvas needs a mutable bitmap, and createBitmap may return an immutable one.
        if (!newbm.isMutable()) newbm = newbm.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas=new Canvas(newbm);
        // Blends #af000000 over the whole image with the default source-over mode.
        canvas.drawColor(Color.parseColor("#af000000"));

        output.reset();

        return newbm;
    }

    @TargetApi(14)
    public static Bitmap getVideoThumbnail(String filepath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Paths starting with "http" use the overload with a header map, here empty, which
            // accepts network URLs; other paths are read as local files.
            if (filepath.startsWith("http")) {
                Map<String, String> headers = new HashMap<>();
                mediaMetadataRetriever.setDataSource(filepath, headers);
            } else {
                mediaMetadataRetriever.setDataSource(filepath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (Exception e) {
            LivingLog.e(TAG,"getVideoThumbnail error!",e);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                LivingLog.e(TAG,"getVideoThumbnail error!",e);
            }
        }
        return bitmap;

    }

}
