/*
 * Sets up a hardware H.264 encoder that takes frames through an input Surface and writes its
 * encoded output to a raw .264 file on external storage. init() must run first: it configures and
 * starts the codec and creates the Surface that getInputSurface() hands out. Each encode() call
 * drains all ready output without blocking, writing the SPS/PPS config once when the output format
 * appears and then each frame's bytes. set_eof() asks the codec to finish, and encode() reports
 * the end of stream. release() stops the codec. The output stream is static, so every instance
 * appends to the same file.
 */
package com.hw.filter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.norratro.LogMessageUtil;
import com.interf.video_cap_interf;
import com.nativecore.utils.LogDebug;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class EncodeDemo extends BaseEncoder {
	private final static String TAG = "EncodeProc";
	
	private int m_nWidth = 360;
	private int m_nHeight = 640;
	/**
	 * Bits per second, so 2 Mbit/s.
	 */
	private int m_nBitRate = 2000000;
	private int m_nFrameRate = 30;
	/**
	 * KEY_I_FRAME_INTERVAL is in seconds, so at 30 fps a key frame comes about every 60 frames.
	 */
	private int m_nKeyInterval = 2;
	
	
	private int mItemIdx = 0;
	private MediaCodec mEncoder;
    private Surface mInputSurface;
    
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaFormat mEncodedFormat;
    

	private int m_cnt = 0;
	/**
	 * Starts at 0, so the first frame's "from last diff" log value is the whole current epoch time
	 * in milliseconds.
	 */
	private long m_last_avaiableTime = 0;
	/**
	 * Static, so it is opened once and shared by all instances and all encode() calls.
	 */
	private static String m_strFile = Environment.getExternalStorageDirectory()+"/avc.264";	
	private static FileOutputStream m_outputStream = null;
	  
	public EncodeDemo (int nIdx) {
		mItemIdx = nIdx;
	}
	
	@Override
	public int get_width() {
		return m_nWidth;
	}
	
	@Override
	public int get_height() {
		return m_nHeight;
	}
	
	
	/**
     * Drains the output of the encoder without waiting and writes the encoded data
     * (including the codec config data) to the debug file.
     * <p>
     * Returns 3 when no output is available, 1 when the end of the stream was reached.
     */
    @Override
	public int encode() {
        // A zero timeout makes dequeueOutputBuffer return at once, so encode() never blocks
        // waiting for frames.
        final int TIMEOUT_USEC = 0;

        // Start time of this drain, used for the enctime log value of each frame written in the
        // same call.
        long t1 = System.currentTimeMillis();
        // Fetched once and refreshed only on INFO_OUTPUT_BUFFERS_CHANGED, because the buffer index
        // from dequeueOutputBuffer points into this array.
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        
        // Keeps looping until the codec has no more output (returns 3), the end of stream is seen
        // (returns 1) or combining the config fails (returns -1).
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                return 3;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
            	mEncodedFormat = mEncoder.getOutputFormat();
            	// If opening fails, the error is printed and the config write below is skipped,
            	// since the stream stays null.
            	if (null == m_outputStream) {
            		try {
						m_outputStream = new FileOutputStream(m_strFile);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
            	}
            	
            	if (null != m_outputStream) {
            		ByteBuffer  csd0= mEncodedFormat.getByteBuffer("csd-0");
            		ByteBuffer csd1 = mEncodedFormat.getByteBuffer("csd-1");
            		if (null != csd0 && null != csd1) {
            			int nsd0 = csd0.capacity();
            			int nsd1 = csd1.capacity();
            			// For example, csd-0 (SPS) of capacity 20 and csd-1 (PPS) of capacity 8
            			// give a 28-byte buffer holding SPS then PPS.
            			ByteBuffer sps_pps = ByteBuffer.allocateDirect(nsd0 + nsd1);
            			if (null == sps_pps) {
            				return -1;
            			}
            			if (combine_extradata(csd0,csd1,sps_pps) < 0) {
            				return -1;
            			}
            			
            			// combine_extradata reset the position to 0, so get() copies all the bytes
            			// from the start.
            			byte[] tmp = new byte[sps_pps.capacity()];
                		sps_pps.get(tmp);
            			
            			try {
							m_outputStream.write(tmp);
						} catch (IOException e) {
							LogDebug.w(TAG, "failed writing debug data to file");
							throw new RuntimeException(e);
						}
                		
            		}
            	}
                
            	Log.d(TAG, "encoder output format changed: " + mEncodedFormat);
                
            } else if (encoderStatus < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
                // let's ignore it
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was already written out when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                	LogDebug.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // A size of 0 skips the write below, but the buffer is still released.
                    mBufferInfo.size = 0;
                }

                if (mBufferInfo.size != 0) {
                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(mBufferInfo.offset);
                    // For example, offset 0 and size 1500 expose bytes 0 to 1499, which is exactly
                    // what get(tmp) then copies.
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    	LogDebug.i(TAG, "20160512test key frame");                    	
                    }
                    
                    try {
                    	// Opens the file again if the open during the format change failed; a
                    	// second failure is rethrown as a RuntimeException.
                    	if (null==m_outputStream) {
                    		m_outputStream = new FileOutputStream(m_strFile);
                    	}
                    	if (null != m_outputStream) {
                    		 byte[] tmp = new byte[mBufferInfo.size];
                    		 encodedData.get(tmp);
                    		 try {
								m_outputStream.write(tmp);
							} catch (IOException e) {
								throw new RuntimeException(e);							
							}
                    		
                    	}
						
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
                    long t_now = System.currentTimeMillis();
                    StringBuilder stb = new StringBuilder();
                    stb.append("20160512test enc CurTime ").append(t_now)
                    .append(" size ").append(mBufferInfo.size)
                    .append(" bytes to muxer, ts= ").append(mBufferInfo.presentationTimeUs)
                    .append(" from last diff ").append(t_now - m_last_avaiableTime)
                    .append(" enctime ").append(t_now - t1)
                    .append(" cnt ");

                    LogMessageUtil.appendAndLog(stb, m_cnt,TAG);
                    // Counts the frames written to the file across all encode() calls.
                    m_cnt++;
					m_last_avaiableTime = t_now;
                }

                // Each dequeued buffer has to go back to the codec, or it runs out of output
                // buffers and stops producing output.
                mEncoder.releaseOutputBuffer(encoderStatus, false);


				// Checked after the release so the final buffer is returned before encode()
				// reports the end.
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					LogDebug.w(TAG, "reached end of stream unexpectedly");
					return 1;
				}
            }

        }
    }
    
    
   
    /**
     * Copies the codec config into dest with SPS first and PPS second, then rewinds dest so the
     * caller reads from 0. It relies on array(), so both csd buffers must have an accessible
     * backing array. It returns 0 on every path.
     */
    private int combine_extradata(ByteBuffer csd0, ByteBuffer csd1, ByteBuffer dest) {
    	
    	dest.put(csd0.array());
    	dest.put(csd1.array());
    	dest.position(0);
    	return 0;
    	
    }
	


	@Override
	public Surface getInputSurface() {
		return mInputSurface;
	}




	// encoder init function
	@Override
	public int init() {
		
		MediaFormat format = MediaFormat.createVideoFormat("video/avc", m_nWidth, m_nHeight);

		// Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        if (format != null) {
        
        	// The Surface colour format is what allows createInputSurface() below; frames then
        	// come in through the Surface, not through input buffers.
        	format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        	format.setInteger(MediaFormat.KEY_BIT_RATE, m_nBitRate);
        	format.setInteger(MediaFormat.KEY_FRAME_RATE, m_nFrameRate);
        	format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, m_nKeyInterval);

        	LogDebug.d(TAG, "format: " + format);
        } else {
        	return -1;
        }
        
        int ret = -1;
        try {
        	mBufferInfo = new MediaCodec.BufferInfo();        
            // The codec must be configured, and its input Surface created, before start(); that is
            // the order below.
            mEncoder = MediaCodec.createEncoderByType("video/avc");
            if (mEncoder != null) {
                mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mInputSurface = mEncoder.createInputSurface(); 
                if (mInputSurface != null) {
                    mEncoder.start();
                    // 0 only when the Surface exists and the codec started; every other path,
                    // including caught exceptions, returns -1.
                    ret = 0;
                }
            }
        }
        catch (IllegalStateException ex) {
        	ex.printStackTrace();
        }
        catch (IOException e) {
        	e.printStackTrace();
		} 
		
		return ret;
	}

	@Override
	public int tras_enc_param(int nWidth, int nHeight, int nBitRate,
			int nFrameRate, int nIntervalIframe) {
		// Returns 0 without using its arguments; the fields set at construction stay in effect.
		return 0;
	}

	@Override
	public void start_record() {

		
	}


	@Override
	public int set_eof() {
        // Only valid for Surface input; later encode() calls then drain until a buffer carries
        // END_OF_STREAM and return 1.
        if (mEncoder != null)
            mEncoder.signalEndOfInputStream();
        return 0;
	}

	@Override
	public int release() {

        LogDebug.i(TAG, "20150716 CodecEngineDetroy ENTER");
        if (mEncoder != null)
        {
			try {
				// stop() and release() are each guarded, so an IllegalStateException from stop()
				// still lets release() run.
				mEncoder.stop();
			}
			catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
            LogDebug.i(TAG, "20150716 CodecEngineDetroy stop end");
            try {
            	mEncoder.release();
            	// Set to null only when release succeeds, so a repeated call does nothing once the
            	// codec is gone.
            	mEncoder = null;
            	LogDebug.i(TAG, "20150716 release end");
            } catch (IllegalStateException ex) {
            	ex.printStackTrace();
            }
            // The Surface is released only inside the encoder branch, after the codec that created
            // it.
            if (mInputSurface != null) {
                mInputSurface.release();
                mInputSurface = null;
            }
        }

        LogDebug.i(TAG, "20150716 CodecEngineDetroy end");
        
        return 0;
	}

	@Override
	public void set_listen(video_cap_interf video_cap_interf) {
		
	}

	@Override
	public ByteBuffer get_vid_extra() {
		// Returns null; the SPS/PPS are only held in mEncodedFormat and written to the file.
		return null;
	}

	@Override
	public int adjust_bitrate(int nBitrate) {
		// Returns 0 and leaves the configured bit rate as it is.
		return 0;
	}

}
