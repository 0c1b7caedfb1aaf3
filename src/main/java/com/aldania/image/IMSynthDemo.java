/*
 * Plays a fixed sequence of PNG images as video frames onto a Surface wrapped around a caller's
 * SurfaceTexture. begin builds a list of 27 image paths, each stamped with its time at 8 fps. Each
 * procFrame decodes the next image, resizes the texture buffer to the bitmap, draws it, and
 * advances the index and the reported position. setSurfaceTexture and procFrame share the Surface
 * under the object's lock, so the surface cannot be swapped mid-draw. The expected order is
 * setSurfaceTexture and begin, then procFrame until it returns 1, with reset before another begin
 * and release last.
 */
package com.aldania.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.support.v4.media.a_2;
import android.view.Surface;

import androidx.compose.runtime.d_2;

import app.logging.StringBuilderFactory;

import com.norratro.LogMessageUtil;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;

public class IMSynthDemo extends IMAbstractSynth {

	public class Img_Info {
		public String  url;
		public int   nTime;
	}

	private static final String TAG = "IMSynthDemo";
	private int m_cnt = 27;
	private int m_frameRate = 8; //8fps
	private int m_nWidth = 0;
	private int m_nHeight = 0;
	private SurfaceTexture m_surfaceTexture = null;
	private Surface m_surface = null;
	private int m_nCurrentIdx = 0;
	/**
	 * SRC mode copies the bitmap pixels, alpha included, over the canvas instead of blending them
	 * with the previous frame.
	 */
	private Paint m_paint = new Paint();
	private int m_nDuration = -1;
	private int m_nCurrentPos = -1;

	private ArrayList<Img_Info> m_list = null;


	public IMSynthDemo()
	{
		m_list = new ArrayList<Img_Info>();
		m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	};

	private void clean()
	{
		m_list.clear();
	}

	/**
	 * The path and the 1-based frame number are passed with the ".png" suffix to d_2.a; begin
	 * calls this with 1 to 27.
	 */
	private String  getNextImage( final String i_path, int i_frame_no)
	{
		String path  =  d_2.a(i_path,i_frame_no,".png");
		return path;

	}

	private void pri_change_surface(int i_nWidth, int i_nHeight)
	{
		// The buffer size is set only when the bitmap size changes, so frames of the same size
		// skip the call.
		if (m_nWidth != i_nWidth || m_nHeight != i_nHeight )
		{
			m_nWidth = i_nWidth;
			m_nHeight = i_nHeight;
			m_surfaceTexture.setDefaultBufferSize(m_nWidth, m_nHeight);
			LogMessageUtil.appendAndLog(new StringBuilder().append("setDefaultBufferSize width ").append(m_nWidth).append(" height "), m_nHeight, TAG);
		}
	}


	@Override
	public int begin(String i_path) {
		int nDuration = 0;
		for (int i = 0; i < m_cnt; i++)
		{

			Img_Info img_info = new Img_Info();
			String path = getNextImage(i_path, i + 1);
			img_info.url = path;
			// Start time of frame i is 1000 * i / 8, e.g. 0, 125, 250 ms, up to 3250 ms for the
			// last frame (i = 26).
			img_info.nTime = ((1000 * i)/m_frameRate);
			// Entries are appended, so a second begin without reset would leave the old list in
			// front of the new one.
			m_list.add(img_info);
			// The duration is the clip length, the end of the last frame. With the defaults that
			// is 27 × 1000 / 8 = 3375 ms.
			nDuration = (1000 * (i + 1)) / m_frameRate;
			LogMessageUtil.appendAndLog(a_2.a("begin i ", i, " time "), img_info.nTime, TAG);

		}
		m_nCurrentIdx = 0;
		m_nDuration = nDuration;
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		//Image的进度是按照时间轴走的,不是按照帧走的.
		return m_nCurrentPos;
	}

	@Override
	public int getDuration() {
		return m_nDuration;
	}

	@Override
	public int getPreRendTime() {
		return m_list.get(m_nCurrentIdx).nTime;
	}

	@Override
	public int getWidth()
	{
		return 0;
	}

	@Override
	public int getHeight()
	{
		return 0;
	}


	@Override
	public boolean isEOF() {
		return m_nCurrentIdx >= m_cnt - 1;
	}

	@Override
	public int procFrame() {
		LogMessageUtil.appendAndLog(StringBuilderFactory.create("proFrame currentIdx "), m_nCurrentIdx, TAG);
		// Return codes: 1 once all 27 frames are drawn, 3 without a surface, -1 if the image fails
		// to decode, 0 after a frame is drawn.
		if (m_nCurrentIdx  >= m_cnt)
		{
			return 1;
		}
		int nRet = 0;
		synchronized (this)
		{
			if (m_surfaceTexture == null|| m_surface == null)
			{
				return 3;
			}
			Img_Info img_info = m_list.get(m_nCurrentIdx);
			Bitmap bmp = BitmapFactory.decodeFile(img_info.url);
			if (bmp == null)
			{
				// The index is not advanced on a failed decode, so the next call retries the same
				// image.
				nRet = -1;
			} else {
				pri_change_surface(bmp.getWidth(), bmp.getHeight());
				if (m_surface != null) {
					Canvas canvas = m_surface.lockCanvas(null);

					canvas.drawBitmap(bmp, 0, 0, m_paint);

					m_surface.unlockCanvasAndPost(canvas);
				}
				bmp.recycle();
				// The position jumps to the drawn frame's start time; it stays -1 until the first
				// frame is drawn.
				m_nCurrentPos = img_info.nTime;
				LogDebug.i(TAG, "proFrame render currentIdx " + m_nCurrentIdx);
				m_nCurrentIdx++;
			}
		}
		return nRet;
	}

	@Override
	public void release()
	{
		clean();
		if (m_surface != null)
		{
			// Only the Surface made here is released; the SurfaceTexture belongs to the caller and
			// is not released here.
			m_surface.release();
			m_surface = null;
		}
		m_list = null;
		m_paint = null;
		LogDebug.i(TAG,"release");
	}

	@Override
	public void reset() {
		clean();		
		LogDebug.i(TAG,"reset");
	}

	@Override
	public void setSurfaceTexture(SurfaceTexture i_surface_texture) {
		synchronized (this)
		{
			m_surfaceTexture = i_surface_texture;
			if (m_surfaceTexture != null)
			{
				// The previous Surface is released before a new one wraps the texture; a null
				// texture leaves m_surface in place, but procFrame then returns 3.
				if (m_surface != null)
					m_surface.release();
				m_surface = new Surface(m_surfaceTexture);
				LogDebug.i(TAG, "setsurfaceTexture");
			}

		}
	}

}
