/*
 * Decodes the first video track of a media source onto a Surface with MediaCodec on a background
 * thread, and can also copy the compressed samples to a file on external storage. CodecCreate
 * opens that file, picks the track, configures and starts the decoder, caches its buffer arrays
 * and starts MediaCodecThread. The thread moves samples from the extractor into input buffers and
 * releases decoded output buffers to the Surface. It stops at end of stream or when asked to stop.
 * CodecEngineDetroy asks the thread to stop, waits for it to exit, then closes the file and
 * releases the extractor and the codec. The two volatile flags are the handshake between the
 * caller and the thread.
 */
package com.seldavel;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;

import com.nativecore.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class hwTest {
	private static final String TAG = "CodecEngine";
	private MediaCodec m_codec = null;
	private ByteBuffer[] m_InputBuffers = null;
	private ByteBuffer[] m_OutputBuffers = null;
	private MediaCodec.BufferInfo m_info = null;
	private boolean m_bIsWriteFile = true;
	/**
	 * Set by waitTestEnd to ask the decode loop to exit; the loop checks it at the top of each
	 * pass.
	 */
	private volatile boolean m_IsThreadStop = false;
	/**
	 * Starts true, meaning no thread is running. CodecCreate clears it just before starting the
	 * thread, and the thread sets it again on exit.
	 */
	private volatile boolean m_ThreadStop = true;
	private boolean m_bIsFirstFrame = true;
	private FileOutputStream m_outputStream = null;
	private String m_strFile = Environment.getExternalStorageDirectory() + "/test.264";
	/**
	 * Runs in a loop: queue at most one input sample, then poll once for output, then sleep 10 ms
	 * if neither step made progress.
	 */
	public class MediaCodecThread extends Thread {
		public boolean m_isStartRender = false;
		public boolean m_isFirst = true;
		public boolean m_isSleep = false;
		public int m_inCnt = 0;
		public int m_outCnt = 0;
		@Override
		public void run() {
			int inputBufIndex = 0;
			// Becomes true once end of stream has been queued; from then on the loop only drains
			// output.
			boolean isEmitOK = false;
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			while (!Thread.interrupted() && (false == m_IsThreadStop)) {
				
				m_isSleep = false;
				if(!isEmitOK) {
					// The timeout is in microseconds, so this is a near-immediate poll; a negative
					// index means no input buffer is free yet.
					inputBufIndex = m_codec.dequeueInputBuffer(10);
					if (inputBufIndex >= 0) {
						ByteBuffer dstBuf = m_InputBuffers[inputBufIndex];
						int sampleSize = extractor.readSampleData(dstBuf, 0);
				
						LogDebug.d(TAG,"20160308 extractor readSampleData sampleSize " + sampleSize + " buffer capabilitey " + dstBuf.capacity() + " inputCnt " + m_inCnt++);
						// A negative size means there are no more samples. An empty buffer flagged
						// as end of stream lets the decoder flush and later flag its last output.
						if (sampleSize < 0) {
							LogDebug.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
						m_codec.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							isEmitOK = true;
						} else {
						
							if(m_isFirst) {
								LogDebug.i(TAG,"time first input code: " + System.currentTimeMillis() );
								m_isFirst = false;
							}
							if (m_bIsWriteFile && m_outputStream != null) {
								byte[] tmp = new byte[sampleSize];
								dstBuf.get(tmp);
								try {
									m_outputStream.write(tmp);
								} catch (IOException ioe) {
									LogDebug.w(TAG, "failed writing debug data to file");
									throw new RuntimeException(ioe);
								}
							}
							// The offset and size are passed explicitly, so the copy above moving
							// dstBuf's position does not change what the decoder reads.
							m_codec.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
							extractor.advance();
							 m_isSleep = false;
						}
					} else {
						m_isSleep = true;	
					}
				}
				// A non-negative result is a buffer index, and negative results are the status
				// codes handled below.
				int outputIndex = m_codec.dequeueOutputBuffer(info, 10);
				switch (outputIndex) {
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					LogDebug.d(TAG, "20160308 Time INFO_OUTPUT_BUFFERS_CHANGED " + System.currentTimeMillis());
					// Later indices refer to the new array, so the cached one must be replaced.
					m_OutputBuffers = m_codec.getOutputBuffers();
					m_isSleep = true;
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					MediaFormat format = m_codec.getOutputFormat();
					LogDebug.i(TAG, "20160308 Time ------------ New format " + format + " time " + System.currentTimeMillis());
					m_isSleep = false;

					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					m_isSleep = true;
					break;
				default:
					ByteBuffer outBuf = m_OutputBuffers[outputIndex];
					LogDebug.d(TAG, "20160308 frame out capabilitey " + outBuf.capacity() + " frame size " + info.size + " offset " + info.offset + " pts " + info.presentationTimeUs + " outCnt " + m_outCnt++);
					m_isSleep = false;
					m_isStartRender = true;
					// Passing true renders the frame to the Surface given to configure.
					m_codec.releaseOutputBuffer(outputIndex, true);
					break;
				}

				// All decoded frames have been rendered, we can stop
				// playing now
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					LogDebug.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM, decode finished!!!!!");
					break;
				}
				
				// no sleeping until the first frame has been rendered
				if(!m_isStartRender) {
					m_isSleep = false;
				} 
												
				if(m_isSleep) {
					try {
						Thread.sleep(10);
				
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			// Lets waitTestEnd return.
			m_ThreadStop = true;
		}
	};

	private MediaExtractor         extractor;

	/**
	 * Returns "video/avc" whatever codecid is.
	 */
	private String stx_get_mine(int codecid) {
		String mime = "video/avc";
		return mime;
	}	
	/**
	 * Stops the thread first because it uses m_codec and extractor. Failures in stop are only
	 * logged, so release is still attempted.
	 */
	private int DestroyCodec() {
		waitTestEnd();
		if (m_outputStream != null) {
			try {
				m_outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_outputStream = null;
		}
		if (extractor != null) {
			extractor.release();
			extractor = null;
		}
		LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
		if (m_codec != null) {
			try {
				m_codec.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");
			try {
				m_codec.release();
				m_codec = null;
				LogDebug.i(TAG, "20150716 release end");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		LogDebug.i(TAG, "20150716 CodecEngineDetroy end");
		return 0;
	}
	/**
	 * Polls every 15 ms until the thread sets m_ThreadStop. It returns at once if CodecCreate
	 * started no thread.
	 */
	private void waitTestEnd(){// waits for the decode thread to finish
		m_IsThreadStop = true;
		while(!m_ThreadStop) {
			try{
				Thread.sleep(15);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogDebug.i(TAG,"wait thread end!===");
	}
	/**
	 * Returns 0 once the decoder runs and -1 if the source cannot be opened, the decoder cannot be
	 * created or no track's MIME starts with "video/". A dump-file error is thrown as
	 * RuntimeException.
	 */
	public int CodecCreate(String url, Surface s) {
		if(m_bIsWriteFile) {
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
             extractor.setDataSource(url);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		int nTrackCnt = extractor.getTrackCount();
		String mime = null;
		for (int i = 0; i < nTrackCnt; i++) {
			MediaFormat format = extractor.getTrackFormat(i);
			mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.startsWith("video/")) {
				extractor.selectTrack(i);
				try {
					m_codec = MediaCodec.createDecoderByType(mime);
				} catch (IOException e) {
					e.printStackTrace();
					return -1;
				}
				
				int mWidth = 0;
				int mHeight = 0;
				mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
				mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
				if(m_bIsWriteFile && m_outputStream != null) {
					// For AVC, csd-0 and csd-1 hold the SPS and PPS. Writing them first puts them
					// at the head of the dump, before any sample.
					ByteBuffer sps = format.getByteBuffer("csd-0");
					ByteBuffer pps = format.getByteBuffer("csd-1");
					if (sps != null && pps != null) {
						byte[] tmp = new byte[sps.capacity()];
						sps.get(tmp);
						try {
							m_outputStream.write(tmp);
						} catch (IOException ioe) {
							LogDebug.w(TAG, "failed writing debug data to file");
							throw new RuntimeException(ioe);
						}
						
						byte[] tmp_0 = new byte[pps.capacity()];
						pps.get(tmp_0);
						try {
							m_outputStream.write(tmp_0);
						} catch (IOException ioe) {
							LogDebug.w(TAG, "failed writing debug data to file");
							throw new RuntimeException(ioe);
						}
					}
				}
				LogDebug.i(TAG, "extract width: " + mWidth + " height: " + mHeight + " formats: " + format);
				// Frames are rendered to s, with no crypto, and flags 0 configure a decoder rather
				// than an encoder.
				m_codec.configure(format, s, null, 0);
				break;
			}
		}
		if (m_codec == null) {
			return -1;
		}
		m_codec.start();
		// The buffer arrays are read only after start, and the thread indexes into them.
		m_InputBuffers = m_codec.getInputBuffers();
		m_OutputBuffers = m_codec.getOutputBuffers();
		// Cleared before the thread starts, so a waitTestEnd from here on blocks until that thread
		// exits.
		m_ThreadStop = false;
		new MediaCodecThread().start();
		return 0;
	}

	public int CodecEngineDetroy() {
		DestroyCodec();
		return 0;
	}
}
