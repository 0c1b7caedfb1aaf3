/*
 * Shrinks picked photos into files for chat messages. The public entry points read the EXIF
 * orientation and the image bounds, then choose a target width: 1080 for the full image and 300
 * for the thumbnail. The height keeps the aspect ratio. They decode with a power-of-two sample
 * size, scale to that exact size, rotate upright, and write the file under an MD5 of the source
 * path. A private chain of methods passes a working path through currentPhoto. Each step replaces
 * it only after writing a new file. ImageParam carries a path and size, or parses them back from
 * JSON.
 */
package com.bralefen.imchat.pickimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bralefen.utils.BitmapUtilsLite;
import com.bralefen.utils.DiskUtils;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.MD5Util;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageHelper {

	private static ImageHelper sInstance;

	/**
	 * Size limits for the compressImage chain; the public makeCompress methods use their own fixed
	 * widths instead.
	 */
	public int maxWidth = 1080;

	public int maxHeight = 1440;

	/**
	 * A width/height ratio below 0.75 (3:4) marks an image as too tall and routes it to
	 * cropOverHighFile.
	 */
	public static final float WIDTH_HEIGHT_RATIO = 0.75f;

	/**
	 * Working path shared by compressImage, cropFile, cropOverHighFile and scaleFile; each step
	 * reads it and, on success, points it at the file it just wrote.
	 */
	private String currentPhoto;

	private String baseDir;

	private ImageHelper() {
	}

	/**
	 * Creation is guarded by the class lock so concurrent first calls share one instance; the
	 * public maxWidth and maxHeight fields are therefore shared by every caller.
	 */
	public static ImageHelper getInstance() {
		synchronized (ImageHelper.class) {
			if (sInstance == null) {
				sInstance = new ImageHelper();
			}
		}
		return sInstance;
	}

	// 按指定尺寸解码图片
	public Bitmap decodeSampledBitmapFromSd(BitmapFactory.Options options,
			String pathName, int reqWidth, int reqHeight) {
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Callers must already have filled options.outWidth/outHeight with a bounds-only decode,
		// since the sample size is computed from them; a failed decode returns null to the caller.
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		if (bitmap == null) {
			return null;
		}
		// A decoded result always has exactly reqWidth x reqHeight. The sampled decode only lowers
		// memory use before this exact scale.
		return createScaleBitmap(bitmap, reqWidth, reqHeight);
	}

	/**
	 * Scales without filtering; when a new bitmap comes back the source's pixels are released, so
	 * callers must not touch src afterwards.
	 */
	private Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
		Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
		if (src != dst) { // 如果没有缩放，那么不回收
			src.recycle(); // 释放Bitmap的native像素数组
		}
		return dst;
	}

	/**
	 * Example: bounds 4000x3000 and request 1080x810 give halves 2000x1500; the loop doubles to 2
	 * since 1500>810 and 2000>1080, then stops because 750 is not above 810, so decoding yields
	 * 2000x1500. Images already within the request keep 1.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Only the three plain rotation tags map to degrees; mirrored orientations, a missing tag and
	 * any read error all give 0, leaving the image unrotated.
	 */
	private int getBitmapDegree(final String path) {
		int rotate = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		} catch (Exception e) {
		}
		return rotate;
	}

	/*
	 * 旋转图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap src, int degree) {
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap dst = null;
		// On out-of-memory the unrotated source is returned; the source is recycled only when a
		// distinct bitmap was produced, so callers must use just the returned bitmap.
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (dst == null) {
			dst = src;
		}
		if (src != dst) { // 如果是同一个对象，那么不回收
			src.recycle(); // 释放Bitmap的native像素数组
		}
		return dst;
	}

	private String getNewTempImagePath() {
		// The name is baseDir followed by the current time in milliseconds, with no extension.
		return this.baseDir + System.currentTimeMillis();
	}

	/**
	 * Images over either limit go through cropFile; within limits, a ratio below 0.75 goes to
	 * cropOverHighFile, otherwise only an EXIF rotation is baked into a new file. Failed steps
	 * leave currentPhoto at the input path.
	 */
	private String compressImage(String filePath) {

		long timea = System.currentTimeMillis();

		currentPhoto = filePath;
		BitmapUtilsLite.BitmapWH size = BitmapUtilsLite
				.GetBitmapWH(filePath);

		if (size.m_width > maxWidth || size.m_height > maxHeight) {// 超过指定宽高则缩放
			cropFile();
		} else {

			// 如果宽高比例小于0.75, 则需要扩成0.75
			if ((float) size.m_width / size.m_height < WIDTH_HEIGHT_RATIO) {
				cropOverHighFile();
			} else if (BitmapUtilsLite.getBitmapDegree(currentPhoto) > 0) { // 没有超过指定宽高也要处理掉exif的信息
				String tempFilePath = getNewTempImagePath();
				if (BitmapUtilsLite.writeRotateFileByPath(currentPhoto,
						tempFilePath)) {
					// 如果处理exif信息成功
					currentPhoto = tempFilePath;
				}
			}
		}

		long timeb = System.currentTimeMillis() - timea;

		// 如果压缩处理失败，则返回原图
		return currentPhoto;
	}

	/*
	 * 压缩文件
	 * @return bool 是否压缩成功
	 */
	private boolean cropFile() {
		BitmapUtilsLite.BitmapWH size = BitmapUtilsLite
				.GetBitmapWH(currentPhoto);

		// Example: 1000x2000 gives 0.5, below 0.75, so it is fitted to maxHeight; 2160x2000 gives
		// 1.08 and goes to scaleFile.
		if ((float) size.m_width / size.m_height < WIDTH_HEIGHT_RATIO) {
			return cropOverHighFile();
		} else {
			return scaleFile();
		}
	}

	/*
	 * 压缩超高文件
	 * @return bool 是否压缩成功
	 */
	private boolean cropOverHighFile() {
		BitmapUtilsLite.BitmapWH size = BitmapUtilsLite
				.GetBitmapWH(currentPhoto);
		Bitmap photoBmp = BitmapUtilsLite.getRotateBitmapByPath(currentPhoto);
		if (photoBmp != null && !photoBmp.isRecycled()) {
			// The height is fitted to maxHeight, shrinking or enlarging: 1000x2000 gives 0.72 and
			// a 720x1440 canvas, and 300x600 gives 2.4 and also 720x1440.
			float scale = (float) maxHeight / size.m_height;
			int newWidth = (int) (size.m_width * scale);
			// 目标图
			Bitmap compressedBitmap = Bitmap.createBitmap(newWidth, maxHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(compressedBitmap);

			canvas.drawColor(Color.WHITE);

			// 原始图片
			Rect src = new Rect(0, 0, size.m_width, size.m_height);

			// newWidth is the truncated scaled width, so this difference is under one pixel and
			// left works out to 0; the image spans the canvas width.
			int left = (int) ((newWidth - (size.m_width * scale)) / 2);

			// 目标图片，居中
			Rect dst = new Rect(left, 0, (int) (size.m_width * scale) + left,
					maxHeight);

			canvas.drawBitmap(photoBmp, src, dst, null);// 开始将源文件绘制到目标区域，既然是按比例除以的，就要老老实实的等比例相乘，不能做其他的拉伸

			String tempFilePath = getNewTempImagePath();

			// Only a successful write moves currentPhoto to the new file; otherwise false is
			// returned with the path unchanged.
			if (BitmapUtilsLite.writeAndRecycle(compressedBitmap, new File(
					tempFilePath))) {
				currentPhoto = tempFilePath;
				return true;
			}

		}

		return false;
	}

	/*
	 * 压缩文件
	 * @return bool 是否压缩成功
	 */
	private boolean scaleFile() {
		// 取得原始图片的信息
		BitmapUtilsLite.BitmapWH size = BitmapUtilsLite
				.GetBitmapWH(currentPhoto);
		float scale;
		// The width decides when it exceeds maxWidth, otherwise the height: 2160x2000 gives 0.5
		// and 1080x1000. With a ratio of at least 0.75, fitting the width keeps the height within
		// 1440.
		if (size.m_width > maxWidth) {
			scale = (float) maxWidth / size.m_width;
		} else {
			scale = (float) maxHeight / size.m_height;
		}

		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		try {
			// 获得按exif旋转后的图片
			Bitmap bitmap = BitmapUtilsLite.getRotateBitmapByPath(currentPhoto);
			// 获得处理过的图片
			Bitmap compressedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (compressedBitmap != null && !compressedBitmap.isRecycled()) {
				String tempFilePath = getNewTempImagePath();

				if (BitmapUtilsLite.writeAndRecycle(compressedBitmap, new File(
						tempFilePath))) {
					currentPhoto = tempFilePath;
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace(); // OOM
		}
		return false;
	}

	
	/**
	 * Synchronized on the shared instance, so one compression runs at a time. Example: 4000x3000
	 * stored pixels give a 1080x810 target; with EXIF rotate 90 the written file and returned size
	 * are 810x1080. Smaller images are enlarged to width 1080.
	 */
	public synchronized ImageParam makeCompressForOriginalImage(String filePath) {
		int degree = getBitmapDegree(filePath);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This decode only fills outWidth/outHeight; the same options object is reused below so
		// the sample size can be computed from it.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		// 获取这个图片的宽和高
		int originWidth = options.outWidth;
		int originHeight = options.outHeight;
		
		int outWidth = 1080;
		int outHeight = (int) (((double) outWidth / originWidth) * originHeight);
		
		bitmap = decodeSampledBitmapFromSd(options, filePath, outWidth, outHeight);
		if (bitmap == null) {
			return null;
		}
		// Rotation runs after scaling, so it works on the small bitmap, and the dimensions read
		// next already reflect the rotation.
		Bitmap dstBmp = rotateBitmapByDegree(bitmap, degree);
		int dstWidth = dstBmp.getWidth();
		int dstHeight = dstBmp.getHeight();
		// Naming by the MD5 of the source path means compressing the same path again overwrites
		// the earlier file.
		String targetFile = DiskUtils.getTempSDPath() + MD5Util.getMD5code(filePath);
		BitmapUtilsLite.writeAndRecycle(dstBmp, new File(targetFile),100);
		ImageParam param = new ImageParam(targetFile, dstWidth, dstHeight);
		return param;
	}
	
	public synchronized ImageParam makeCompressForThumbImage(String filePath) {
		int degree = getBitmapDegree(filePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		// 获取这个图片的宽和高
		int originWidth = options.outWidth;
		int originHeight = options.outHeight;
		
		// Thumbnails use width 300; for example, 4000x3000 gives 300x225 before rotation.
		int outWidth = 300;
		int outHeight = (int) (((double) outWidth / originWidth) * originHeight);
		
		bitmap = decodeSampledBitmapFromSd(options, filePath, outWidth, outHeight);
		if (bitmap == null) {
			return null;
		}
		Bitmap dstBmp = rotateBitmapByDegree(bitmap, degree);
		int dstWidth = dstBmp.getWidth();
		int dstHeight = dstBmp.getHeight();
		String targetFile = DiskUtils.getThumbSDPath() + MD5Util.getMD5code(filePath);
		BitmapUtilsLite.writeAndRecycle(dstBmp, new File(targetFile),30);
		// Unlike the full image, the url here is the JSON text from buildUrl holding path, width
		// and height.
		ImageParam param = new ImageParam(buildUrl(targetFile, dstWidth, dstHeight), dstWidth, dstHeight);
		return param;
	}
	
	public static class ImageParam {

		public String url;

		public String url2;

		public String sign;

		public String sign2;

		public int width;

		public int height;

		public String json;

		public ImageParam(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		/**
		 * Reads url2 first and falls back to url only when url2 is empty; json keeps the raw text
		 * only when the chosen address begins with "http:", so buildUrl output with a local path
		 * leaves it null. Parse errors are swallowed.
		 */
		public ImageParam(String json) {
			try {
				JSONObject object = new JSONObject(json);

				if (object.has("url2")) {
					url2 = object.optString("url2");
				}

				if (TextUtils.isEmpty(url2)) {
					if (object.has("url")) {
						url = object.optString("url");
						if (url.startsWith("http:")) {
							this.json = json;
						}
					}
				} else {
					if (url2.startsWith("http:")) {
						this.json = json;
					}
				}

				if (object.has("sign2")) {
					sign2 = object.optString("sign2");
				}
				// optString yields an empty string when sign is absent, while sign2 stays null.
				sign = object.optString("sign");

				width = object.optInt("width");
				height = object.optInt("height");
				
				
				// Example with min at 180 px: 90x60 has the larger width, scale 0.5, giving
				// 180x120. Equal sides take the second branch, and 0x0 (missing keys) becomes 0
				// wide and min tall.
				float min =  DisplayUtils.dip2px(60f);
				//判断如果宽高 都小于60dp 则等比例放大到60dp这个尺寸
				if(width < min && height < min) {
					if(width > height) {
						float scale = width / min ;
						height = (int) (height / scale);
						width = (int) min;
					} else {
						float scale = height / min ;
						width = (int) (width / scale);
						height = (int)min;
					}
				}
				

			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Writes exactly the keys that ImageParam(String) reads back: url, width and height.
	 */
	private String buildUrl(String filePath, int width, int height) {
		JSONObject object = new JSONObject();
		try {
			object.put("url", filePath);
			object.put("width", width);
			object.put("height", height);
		} catch (JSONException e) {
		}
		return object.toString();
	}
}
