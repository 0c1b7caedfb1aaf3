/*
 * Decodes a video stream whose data comes from native code instead of a file: tras_dec_info must
 * first record the codec type, size and parameter-set sizes, then create builds and starts a
 * MediaCodec for the Surface, pulling SPS and PPS through the native GetTrasInputInfo call. Each
 * decode call runs an input stage and an output stage, each a small state machine kept in fields,
 * so a sample that cannot be queued yet is retried with the same input buffer on the next call.
 * When bFbrConst is 1, frames are rendered one call late through DecodeCache; otherwise each frame
 * is shown as soon as it is dequeued. release stops the codec and resets this state so create can
 * run again.
 */
package com.hw.filter;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.aiworks.LogWriter;
import com.norratro.LogHelper;
import com.norratro.LogMessageUtil;
import com.nativecore.utils.LogDebug;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi") public
class DecodeFormal extends BaseDecoder {

    private static final String TAG="DecodeFormal";

    private MediaCodec m_codec = null;

    private ByteBuffer[] m_InputBuffers = null;
    private ByteBuffer[] m_OutputBuffers = null;

    private MediaCodec.BufferInfo m_info = null;

    /**
     * Size and pts of the current sample, set by tras_set_mdat and read by Input_Deliver_Proc.
     */
    private int m_mdatSize  = 0;
    private long m_mdatPts = 0;

    /**
     * Set when an output buffer carries the end-of-stream flag; from then on OutputProc reports 1
     * on every call until DestroyCodec clears it.
     */
    private boolean m_bIsEOF = false;

    private InputInfo   m_inputInfo = null;
    /**
     * Input stage: 0 waits for a free input buffer, 1 holds one that must be filled and queued, 2
     * means end of stream was queued and no more input is taken.
     */
    private int m_input_state = 0;
    /**
     * Output stage: 0 keeps draining, 2 means end of stream was seen and no more dequeues happen.
     */
    private int m_output_state = 0;

    private int nMine = 0;
    private int nDecWidth = 0;
    private int nDecHeight = 0;
    private int nExtraSize = 0;
    private int nSpsSize = 0;
    private int nPpsSize = 0;
    /**
     * A value of 1 turns on the one-frame render delay through m_dec_cache; any other value
     * renders immediately.
     */
    private int bFbrConst = 0;

    public int mItemIdx = 0;

    private int m_nInDecIdx = 0;

    private long m_nDecPts = 0;

    private int m_nDecIdx = 0;

    private boolean m_first_flag = false;

    private DecodeCache m_dec_cache = null;

    private void flush_state(){
        m_input_state = 0;
        m_output_state = 0;
    }

    private void reset_val(){
        flush_state();
        m_inputInfo = null;
        m_InputBuffers = null;
        m_OutputBuffers = null;
    }

    /**
     * Hands the frame held in the delay cache back to the codec without rendering it; a negative
     * index from the cache means nothing is held.
     */
    private void reset_cache(){
        if(bFbrConst == 1&&m_dec_cache!=null) {
            int idx = m_dec_cache.pop_cache_idx();
            if(idx>=0){
                if(m_codec != null)
                    m_codec.releaseOutputBuffer(idx,false);
                LogHelper.log("relase cache idx ",idx,TAG);
            }
        }
    }

    /**
     * Clears EOF and stage state, returns any cached frame before stop, then stops and releases in
     * separate try blocks so a failed stop still lets release run; always returns 0.
     */
    private int DestroyCodec() {
        m_bIsEOF = false;
        reset_val();

        LogDebug.i(TAG, "EngineExDetroy ENTER");
        if(m_codec!=null) {
            reset_cache();
            try{
                m_codec.stop();
            }catch ( IllegalStateException e){
                e.printStackTrace();
            }

            LogDebug.i(TAG, "Detroy stop end");
            try {
                m_codec.release();
                m_codec=null;
                LogDebug.i(TAG, "release end");
            }catch(IllegalStateException e){
                e.printStackTrace();
            }
        }
        LogDebug.i(TAG, "Detroy end");
        m_info = null;
        m_inputInfo = null;
        return 0;	
    }

    /**
     * Stores the stream description that create reads, so it must be called first; create fails
     * when nMine has no mime type or a dimension is not positive.
     */
    @Override
    public int tras_dec_info(int nMine, int nDecWidth, int nDecHeight,
                                    int nExtraSize, int nSpsSize, int nPpsSize, int bFbrConst) {
        this.nMine = nMine;
        this.nDecWidth = nDecWidth;
        this.nDecHeight = nDecHeight;
        this.nExtraSize = nExtraSize;
        this.nSpsSize = nSpsSize;
        this.nPpsSize = nPpsSize;
        this.bFbrConst = bFbrConst;
        return 0;
    }

    private long GetMdatPts() {
        return m_mdatPts;
    }

    private int GetMdatSize() {
        return m_mdatSize;
    }

    /**
     * From state 0 a free buffer moves straight on to delivery in the same call. Delivery result 0
     * returns to state 0 for the next sample, 1 moves to state 2, and 3 becomes 5 so decode skips
     * output while the buffer stays held for a retry. In state 2 neither branch runs and 0 is
     * returned.
     */
    private int InputProc(int i_nTimeOut) {
        int ret = 0;
        if(m_input_state == 0){
            ret = Input_Init_Proc(i_nTimeOut);
            if(ret == 0){
                m_input_state = 1;
            }
        }
        if(1 == m_input_state){
            ret = Input_Deliver_Proc(i_nTimeOut);
            if(ret == 0){
                m_input_state = 0;
            }else if(ret == 1){
                LogDebug.i(TAG,"===============CODEC ENGINE EOF==============");
                m_input_state = 2;
            }else if(ret == 3){
                ret = 5;
            }
        }
        return  ret;
    }

    private int Input_Deliver_Proc(int i_nTimeOut) {
        // Asks native code to fill the held input buffer: 0 means a sample is ready, 1 end of
        // stream, a negative value an error, and any other result is passed back with the buffer
        // still held.
        int ret = GetTrasInputInfo(8,m_inputInfo.buffer);
        if( ret < 0) {
            LogDebug.e(TAG, "GetSampleData ERR");
            return -1;
        }else if(ret == 0) {
            // Size and pts are read after the native call so they match the sample just written;
            // the pts is scaled by 1000, so an mdat pts of 40 is queued as 40000.
            int i_nMdatSize = GetMdatSize();
            long  i_nMdataPts = GetMdatPts() * 1000;

            LogMessageUtil.appendAndLog(new StringBuilder().append("20160601 dequeueInputBuffer nMdatSize: ").append(i_nMdatSize)
                    .append(" nMdataPts: ").append(i_nMdataPts).append(" in_cnt "),m_nInDecIdx++,TAG);
            m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, i_nMdatSize,
                    i_nMdataPts, 0);
        }else if(ret == 1){
            LogDebug.i(TAG,"Input_Deliver_Proc EOF");
            m_codec.queueInputBuffer(m_inputInfo.nIdx, 0, 0,
                    0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        return ret;
    }

    /**
     * Keeps the dequeued index and buffer in m_inputInfo for delivery; returns 3 when no buffer is
     * free yet and -1 if the cached array has no buffer at that index.
     */
    private int Input_Init_Proc(int i_nTimeOut) {
        int i_nIdx = m_codec.dequeueInputBuffer(i_nTimeOut);
        if( i_nIdx >= 0 ) {
            m_inputInfo.nIdx = i_nIdx;
            m_inputInfo.buffer = m_InputBuffers[i_nIdx];
            if(m_inputInfo.buffer == null){
                return -1;
            }
        }else{
            LogHelper.log("20160601 dequeueInputBuffer woudld block idx ",i_nIdx,TAG);
            return 3;
        }
        return 0;
    }

    private boolean IsCodecEOF(){
        return m_bIsEOF;
    }

    /**
     * Loops only past format-change notices; a buffer-array change or an empty queue returns 3 and
     * any other negative index returns -1, so a real frame index is the only way out of the loop.
     */
    private int OutputInitProc(int i_nTimeOut) {
        boolean bFinish = false;
        int i_nIdx = 0;
        while(!bFinish) {
            i_nIdx = m_codec.dequeueOutputBuffer(m_info, i_nTimeOut);
            if (i_nIdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                m_OutputBuffers = m_codec.getOutputBuffers();
                LogDebug.i(TAG,"20160601 dec output buffer change");
                return 3;
            } else if (i_nIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
                LogDebug.i(TAG,"20160601 dec output try again");
                return 3;
            } else if (i_nIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                LogDebug.i(TAG,"20160601 dec output ----------- New format " + m_codec.getOutputFormat());
            } else if (i_nIdx < 0) {
                LogWriter.log("20160601 dec output err: ",i_nIdx,TAG);
                return -1;
            } else {
                bFinish = true;
            }
        }

        LogMessageUtil.appendAndLog(new StringBuilder().append("20160601 dec output pts ").append(m_info.presentationTimeUs)
                .append(" cnt "), m_nDecIdx++,TAG);
        // On end of stream the cached frame and this buffer are both returned unrendered and EOF
        // is latched.
        if((m_info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)!=0){
            LogDebug.i(TAG,"20160531 decode eof");
            reset_cache();
            m_codec.releaseOutputBuffer(i_nIdx,false);
            SetCodecEOF();
            return 1;
        }else{
            if(bFbrConst == 1) {
                // The first frame is only cached and 18 is returned; after that each call renders
                // the previously cached frame, records its pts and caches the new one, so with
                // frames at 0 and 33333 microseconds the second call shows the frame at 0.
                if(!m_first_flag){
                    m_first_flag=true;
                    m_dec_cache.cache_info(i_nIdx,m_info.presentationTimeUs);
                    return 18;
                }
                int idx = m_dec_cache.pop_cache_idx();
                m_nDecPts = m_dec_cache.get_cache_time();
                m_codec.releaseOutputBuffer(idx,true);
                m_dec_cache.cache_info(i_nIdx, m_info.presentationTimeUs);
            }else {
                // Without the delay cache the frame is shown at once and its own pts is reported.
                m_nDecPts = m_info.presentationTimeUs;
                m_codec.releaseOutputBuffer(i_nIdx,true);
            }
            LogDebug.i(TAG,"decode outpts "+m_nDecPts);
            return 6;

        }
    }

    /**
     * Dequeues only in state 0; after end of stream it no longer touches the codec and returns 1
     * from the latched flag.
     */
    private int OutputProc(int i_nTimeOut) {
        int ret = 0;
        if(m_output_state == 0){
            ret = OutputInitProc(i_nTimeOut);
            if(ret == 1){
                m_output_state = 2;
            }
        }
        return (IsCodecEOF()?1:ret);
    }

    private void SetCodecEOF(){
        m_bIsEOF = true;
    }

    /**
     * Called with 2 to fill the SPS buffer, 4 for the PPS buffer and 8 for sample data; the
     * returned int is a status.
     */
    private native int GetTrasInputInfo(int hostIndex, ByteBuffer buf);

    /**
     * Records the size and pts of the sample delivered through GetTrasInputInfo(8, ...); they must
     * hold that sample's values by the time that call returns 0.
     */
    public int tras_set_mdat(int nMdatSize, long nMdatPts){
        m_mdatSize = nMdatSize;
        m_mdatPts = nMdatPts;
        return 0;
    }

    /**
     * Only 0 maps to a mime type, video/avc; any other value gives no type and create then fails.
     */
    private String stx_get_mine(int nMine){
        String mime = "";
        switch(nMine){
            case 0:
                mime = "video/avc";
                break;
            default:
                break;
        };
        return mime;
    }

    /**
     * Runs input then output once, both with zero timeouts. A missing input buffer (3) still lets
     * output drain, but a held sample that native code could not fill yet (5) returns 3 at once.
     * Returns -1 when no codec exists or on any IllegalStateException from the codec.
     */
    @Override
    public int decode() {
        int ret = 0;
        try {
            if( m_codec != null ) {
                ret = InputProc(0);
                if(ret == -1){
                    LogDebug.e(TAG,"InputProc err");
                    return ret;
                }else if(ret == 5){
                    LogDebug.i(TAG,"no es, not output");
                    return 3;
                }
                ret = OutputProc(0);
                if(ret == -1){
                    LogDebug.e(TAG,"OutputProc err");
                    return ret;
                }
            }else{
                return -1;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * Carries a dequeued input buffer from the dequeue stage to the delivery stage, possibly
     * across decode calls.
     */
    public class InputInfo{
        public int nIdx;
        public ByteBuffer buffer;
    }

    public DecodeFormal(int Idx){
        mItemIdx=Idx;
    }

    @Override
    public int release() {
        return DestroyCodec();

    }

    /**
     * Returns -1 on an unknown type, a non-positive size, or a failure to create or configure the
     * codec; a non-zero native result while reading SPS or PPS is returned as is.
     */
    @Override
    public int create(Surface surface, DecodeCache dec_cache) {
        m_dec_cache = dec_cache;
        m_first_flag = false;
        m_bIsEOF = false;
        reset_val();

        int ret = -1;
        String mime = stx_get_mine(nMine);
        if(mime.equals("")) {
            LogDebug.e(TAG, "stx_get_mine fail: " + ret + " mine: " + mime);
            return ret;
        }
        if((nDecWidth <=0) || (nDecHeight <=0)){
            LogAppender.appendAndLogError(new StringBuilder().append("i_nWidth: ").append(nDecWidth).append(" i_nHeight: "),nDecHeight,TAG);
            return ret;
        }
        m_info = new MediaCodec.BufferInfo();
        m_inputInfo = new InputInfo();
        long startTime = System.currentTimeMillis();
        try {
            MediaFormat format = MediaFormat.createVideoFormat(mime, nDecWidth, nDecHeight);
            if(format == null){
                LogDebug.e(TAG, "format null");
                return ret;
            }
            LogDebug.i(TAG, "mediacodecInstance createDecoderByType systime "+(System.currentTimeMillis()-startTime));
            try {
                m_codec = MediaCodec.createDecoderByType(mime);
            } catch(IOException e) {
                e.printStackTrace();
                return ret;
            }

            if(m_codec == null){
                LogDebug.e(TAG, "mediacodec createDecoderByType fail");
                return ret;
            }
            LogDebug.i(TAG, "mediacodecInstance i_extraSize: "+nExtraSize+
                    " SPS "+nSpsSize+" PPS "+nPpsSize+" systime "+(System.currentTimeMillis()-startTime));

            // Parameter sets are attached as csd-0 and csd-1 only when all three sizes are
            // positive; otherwise the codec is configured from mime, width and height alone.
            if(nExtraSize > 0 && nSpsSize > 0 && nPpsSize > 0){
                ByteBuffer extraBuffer = ByteBuffer.allocateDirect(nExtraSize);
                ByteBuffer spsBuffer = ByteBuffer.allocateDirect(nSpsSize);
                ByteBuffer ppsBuffer = ByteBuffer.allocateDirect(nPpsSize);
                if((extraBuffer==null)||(spsBuffer==null)||(ppsBuffer==null)){
                    LogDebug.e(TAG,"allocate ByteBuffer fail");
                    return -1;
                }
                ret = GetTrasInputInfo(2, spsBuffer);
                if (ret != 0) {
                    LogDebug.e(TAG, "codec GetExtraData fail");
                    return ret;
                }
                ret = GetTrasInputInfo(4, ppsBuffer);
                if (ret != 0) {
                    LogDebug.e(TAG, "codec GetExtraData fail");
                    return ret;
                }
                format.setByteBuffer("csd-0", spsBuffer);
                format.setByteBuffer("csd-1", ppsBuffer);
            }

            LogDebug.i(TAG, "mediacodecInstance codec configure systime "+(System.currentTimeMillis()-startTime));
            try {
                m_codec.configure(format,surface, null,0);

            }catch (IllegalArgumentException e){
                LogDebug.i(TAG, "codec configure fail");
                e.printStackTrace();
                return -1;
            }

            LogDebug.i(TAG, "codec start systime "+(System.currentTimeMillis() - startTime));
            m_codec.start();
            // The arrays are fetched after start because Input_Init_Proc indexes m_InputBuffers by
            // the dequeued index.
            m_InputBuffers = m_codec.getInputBuffers();
            m_OutputBuffers = m_codec.getOutputBuffers();
            ret = 0;
            LogDebug.i(TAG, "mediacodecInstance codec create success===== format  " + format+
                    " systime "+(System.currentTimeMillis()-startTime));
        }catch (IllegalStateException e) {
            LogDebug.i(TAG, "codec create fail");
            e.printStackTrace();
            return -1;
        }

        return ret;
    }

    /**
     * Returns the pts of the frame last rendered, which lags one frame behind decoding when
     * bFbrConst is 1.
     */
    @Override
    public long get_pts() {
        return m_nDecPts;
    }
}
