/*
 * Plays a video file through a hardware decoder: create opens a fixed MP4 path on external storage
 * with MediaExtractor, selects the first video track and configures a MediaCodec that renders to
 * the given Surface. Each decode call pushes at most one sample in and pulls at most one frame out
 * without waiting, and returns a status code. Output is held back one frame through the shared
 * DecodeCache, so the frame shown during a call is the one decoded on the previous call, and
 * get_pts reports that shown frame's timestamp. release frees the extractor and then the codec.
 */
package com.hw.filter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;

import com.norratro.LogMessageUtil;
import com.nativecore.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi") public
class DecodeDemo extends BaseDecoder {

	private static final String TAG = "Decode_Demo_Test";

	private MediaCodec m_codec = null;
	private DecodeCache m_dec_cache = null;

	private ByteBuffer[] m_InputBuffers = null;
	private ByteBuffer[] m_OutputBuffers = null;

	private MediaCodec.BufferInfo m_info = null;

	/**
	 * Set once the first output frame has been cached; after that each new frame pushes the
	 * previously cached one to the screen.
	 */
	private boolean m_first_flag = false;

	private long m_last_avaiableTime = 0;
	/**
	 * When true, create and decode also copy the codec config data and every raw sample into
	 * m_strFile; it starts out false.
	 */
	private boolean m_bIsWriteFile = false;

	private MediaExtractor extractor = null;
	private FileOutputStream m_outputStream = null;
	private String m_strFile = Environment.getExternalStorageDirectory() + "/test.264";
	private String m_path = Environment.getExternalStorageDirectory() + "/demo_video.mp4";
	private int mItemIdx = 0;
	private int m_cnt = 0;
	/**
	 * Presentation time in microseconds of the frame most recently rendered, returned by get_pts.
	 */
	private  long m_pts = 0;

	public DecodeDemo(int Idx){
		mItemIdx=Idx;
	}

	/**
	 * Stop and release sit in separate try blocks, so a stop that throws IllegalStateException
	 * still lets release run; m_codec is cleared only after release succeeds. Always returns 0.
	 */
	private int DestroyCodec() {

		LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
		if(m_codec!=null) {
			try{
				m_codec.stop();
			}catch ( IllegalStateException e){
				e.printStackTrace();
			}

			LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");
			try {
				m_codec.release();
				m_codec=null;
				LogDebug.i(TAG, "20150716 release end");
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
		}
		LogDebug.i(TAG, "20150716 CodecEngineDetroy end");
        return 0;	
	}

	/**
	 * Ignores the stream parameters and returns 0, because create takes the format from the file's
	 * own track.
	 */
	@Override
	public int tras_dec_info(int nMine, int nDecWidth, int nDecHeight, int nExtraSize,
	                         int nSpsSize, int nPpsSize, int bFbrConst) {
		return 0;
	}

	/**
	 * Returns -1 if the file cannot be opened or no decoder exists for the track's mime type;
	 * otherwise starts the codec and keeps its buffer arrays and one reusable BufferInfo for
	 * decode.
	 */
	@Override
	public int create(Surface surface, DecodeCache dec_cache) {
		m_dec_cache=dec_cache;
		if(m_bIsWriteFile){
			try {
				m_outputStream = new FileOutputStream(m_strFile);
				LogDebug.d(TAG, "encoded output will be saved as " + m_strFile);
			} catch (IOException ioe) {
				LogDebug.w(TAG, "Unable to create debug output file " + m_strFile);
				throw new RuntimeException(ioe);
			}
		}
		extractor = new MediaExtractor();
		try {
			extractor.setDataSource(m_path);
		} catch (IOException e) {
			e.printStackTrace();
			extractor.release();
			extractor = null;
			return -1;
		}
		// Only the first track whose mime starts with "video/" is selected and configured, then
		// the loop breaks.
		for (int i = 0; i < extractor.getTrackCount(); i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				extractor.selectTrack(i);
				try {
					m_codec = MediaCodec.createDecoderByType(mime);
				} catch (IOException e) {
					e.printStackTrace();
					return -1;
				}
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if(m_bIsWriteFile) {
	                if (m_outputStream != null) {
	                    // The csd-0 and csd-1 buffers are written before any sample, so the dump
	                    // begins with the stream's parameter data.
	                    ByteBuffer sps = format.getByteBuffer("csd-0");
	                    ByteBuffer pps = format.getByteBuffer("csd-1");
	                    if(sps != null && pps != null) {
		                    byte[] b = new byte[sps.capacity()];
		                    sps.get(b);
		                    try {
		                        m_outputStream.write(b);
		                    } catch (IOException e) {
		                        LogDebug.w(TAG, "failed writing debug data to file");
		                        throw new RuntimeException(e);
		                    }
		                    byte[] c = new byte[pps.capacity()];
		                    pps.get(c);
		                    try {
		                        m_outputStream.write(c);
		                    } catch (IOException e) {
		                        LogDebug.w(TAG, "failed writing debug data to file");
		                        throw new RuntimeException(e);
		                    }
	                    }
	                }
                }
                LogDebug.i(TAG, "extract width: "+width+" height: "+height+" formats: " + format);
				m_codec.configure(format, surface, null, 0/*just for decode*/);
                break;
			}
		}
		m_codec.start();
		m_InputBuffers = m_codec.getInputBuffers();
		m_OutputBuffers = m_codec.getOutputBuffers();
		m_info = new MediaCodec.BufferInfo();
		return 0;
	}

    /**
     * Same value as MediaCodec.BUFFER_FLAG_END_OF_STREAM.
     */
    private static final int BUFFER_FLAG_END_OF_STREAM = 4;
	@Override
	public int decode() {
		long startTime = System.currentTimeMillis();
		// Zero timeout: if no input buffer is free, the input step is skipped and the call goes
		// straight to draining output.
		int inputIndex_int = m_codec.dequeueInputBuffer(0);
		if (inputIndex_int >= 0) {
			int nSampleSize = 0;
			ByteBuffer inputBuf = m_InputBuffers[inputIndex_int];
			nSampleSize = extractor.readSampleData(inputBuf, 0);
			// A negative size means the extractor has no more samples; an empty buffer flagged end
			// of stream is queued and the call returns 1 without draining output.
			if (nSampleSize < 0) {
				LogDebug.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
				m_codec.queueInputBuffer(inputIndex_int, 0, 0, 0,
						BUFFER_FLAG_END_OF_STREAM);
				return 1;
			} else {
				if(m_bIsWriteFile) {
					if (m_outputStream != null) {
		                byte[] b = new byte[nSampleSize];
		                inputBuf.get(b);
		                try {
		                    m_outputStream.write(b);
		                } catch (IOException e) {
		                    LogDebug.w(TAG, "failed writing debug data to file");
		                    throw new RuntimeException(e);
		                }
		            }
				}
				// Offset and size are passed explicitly, so the position moved by the dump copy
				// above does not change what the codec receives; advance then moves to the next
				// sample for the following call.
				m_codec.queueInputBuffer(inputIndex_int, 0, nSampleSize,
						extractor.getSampleTime(), 0);
				extractor.advance();
			}
		}
		int res = m_codec.dequeueOutputBuffer(m_info, 0);
        // A buffer-array change or format change returns 0 and an empty output queue returns 3;
        // only a real buffer index reaches the rendering below.
        if(res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
            m_OutputBuffers = m_codec.getOutputBuffers();
            return 0;
        }else if(res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
			LogDebug.i(TAG, "20160512 Time ------------ New format " + m_codec.getOutputFormat());
            return 0;
        }else if(res == MediaCodec.INFO_TRY_AGAIN_LATER){
            return 3;
        }
		ByteBuffer decBuffer = m_OutputBuffers[res];
        long curTime = System.currentTimeMillis();
		LogMessageUtil.appendAndLog(new StringBuilder().append("20160512test decode CurTime ").append(curTime)
						.append(" diff ").append(curTime - startTime).append(" pts ").append(m_info.presentationTimeUs)
						.append(" from last diff ").append(curTime - m_last_avaiableTime).append(" cnt "), m_cnt++ , TAG);
		m_last_avaiableTime = curTime;

		// keep one decoded frame cached and render the previously cached one
		if(!m_first_flag){
			// On the very first frame nothing is rendered: its index and pts are stored and 18 is
			// returned.
			m_first_flag=true;
			m_dec_cache.cache_info(res,m_info.presentationTimeUs);
			return 18;
		}
		// From the second frame on, the cached buffer is rendered and its pts becomes m_pts, then
		// the new frame takes its place; with frames A then B, the call for A returns 18 and the
		// call for B shows A.
		int idx = m_dec_cache.pop_cache_idx();
		m_pts = m_dec_cache.get_cache_time();
		m_codec.releaseOutputBuffer(idx,true);
		m_dec_cache.cache_info(res, m_info.presentationTimeUs);

		LogDebug.i(TAG,"hw mediacodec pts "+m_pts);

		// Frames whose pts is at most 18000000 microseconds return 6, later frames return 1.
		if(m_info.presentationTimeUs <= 18000000L){
			return 6;
		}else{
			return 1;
		}

	}

	@Override
	public int release() {
		// The extractor is released before the codec and both references are nulled.
		if (extractor != null) {
			extractor.release();
			extractor = null;
		}
		return DestroyCodec();
	}

	@Override
	public long get_pts() {
		return  m_pts;
	}

}
