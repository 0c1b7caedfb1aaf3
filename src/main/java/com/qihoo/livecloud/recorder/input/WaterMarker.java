/*
 * Blends a bitmap watermark with per-pixel alpha into NV21 frames in place. enableWaterMark checks
 * the bitmap, rotates it to match _rotate, places it inside the _bgw by _bgh frame and converts it
 * through transformARGB2NV21 into _nv21Array and _alphaArray. addWaterMark then reads those arrays
 * for each frame. All state is static, so every instance and both static methods share one
 * watermark, and setMediaSetting must run before enableWaterMark for placement to use the current
 * rotation and frame size.
 */
package com.qihoo.livecloud.recorder.input;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.tools.Logger;

public class WaterMarker {

	private static final String TAG = "WaterMark";

	/**
	 * Defaults of 1280 by 720 and rotation 90 apply until setMediaSetting overwrites them.
	 */
	public static int _bgw = 1280;//背景宽
	public static int _bgh = 720;//背景高
	public static int _w;//shuiyinwidth
	public static int _h;//shuiyinheight
	public static int _x;//shuiyinleft
	public static int _y;//shuiyintop
	/**
	 * _nv21Array holds the mark as a w*h Y plane followed by interleaved V,U bytes; _alphaArray
	 * holds one alpha byte per mark pixel in the same row order.
	 */
	public static byte[] _nv21Array;
	public static float _alpha;
	public static byte[] _alphaArray;
	public static boolean _doWatermark;
	public static int _rotate = 90;//旋转角度

	@Deprecated
	public void setMediaSetting(MediaSettings mediaSetting) {
        // Only rotation and frame size change here; an existing watermark keeps its old position
        // until enableWaterMark runs again.
        _rotate = mediaSetting.getRotate();
        _bgw = mediaSetting.getSourceWidth();
        _bgh = mediaSetting.getSourceHeight();
    }

	/**
	 * 在nv21格式的原始数据里添加水印并直接改动原数据
	 * @param data Nv21格式原数据
	 * @param width 原数据宽
	 * @param height 原数据高
	 */
	@Deprecated
	public static void addWaterMark(byte[] data, int width, int height)
	{
		if(!_doWatermark)
		{	
			return;			
		}

		int x = _x;
		int y = _y;
		int w = _w;
		int h = _h;
		byte[] buffer = _nv21Array;
		byte[] alpha = _alphaArray;

		//nv21格式
		int pos_uv = width * height + (y / 2) * width + x;

		int bufferSize = w * h;

		//从左到右从上到下的循环
		int index = 0;
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {

				//Y  =((R *  66 + G *  129 + B *  25 + 128) >> 8) + 16
				int srcY = ((buffer[index] & 0xFF) - 16);

				// Weights divide by 256 rather than 255: with alpha 255 and mark Y 235,
				// ((255*219)>>8) + 0 + 16 gives 234.
				int alphaY = (alpha[index] & 0xFF);

				//原图位置
				int subY = j + y * width + x;

				// subY = (y + i) * width + x + j, the frame pixel under mark pixel (j, i).
				subY = subY + width * i;

				//调和后的Y
				int blendY = ((alphaY * srcY) >> 8) + (((data[subY] & 0xFF) - 16) * (255 - (alpha[index] & 0xFF)) >> 8) + 16;

				if (blendY < 0) {
					blendY = 0;
				} else if (blendY > 255) {
					blendY = 255;
				}

				data[subY] = (byte) blendY;
				++index;
			}
		}

		index = 0;
		int pos = 0;
		// pos_uv points at chroma row y/2, byte x; each VU row has width bytes, so x acts as a
		// byte offset, and an even x keeps mark V bytes over frame V bytes.
		for (int i = 0; i < h / 2; i++) {

			for (int j = 0; j < w; j++) {
				int srcUV = (buffer[bufferSize + index] & 0xFF);

				// index never resets and pos grows by w per row, so pos + index = 2*i*w + j, the
				// alpha of mark row 2i at byte column j; i=1, j=3 reads alpha[2w+3].
				int alphaUV = (alpha[pos + index] & 0xFF);
				int subUV = j + pos_uv;

				subUV = subUV + width * i;

				//调和后的UV
				int blendUV = ((alphaUV * srcUV + ((data[subUV] & 0xFF) * (255 - alphaUV))) >>> 8);

				if (blendUV < 0) {
					blendUV = 0;
				} else if (blendUV > 255) {
					blendUV = 255;
				}

				data[subUV] = (byte) blendUV;

				++index;
			}
			pos += w;
		}

	}

	/**
	 * @param enable 是否启用水印
	 * @param bmp 水印原图,必须带有透明通道
	 * @param left 距离顶点的距离和当前旋转角度有关系
	 * @param top 距离顶点的距离和当前旋转角度有关系
	 * @param alpha 透明系数(0~1)
	 */
	@Deprecated
	public void enableWaterMark(boolean enable, Bitmap bmp, int left, int top, float alpha) {

		// Cleared first so every early return, an OutOfMemoryError during rotation included,
		// leaves addWaterMark doing nothing.
		_doWatermark = false;

		if(!enable){
			_doWatermark = false;
			return;
		}

		if (!bmp.hasAlpha()) {
			_doWatermark = false;
			return;
		}
		
		//宽高必须为2的倍数,否则奇数位会画不出来 
		if (bmp.getWidth() % 2 != 0 || bmp.getHeight() % 2 != 0) {
			_doWatermark = false;
			return;
		}

		Bitmap resizeBmp = bmp;
		
		switch(_rotate)
		{
		/**
		 * 横屏
		 */
		case 0:
			_w = bmp.getWidth();
			_h = bmp.getHeight();
			_x = left;
			_y = top;

			// The >= test also rejects a mark whose right or bottom edge lands exactly on the
			// frame edge.
			if (_x + _w >= _bgw || _y + _h >= _bgh || _x < 0 || _y < 0) {
				_doWatermark = false;
				if (Logger.LOG_ENABLE) {
					Logger.e(TAG, "enableWaterMark _x:" + _x + "_w:" + _w
							+ "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
				}
				return;
			}
			break;
		// Turning by 270 degrees swaps width and height: a 100x40 bitmap with left 20, top 30 in
		// 1280x720 becomes 40x100 at _x 30, _y 720-20-100 = 600, and passes since 70 < 1280 and
		// 700 < 720.
		case 90:
			Matrix m90 = new Matrix();
			m90.setRotate(270, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
			try {
				resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m90, true);
			} catch (OutOfMemoryError e) {
				return;
			}
			_w = resizeBmp.getWidth();
			_h = resizeBmp.getHeight();
			_x = top;
			_y = _bgh - left - _h;
			if (_x + _w >= _bgw || _y + _h >= _bgh || _x < 0 || _y < 0) {
				_doWatermark = false;
				if (Logger.LOG_ENABLE) {
					Logger.e(TAG, "enableWaterMark _x:" + _x + "_w:" + _w
							+ "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
				}
				return;
			}
			break;

		case 180:
			Matrix m180 = new Matrix();
			m180.setRotate(180, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
			try {
				resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m180, true);
			} catch (OutOfMemoryError e) {
				return;
			}
			_w = resizeBmp.getWidth();
			_h = resizeBmp.getHeight();
			_x = _bgw - left - _w;
			_y = _bgh - top - _h;
			if (_x + _w >= _bgw || _y + _h >= _bgh || _x < 0 || _y < 0) {
				_doWatermark = false;
				if (Logger.LOG_ENABLE) {
					Logger.e(TAG, "enableWaterMark _x:" + _x + "_w:" + _w
							+ "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
				}
				return;
			}
			break;

		case 270:
			Matrix m270 = new Matrix();
			m270.setRotate(90, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
			try {
				resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m270, true);
			} catch (OutOfMemoryError e) {
				return;
			}
			_w = resizeBmp.getWidth();
			_h = resizeBmp.getHeight();
			_x = _bgw - top - _h;
			_y = left;
			if (_x + _w >= _bgw || _y + _h >= _bgh || _x < 0 || _y < 0) {
				_doWatermark = false;
				if (Logger.LOG_ENABLE) {
					Logger.e(TAG, "enableWaterMark _x:" + _x + "_w:" + _w
							+ "_y:" + _y + "_h:" + _h + "_bgw:" + _bgw + "_bgh:" + _bgh);
				}
				return;
			}
			break;
		default:
			// Any rotation other than 0, 90, 180 or 270 disables the watermark.
			_doWatermark = false;
			return;

		}

		_doWatermark = true;
		_alpha = alpha ;
		getNV21fromBitmap(_w, _h, resizeBmp);
	}
	
	public static void transformARGB2NV21(byte[] outNv21, byte[] outAlpha,
			int[] input, int width, int height) {

		int frameSize = width * height;

		int yIndex = 0;
		int uvIndex = frameSize;

		int a, R, G, B, Y, U, V;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				a = (input[index] >> 24) & 0xff;
				R = (input[index] >> 16) & 0xff;
				G = (input[index] >> 8) & 0xff;
				B = input[index] & 0xff;

				// Integer BT.601 limited-range coefficients; the +128 rounds before the shift by
				// 8.
				Y = ((66 * R + 129 * G + 25 * B + 128) >>> 8) + 16;

				outNv21[yIndex++] = (byte) ((Y < 0) ? 0 : (Y > 255 ? 255 : Y));
				// With j even, j*width is even, so index%2 == 0 means i is even: one V,U pair per
				// 2x2 block, from its top-left pixel, which fills exactly frameSize/2 chroma bytes
				// for even dimensions.
				if (j % 2 == 0 && index % 2 == 0) {
					//Cb (U)
					U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
					//Cr (V)
					V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

					// NV21: V 在前, U 在后
					outNv21[uvIndex++] = (byte) ((V < 0) ? 0 : (V > 255 ? 255	: V));
					outNv21[uvIndex++] = (byte) ((U < 0) ? 0 : (U > 255 ? 255	: U));
				}

				index++;

				outAlpha[j * width + i] = (byte) a;
			}
		}
	}

	@Deprecated
	public void getNV21fromBitmap(int w, int h, Bitmap bmp) {

		//取得原始argb
		int bufferSize = w * h;

		// Stride w reads the bitmap row by row, so w and h must equal the bitmap's own size.
		int[] input = new int[bufferSize];
		bmp.getPixels(input, 0, w, 0, 0, w, h);

		// A 40x100 mark gives 4000 Y bytes plus 2000 chroma bytes, 6000 in all; each call replaces
		// both shared arrays.
		_nv21Array = new byte[bufferSize * 3 / 2];
		_alphaArray = new byte[bufferSize];

		transformARGB2NV21(_nv21Array, _alphaArray, input, w, h);

		// Recycles the bitmap passed in, except at rotate 0, where enableWaterMark passes the
		// caller's own bitmap.
		if (_rotate != 0) {
			bmp.recycle();
		}
	}

}
