/*
 * Runs a surface-fed MediaCodec video encoder (H.264 or HEVC) and passes each encoded frame either
 * to a listener or to a native call. tras_enc_param stores the settings, init configures and
 * starts the codec and creates the input surface, and then each encode() call drains whatever
 * output is ready. The first output-format change builds the extradata from the codec's csd
 * buffers. Frames go through pri_write, which sends the extradata once and may put a copy of it in
 * front of key frames. set_eof ends input, and release tears everything down.
 */
package com.hw.filter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;

import com.interf.video_cap_interf;
import com.nativecore.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class EncodeFormal extends BaseEncoder {

	private static final String TAG = "EncodeProc";
	public static final String ENCODER_H264_NAME = "video/avc";
	public static final String ENCODER_HEVC_NAME = "video/hevc";

	private static final String ENCODER_H264_FILE_SUFFIX = "avc.264";
	private static final String ENCODER_HEVC_FILE_SUFFIX = "hevc.265";
	private static final boolean m_bIsTest = false;

	private String mEncoderName = ENCODER_H264_NAME;
	private int mEncoderType = 0;
	private int nEncWidth = 360;
	private int nEncHeight = 640;
	private int nEncBitsRate = 1000000;
	private int nEncFrameRate = 30;
	/**
	 * Passed as KEY_I_FRAME_INTERVAL; init rejects values below -1 and treats 0 or -1 as
	 * all-key-frame mode (m_bTotalKey).
	 */
	private int nEncKeyVal = 2;

	private video_cap_interf m_listen = null;
	/**
	 * Codec config bytes: csd-0 followed by csd-1 for H.264, or csd-0 alone for HEVC. Readers
	 * rewind it so its position is back at 0 after each use.
	 */
	private ByteBuffer m_byteExtra = null;
	private boolean m_bIsReadyExtra = false;
	private MediaCodec mEncoder;
	private int mItemIdx = 0;
	private Surface mInputSurface;
	private MediaCodec.BufferInfo mBufferInfo;
	private MediaFormat mEncodedFormat;
	/**
	 * Set once the extradata has gone out, so it is sent only once, ahead of the first frame.
	 */
	private boolean m_bIsWriteExtra = false;
	private static FileOutputStream m_outputStream = null;
	private boolean m_bTotalKey = false;
	/**
	 * Count of frames sent successfully; key_copy_extra uses it to decide whether all-key-frame
	 * mode still needs the prefix.
	 */
	private int m_nFrameStat = 0;

	/**
	 * Grow-only scratch space: a direct buffer and a heap array of the same nMaxSize, used
	 * together to join extradata and a frame.
	 */
	public class BUF_INFO {
		public ByteBuffer buf;
		public int nMaxSize;
		public byte[] tmp;
	}

	/**
	 * Output of key_copy_extra, which is what pri_write hands to the listener.
	 */
	private ByteBuffer m_buf_data = null;
	private int m_buf_size = 0;
	private BUF_INFO m_buf_info = null;

	/**
	 * Static, so the most recently constructed instance sets the path for all instances.
	 */
	private static String m_strFile = null;
	private int mVideoTrackIndex = -1; // video track index
	private MediaMuxer mMuxer = null;
	private boolean m_isTestMuxer = false;

	// Key frames (flag 0x10) get the extradata prepended unless every frame is a key frame
	// and at least one frame was already sent.
	private int key_copy_extra(ByteBuffer buf_data, int buf_size, int nFlag) {

		// Allocated lazily at 1024 bytes and regrown below only when a joined frame does not fit.
		if (m_buf_info == null) {
			m_buf_info = new BUF_INFO();
			m_buf_info.nMaxSize = 1024;
			m_buf_info.buf = ByteBuffer.allocateDirect(m_buf_info.nMaxSize);
			m_buf_info.tmp = new byte[m_buf_info.nMaxSize];
			LogDebug.e(TAG, "malloc buf info "  + m_buf_info.nMaxSize );
		}

		if ((nFlag & 0x10) != 0
				&& (!m_bTotalKey || m_nFrameStat <= 0)) {
			int n_extra_size = m_byteExtra.capacity();
			int n_total_size = n_extra_size + buf_size;
			// Example: 30 bytes of extradata plus a 2000-byte key frame gives 2030 > 1024, so both
			// arrays are reallocated to exactly 2030. The buffer never shrinks.
			if (n_total_size > m_buf_info.nMaxSize) {
				m_buf_info.buf = null;
				m_buf_info.tmp = null;

				LogDebug.i(TAG, "realloc buf info old size " + m_buf_info.nMaxSize + " new size " + n_total_size);
				m_buf_info.nMaxSize = n_total_size;
				m_buf_info.buf = ByteBuffer.allocateDirect(m_buf_info.nMaxSize);
				m_buf_info.tmp = new byte[m_buf_info.nMaxSize];
			}
			// get and put move the buffers' positions, so the three rewinds afterwards make them
			// readable from 0 again. The scratch buffer's limit stays at its capacity, so readers
			// must use m_buf_size rather than the limit.
			m_byteExtra.get(m_buf_info.tmp, 0, n_extra_size);
			buf_data.get(m_buf_info.tmp, n_extra_size, buf_size);
			m_buf_info.buf.put(m_buf_info.tmp, 0, n_total_size);
			m_byteExtra.rewind();
			buf_data.rewind();
			m_buf_info.buf.rewind();

			m_buf_data = m_buf_info.buf;
			m_buf_size = n_total_size;
		}
		else {
			// Frames that don't get the prefix are passed on as the codec's own buffer, without a
			// copy.
			m_buf_data = buf_data;
			m_buf_size = buf_size;
			LogDebug.e(TAG, "not key frame, not copy or m_bTotalKey " + m_bTotalKey + " bFrameStat "
					+ m_nFrameStat );
		}

		return 0;
	}

	/**
	 * Fails with -1 when no extradata exists yet, and proc passes that up as an error. On the
	 * native path the raw buffer is sent, not the prefixed copy. pts is passed as both timestamps.
	 */
	private int pri_write(ByteBuffer buf_data, long pts, long dts, int flag) {
		int nRet = pri_write_extradata();

		if (nRet >= 0) {
			LogDebug.e(TAG, "test2016 write mdat pts " + pts + " size "
					+ mBufferInfo.size);
			key_copy_extra(buf_data, mBufferInfo.size, flag);

			if (m_listen != null) {
				m_listen.onCapEs(m_buf_data, m_buf_size, pts, pts, flag);
			} else {
				nRet = SetTrasInputInfo(flag, buf_data, mBufferInfo.size, pts, pts);
				if (nRet < 0) {
					return nRet;
				}
			}
			// Counted only after a successful send, including the listener path.
			m_nFrameStat++;
		}
		return nRet;
	}

	/**
	 * Sends the extradata with flag 1, zero timestamps and its capacity as the size.
	 */
	private int pri_write_extradata() {
		int nRet = 0;

		if (m_byteExtra == null) {
			return -1;
		}

		if (!m_bIsWriteExtra) {
			LogDebug.i(TAG,
					"test2016 write extradata size " + m_byteExtra.capacity());
			if (m_listen != null) {
				m_listen.onCapEs(m_byteExtra, m_byteExtra.capacity(), 0, 0, 1);
			} else {
				nRet = SetTrasInputInfo(1, m_byteExtra, m_byteExtra.capacity(), 0, 0);
				if (nRet < 0) {
					return nRet;
				}
			}
			m_bIsWriteExtra = true;
		}

		return nRet;
	}

	/**
	 * Non-blocking drain with a zero timeout that loops over every output buffer ready right now.
	 * It returns 3 when nothing more is ready, 1 after end of stream, or a negative value on
	 * error; it never returns 0.
	 */
	private int proc() {
		System.currentTimeMillis();
		ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
		int bDrain = 0;
		while (bDrain == 0) {
			int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
			if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
				// no output available yet
				return 3;
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				// not expected for an encoder
				encoderOutputBuffers = mEncoder.getOutputBuffers();
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// should happen before receiving buffers, and should only
				// happen once
				mEncodedFormat = mEncoder.getOutputFormat();
				LogDebug.i(TAG, "test2016 output format changed: "
						+ mEncodedFormat);
				// Builds the extradata here, before any frame arrives, because pri_write depends
				// on it.
				encoderStatus = write_header();
				if (encoderStatus < 0) {
					return encoderStatus;
				}

				test_debug_write_header();
				// The muxer must add its track from the output format, which only exists after
				// this event.
				initMuxer();
			} else if (encoderStatus < 0) {
				return -1;
			} else {
				ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
				if (encodedData == null) {
					return -1;
				}
				// Config buffers are skipped by setting their size to 0, but they still fall
				// through to releaseOutputBuffer; the extradata comes from the output format
				// instead.
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					LogDebug.e(TAG,
							"test2016 ignoring BUFFER_FLAG_CODEC_CONFIG");
					mBufferInfo.size = 0;
				}
				if (mBufferInfo.size != 0) {
					// Narrows the view to the payload the codec reported.
					encodedData.position(mBufferInfo.offset);
					encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
					int write = 0;
					if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
						// Key frames get 0x18, which includes the 0x10 bit that key_copy_extra
						// tests; other frames get 0x8.
						write |= 0x18;
					} else {
						write |= 0x8;
					}

					int nWrite = pri_write(encodedData,
							mBufferInfo.presentationTimeUs / 1000,
							mBufferInfo.presentationTimeUs / 1000, write);
					if (nWrite < 0) {
						return nWrite;
					}
					test_debug_write_mdat(encodedData);
					writeMuxer(encodedData);
				}
				// Every dequeued buffer is returned to the codec, even one with size 0.
				mEncoder.releaseOutputBuffer(encoderStatus, false);
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					LogDebug.w(TAG, "test2016 encode end of stream");
					bDrain = 1;
					if (m_listen != null) {
						m_listen.onEof();
					}
				} else {
					bDrain = 0;
				}
			}
		}
		return bDrain;
	}

	private void releaseMuxer() {
		if(!m_isTestMuxer) {
			return;
		}
		if (mMuxer != null) {
			mMuxer.stop();
			mMuxer.release();
			mMuxer = null;
		}
	}

	private void test_debug_write_header() {
		if (mEncoderType == 0) {
			test_debug_write_h264_header();
		} else {
			test_debug_write_hevc_header();
		}
	}

	private void test_debug_write_h264_header() {
	}

	private void test_debug_write_hevc_header() {
	}

	private void test_debug_write_mdat(ByteBuffer encodedData) {
	}

	/**
	 * mEncoderType 0 selects H.264; any other value selects HEVC.
	 */
	private int write_header() {
		if (mEncoderType == 0) {
			return write_h264_header();
		} else {
			return write_hevc_header();
		}
	}

	/**
	 * Needs both csd-0 and csd-1 and returns -1 if either is missing. m_bIsReadyExtra is set only
	 * on success.
	 */
	private int write_h264_header() {
		int nRet = 0;

		nRet = -1;
		do {
			ByteBuffer csd_0 = mEncodedFormat.getByteBuffer("csd-0");
			if (csd_0 == null) {
				break;
			}
			ByteBuffer csd_1 = mEncodedFormat.getByteBuffer("csd-1");
			if (csd_1 == null) {
				break;
			}

			if (m_byteExtra != null) {
				m_byteExtra = null;
			}
			m_byteExtra = ByteBuffer.allocateDirect(csd_0.capacity()
					+ csd_1.capacity());
			if (m_byteExtra == null) {
				break;
			}
			nRet = combine_extradata(csd_0, csd_1, m_byteExtra);
			if (nRet >= 0) {
				LogDebug.i(TAG, "write extra");
				m_bIsReadyExtra = true;
			}
		} while (false);

		return nRet;
	}

	/**
	 * HEVC config arrives in csd-0 alone.
	 */
	private int write_hevc_header() {
		int nRet = 0;

		nRet = -1;
		do {
			ByteBuffer csd_0 = mEncodedFormat.getByteBuffer("csd-0");
			if (csd_0 == null) {
				break;
			}

			if (m_byteExtra != null) {
				m_byteExtra = null;
			}
			m_byteExtra = ByteBuffer.allocateDirect(csd_0.capacity());
			if (m_byteExtra == null) {
				break;
			}
			nRet = combine_extradata(csd_0, m_byteExtra);
			if (nRet >= 0) {
				LogDebug.i(TAG, "write extra");
				m_bIsReadyExtra = true;
			}
		} while (false);

		return nRet;
	}

	/**
	 * Copies each source's whole backing array one after the other, then rewinds so readers start
	 * at 0.
	 */
	private int combine_extradata(ByteBuffer sps, ByteBuffer pps,
			ByteBuffer extra) {
		extra.put(sps.array());
		extra.put(pps.array());
		extra.rewind();
		return 0;
	}

	private int combine_extradata(ByteBuffer sps, ByteBuffer extra) {
		extra.put(sps.array());
		extra.rewind();
		return 0;
	}

	private native int SetTrasInputInfo(int flag, ByteBuffer buffer, int size,
			long pts, long dts);

	/**
	 * HEVC is chosen only when is_hevc is exactly 1; any other value selects H.264.
	 */
	public EncodeFormal(int item_id, int is_hevc) {
		mItemIdx = item_id;
		if (is_hevc == 1) {
			mEncoderType = 1;
			mEncoderName = ENCODER_HEVC_NAME;
			m_strFile = Environment.getExternalStorageDirectory() + "/"
					+ ENCODER_HEVC_FILE_SUFFIX;
		} else {
			mEncoderType = 0;
			mEncoderName = ENCODER_H264_NAME;
			m_strFile = Environment.getExternalStorageDirectory() + "/"
					+ ENCODER_H264_FILE_SUFFIX;
		}
	}

	/**
	 * Runs only when m_isTestMuxer is set, and then adds the track before start, as MediaMuxer
	 * requires.
	 */
	private void initMuxer() {
		if(!m_isTestMuxer)
			return;
		
		if (mMuxer == null) {
			try {
				mMuxer = new MediaMuxer("/mnt/sdcard/test.mp4",
						MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		if (mMuxer != null) {
			MediaFormat newFormat = mEncoder.getOutputFormat();
			LogDebug.i(TAG,
					new StringBuilder("output format changed new format: ")
							.append(newFormat.toString()).toString());
			mVideoTrackIndex = mMuxer.addTrack(newFormat);
			mMuxer.start();
		}
	}

	/**
	 * Resets position and limit because key_copy_extra rewinds the frame buffer to 0, not to its
	 * offset.
	 */
	private void writeMuxer(ByteBuffer outputData) {
		if (!m_isTestMuxer || outputData == null)
			return;
		outputData.position(mBufferInfo.offset);
		outputData.limit(mBufferInfo.offset + mBufferInfo.size);
		mMuxer.writeSampleData(mVideoTrackIndex, outputData, mBufferInfo);
		LogDebug.i(
				TAG,
				"sent " + mBufferInfo.size + " bytes to muxer..."
						+ "pts " + mBufferInfo.presentationTimeUs);
	}

	@Override
	public int encode() {
		int nRet = 0;
		try {
			nRet = proc();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			nRet = -1;
		}
		return nRet;
	}

	@Override
	public int set_eof() {
		int nRet = 0;
		try {
			if (mEncoder != null) {
				mEncoder.signalEndOfInputStream();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			nRet = -1;
		}
		return nRet;
	}

	@Override
	public void set_listen(video_cap_interf video_listen) {
		m_listen = video_listen;
	}

	@Override
	public int adjust_bitrate(int targetBitrate) {
		int ret = -1;
		do {
			if (mEncoder == null) {
				LogDebug.e(TAG, "adjust bitrate fail encoder null");
				break;
			}
			LogDebug.i(TAG, "adjust bitrate encoder targetBitrate "
					+ targetBitrate);
			Bundle param = new Bundle();
			param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, targetBitrate);
			mEncoder.setParameters(param);
			ret = 0;
		} while (false);
		return ret;
	}

	@Override
	public int init() {
		int nRet = -1;
		do {
			if (nEncWidth <= 0 || nEncHeight <= 0 || nEncBitsRate <= 0
					|| nEncFrameRate <= 0 || nEncKeyVal < -1) {
				LogDebug.i(TAG, "encode init param err");
				break;
			}

			// A key interval of 0 or -1 turns on all-key-frame mode.
			if (nEncKeyVal <= 0) {
				m_bTotalKey = true;
			}

			try {
				MediaFormat format = MediaFormat.createVideoFormat(
						mEncoderName, nEncWidth, nEncHeight);
				if (format == null) {
					break;
				}

				format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
				format.setInteger(MediaFormat.KEY_BIT_RATE, nEncBitsRate);
				format.setInteger(MediaFormat.KEY_FRAME_RATE, nEncFrameRate);
				format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, nEncKeyVal);
				LogDebug.d(TAG, "mediacodecInstance encode hashcode "
						+ hashCode() + " format: " + format);
				mBufferInfo = new MediaCodec.BufferInfo();
				mEncoder = MediaCodec.createEncoderByType(mEncoderName);
				if (mEncoder == null) {
					break;
				}

				int flag = MediaCodec.CONFIGURE_FLAG_ENCODE;
				mEncoder.configure(format, null, null, flag);
				mInputSurface = mEncoder.createInputSurface();
				if (mInputSurface == null) {
					break;
				}
				mEncoder.start();
				LogDebug.i(TAG, "mediacodecInstance encode start success ");
				nRet = 0;
			} catch (IllegalStateException e) {
				LogDebug.e(TAG, "mediacodecInstance IllegalStateException ");
				e.printStackTrace();
				nRet = -1;
				break;
			} catch (Exception e) {
				LogDebug.e(TAG, "mediacodecInstance Exception ");
				e.printStackTrace();
				nRet = -1;
				break;
			}
		} while (false);
		return nRet;
	}

	@Override
	public int release() {
		LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
		if (mEncoder != null) {
			{
				try {
					mEncoder.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");
			}
			{
				try {
					mEncoder.release();
					mEncoder = null;
					LogDebug.i(TAG, "20150716 release end");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			if (mInputSurface != null) {
				LogDebug.i(
						TAG,
						new StringBuilder("20170417 mInputSurface hash ")
								.append(mInputSurface.hashCode()).toString());
				mInputSurface.release();
				mInputSurface = null;
			}
			if (m_byteExtra != null) {
				m_byteExtra = null;
			}
		}
		releaseMuxer();
		mBufferInfo = null;
		LogDebug.i(TAG, "20150716 CodecEngineDetroy end");
		return 0;
	}

	@Override
	public void start_record() {
		LogDebug.i(TAG, "test2016 start_record=====");
	}

	@Override
	public int get_width() {
		return nEncWidth;
	}

	@Override
	public int get_height() {
		return nEncHeight;
	}

	/**
	 * Takes effect only if called before init; no checks happen here, since init validates the
	 * values.
	 */
	@Override
	public int tras_enc_param(int nVidWidth, int nVidHeight, int nVidBitsRate,
			int nVidFrameRate, int nVidKeyInterval) {
		nEncWidth = nVidWidth;
		nEncHeight = nVidHeight;
		nEncBitsRate = nVidBitsRate;
		nEncFrameRate = nVidFrameRate;
		nEncKeyVal = nVidKeyInterval;
		return 0;
	}

	/**
	 * Null until init succeeds and again after release.
	 */
	@Override
	public Surface getInputSurface() {
		return mInputSurface;
	}

	@Override
	public ByteBuffer get_vid_extra() {
		if (mEncoder != null && m_bIsReadyExtra) {
			return m_byteExtra;
		}
		return null;
	}
}
