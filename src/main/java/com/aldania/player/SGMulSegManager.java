/*
 * Plays an ordered list of media segments as one continuous timeline, with each segment backed by
 * its own SGSinglePlayer. addMedia registers segments in order, giving each one a preset duration
 * in the time controller, a frame-index slot, and a listener and time-sync callback bound to its
 * index. begin and seekTo map a global position to a segment and an offset, reset players as
 * needed, and then start or seek the target segment. getCurrentPosition and the time-sync callback
 * map segment-local values back to global ones by adding the segment's start offset. The nested
 * SGMediaListen drives segment handover on demux end and completion, and it advances the playing
 * index. Silence, audio scale, surface, render-cache and pause settings are stored here so that
 * segments started later inherit them.
 */
package com.aldania.player;

import android.view.Surface;

import com.aldania.synth.STTimeSyncCb;
import com.aldania.utils.SUFrameIdxCtrl;
import com.aldania.utils.SUSegIdxCtrl;
import com.aldania.utils.SUTimeCtrl;
import com.nativecore.utils.LogDebug;
import com.utils.base.BasePlayer;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Per-segment state is shared by index: each addMedia call appends one entry to m_mediacapList,
 * m_time_ctrl and m_frame_ctrl, and m_seg_ctrl tracks both the segment count and which index is
 * playing.
 */
public class SGMulSegManager {
    private static final String TAG = "SGMulSegManager";
    /**
     * Passed to every begin and reapplied in onPlayerPrepared, so a segment started later inherits
     * the current silence setting.
     */
    private boolean m_bSilence = false;
    /**
     * Starts true; pause and resume flip it, and the listener reads it when a segment is prepared
     * or starts rendering, so later segments follow the same pause state.
     */
    private boolean m_bIsPlaying = true;
    /**
     * Kept so that hardware-decoded segments and surface queries can reattach it when playback
     * moves to another segment.
     */
    private Surface m_surface = null;
    private float m_aud_scale = 1.0f;
    private SUSegIdxCtrl m_seg_ctrl = null;
    private SGPlayerListen m_ui_listen = null;
    private SUTimeCtrl m_time_ctrl = null;
    private ArrayList<SGSinglePlayer> m_mediacapList = null;
    private STTimeSyncCb m_ui_time_cb = null;
    /**
     * Last frame index reported by VidRenderTime, counted within its own segment; on completion
     * this value plus one becomes the segment's frame count.
     */
    private int m_nFrameIdx = 0;
    private  SUFrameIdxCtrl m_frame_ctrl = null;

    public SGMulSegManager() {
        m_mediacapList  = new ArrayList<SGSinglePlayer>();
        m_time_ctrl = new SUTimeCtrl();
        m_seg_ctrl = new SUSegIdxCtrl();
        m_frame_ctrl = new SUFrameIdxCtrl();
    }

    /**
     * Flow play defaults to true: the next segment is begun as soon as the current one finishes
     * demuxing, instead of after it completes.
     */
    private boolean IsFlowPlay(){
        return m_bFlowPlay;
    }

    /**
     * Codec style 0 counts as soft decoding. When no player exists at nIdx, the style stays 0 and
     * the result is true.
     */
    private boolean IsSoftCodec(int nIdx){
        SGSinglePlayer player = getSegFromIdx(nIdx);
        int nCodecStyle = 0;
        if(null != player){
            nCodecStyle = player.getCodecStyle();
        }
        return 0 == nCodecStyle;
    }

    private void UpdateIdx(int i_nIdx){
        m_seg_ctrl.UpdatePlayingIdx(i_nIdx);
    }

    /**
     * Only the upper bound is checked, against m_seg_ctrl's segment count; an index at or past it
     * is logged and yields null.
     */
    private SGSinglePlayer getSegFromIdx(int i_nIdx){
        SGSinglePlayer player = null;
        int nSegCnt = m_seg_ctrl.getSegCnt();
        if(i_nIdx >= nSegCnt){
            LogDebug.e(TAG, " getSegFromIdx i_nIdx " + i_nIdx + " > segcnt " + nSegCnt );
        }else{
            player = m_mediacapList.get(i_nIdx);
        }
        return player;
    }

    private int pri_begin(SGSinglePlayer player, int nStartPos){
        int nRet = 0;
        nRet = player.begin(nStartPos, m_bSilence);
        return nRet;
    }

    /**
     * Clamps the position into [0, total duration]. Example: with a duration of 10000, -5 becomes
     * 0 and 12000 becomes 10000.
     */
    private int pri_correct_seek_pos(int nStartPos){
        int nRet = 0;
        int nDur = m_time_ctrl.getDuration();
        if(nStartPos < 0){
            LogDebug.i(TAG, "begine start_pos not correct, set zero " + nStartPos);
            nStartPos = 0;
        }
        if(nStartPos > nDur){
            LogDebug.i(TAG, "begine start_pos " + nStartPos + " > dur set dur " + nDur);
            nStartPos = nDur;
        }
        nRet = nStartPos;
        return nRet;
    }

    private boolean IsSeekCurSeg(int nPlayingIdx, int nSeekingIdx){
        boolean bIsCur = false;
        if(nPlayingIdx == nSeekingIdx){
            bIsCur = true;
        }

        return bIsCur;
    }

    /**
     * Shared by begin (bBegin true) and seekTo (false). Returns the begin result, -1 when the
     * target player is missing, or otherwise the time lookup result.
     */
    private int pri_seek_proc(int nPos, boolean bBegin){
        int nRet = 0;
        nPos = pri_correct_seek_pos(nPos);
        // A negative result means failure. Otherwise the code reads the found segment index and
        // in-segment offset back from m_time_ctrl.
        nRet = m_time_ctrl.getSegFromTime(nPos);
        if(nRet < 0){
            LogDebug.e(TAG, "seekto pos fail");
        }else{
            int nSeekIdx = m_time_ctrl.getSegIdx();
            // A negative segment index starts nothing and returns the lookup result unchanged.
            if(nSeekIdx >= 0){
                int nSegOff = m_time_ctrl.getSegPos();
                int nPlayingIdx = m_seg_ctrl.getPlayingIdx();
                if(IsSeekCurSeg(nPlayingIdx, nSeekIdx)){//seek in current segment
                    SGSinglePlayer player = getSegFromIdx(nSeekIdx);
                    if(null != player){
                        if(bBegin){//like begin, seek from segidx posision
                            nRet = pri_begin(player, nSegOff);
                            if(nRet < 0){
                                return nRet;
                            }
                        }else{
                            // In flow play, later segments may already have been begun. Resetting
                            // everything after the current segment before seeking leaves only the
                            // seeked player active.
                            int nNextSeg = nSeekIdx + 1;
                            pri_total_reset_from_idx(nNextSeg);
                            LogDebug.i(TAG,"pri_total_reset_from_idx next seg " + nNextSeg);
                            player.seekTo(nSegOff);
                        }
                        LogDebug.i(TAG,"seek the current segment idx "+ nSeekIdx + " off " + nSegOff);
                    }else{
                        nRet = -1;
                    }
                }else{
                    // The playing index moves first, so callbacks from the new segment pass
                    // IsPlayingSeg. Every player is then reset, the UI is told, and the target is
                    // begun at its offset. Example: if the lookup gives segment 1 at offset 1500
                    // while segment 0 plays, segment 1 is begun at 1500.
                    UpdateIdx(nSeekIdx);
                    pri_totoal_reset();
                    if(null != m_ui_listen){
                        m_ui_listen.onSeekAnotherSeg(nSeekIdx);
                    }
                    SGSinglePlayer player = getSegFromIdx(nSeekIdx);
                    if(null != player){
                        nRet = pri_begin(player, nSegOff);
                        if(nRet < 0){
                            return nRet;
                        }
                        LogDebug.i(TAG, "seek the another segment idx "+ nSeekIdx + " current segment idx " + nPlayingIdx + " off " + nSegOff);

                    }else{
                        nRet = -1;
                    }
                }
            }
        }
        return nRet;
    }

    /**
     * Resets every player from nFromIdx to the end of the list; an index at or past the list size
     * does nothing.
     */
    private void pri_total_reset_from_idx(int nFromIdx){
        int nSize = m_mediacapList.size();
        if(nFromIdx >= nSize){
            return ;
        }
        for(int i = nFromIdx; i < nSize; i++){
            SGSinglePlayer player = getSegFromIdx(i);
            player.reset();
            LogDebug.i(TAG,"20171019 pri_total_reset_from_idx i "+i);
        }
    }

    private void pri_totoal_reset(){
        for(int i = 0; i < m_mediacapList.size(); i++){
            SGSinglePlayer player = getSegFromIdx(i);
            player.reset();
        }
    }

    /**
     * A null info is ignored. Both callbacks capture m_seg_ctrl.getSegIdx() before addSegIdx runs,
     * so they carry this new segment's index.
     */
    public void addMedia(SGPlayerInfo player_info){
        if(null == player_info){
            return ;
        }
        m_time_ctrl.addTimeObj(player_info.getPresetDuration());
        m_frame_ctrl.addFrameIdxObj();
        SGSinglePlayer player = new SGSinglePlayer();
        player.setPlayerInfo(player_info);
        player.setMediaListen(new SGMediaListen(m_seg_ctrl.getSegIdx()));
        player.set_time_ctrl_cb(new STTimeSyncCbIm(m_seg_ctrl.getSegIdx()));
        m_mediacapList.add(player);
        m_seg_ctrl.addSegIdx();
    }

    /**
     * The start position is clamped and mapped exactly like a seek, but the target segment is
     * begun rather than seeked, even when it is already the playing one.
     */
    public int begin(int nStartPos){
        int nRet = pri_seek_proc(nStartPos, true);//seek to the start_pos
        if(nRet < 0){
            LogDebug.e(TAG, "seek proc error");
        }
        return nRet;
    }

    /**
     * The global position is the segment start offset plus the player's own position. Example:
     * offset 4000 and player position 1500 give 5500. Returns -1 when there is no playing player
     * or it reports a negative position.
     */
    public int getCurrentPosition(){
        int nRet = -1;
        int nCur = 0;
        int nIdx = m_seg_ctrl.getPlayingIdx();
        SGSinglePlayer player = getSegFromIdx(nIdx);
        if(null != player){
            nCur = player.getCurrentPosition();
            if(nCur >= 0){
                nRet = m_time_ctrl.getSegStartOffset(nIdx) + nCur;
            }
        }
        return nRet;
    }

    public int getDuration(){
        return  m_time_ctrl.getDuration();
    }

    /**
     * Only the playing segment is paused. The cleared flag makes segments that are prepared or
     * start rendering later pause as well. Returns -1 if there is no playing player.
     */
    public int pause(){
        int nRet = -1;
        SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
        if(null != player){
            m_bIsPlaying = false;
            nRet = getSegFromIdx(m_seg_ctrl.getPlayingIdx()).pause();
        }
        return  nRet;
    }

    /**
     * Releases and drops every player, then nulls the list and the time and frame controllers;
     * methods that dereference them must not be called afterward.
     */
    public void release(){
        if(null != m_mediacapList){{
            for(int i = 0; i < m_mediacapList.size(); i++){
                SGSinglePlayer player = m_mediacapList.get(i);
                if(null != player){
                    player.release();
                }
            }
            m_mediacapList.clear();
            m_mediacapList = null;
        }
        }
        if(null != m_time_ctrl){
            m_time_ctrl.release();
            m_time_ctrl = null;
        }
        if(null != m_frame_ctrl){
            m_frame_ctrl.release();
            m_frame_ctrl = null;
        }
    }

    public void reset(){
        pri_totoal_reset();
    }

    /**
     * Unlike pause, this returns 0 when there is no playing player.
     */
    public int resume(){
        int nRet = 0;
        SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
        if(null != player){
            m_bIsPlaying = true;
            nRet = getSegFromIdx(m_seg_ctrl.getPlayingIdx()).resume();
        }

        return  nRet;
    }

    public int seekTo(int nPos){
        LogDebug.i(TAG, "seekTo " + nPos);
        return pri_seek_proc(nPos, false);
    }

    /**
     * The stored scale is reapplied in onPlayerPrepared, so later segments pick it up.
     */
    public int setAudScale(float f_scale){
        int nRet = 0;
        m_aud_scale = f_scale;
        SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
        if(null != player){
            player.setAudScale(f_scale);
        }
        return  nRet;
    }
    /**
     * Cached video-render settings. They are applied to a segment when it reports the
     * video-render-start info code in onPlayerInfo.
     */
    public boolean m_IsCacheVRend = false;
    public int m_VRendWidth = 180;
    public int m_VRendHeight = 320;
    public int m_VRendPixFmt = 17;
    /**
     * Applied immediately to the playing segment and stored for segments that start rendering
     * later.
     */
    public void setCacheVRendInfo(boolean bIsCacheVRend, int nVrendWidth, int nVrendHeight, int nPixFmt){
        SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
        if(null != player){
            player.setCacheVRendInfo(bIsCacheVRend,nVrendWidth,nVrendHeight,nPixFmt);
        }
        m_IsCacheVRend = bIsCacheVRend;
        m_VRendWidth = nVrendWidth;
        m_VRendHeight = nVrendHeight;
        m_VRendPixFmt = nPixFmt;
    }

    private boolean m_bFlowPlay = true;

    public void setFlowPlay(boolean bIsFlowPlay){
        m_bFlowPlay = bIsFlowPlay;
    }

    public void setSilence(boolean bSilence){
        m_bSilence = bSilence;
        SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
        if(null != player){
            player.setSilence(bSilence);
        }
    }

    public void setSurface(Surface surface){
        m_surface = surface;
        SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
        if(null != player){
            player.setSurface(surface);
        }
    }

    public void set_listen(SGPlayerListen listen){
        m_ui_listen = listen;
    }

    public void set_time_ctrl_cb(STTimeSyncCb time_ctrl_cb){
        m_ui_time_cb = time_ctrl_cb;
    }

    /**
     * Shifts a segment's local timestamps and frame indices onto the global timeline before
     * forwarding them to the UI callback. Without a UI callback, the tempo methods return 100 and
     * VidRenderTime returns 0.
     */
    public class STTimeSyncCbIm implements STTimeSyncCb{
        private int m_nIdx = 0;

        public STTimeSyncCbIm(int nIdx){
            m_nIdx = nIdx;
        }

        public int GetSpeedTempo(long lPTS){
            if(null == m_ui_time_cb){
                return 100;
            }
            // Example: with a segment start offset of 4000, a local PTS of 250 is passed up as
            // 4250.
            lPTS += m_time_ctrl.getSegStartOffset(m_nIdx);
            return m_ui_time_cb.GetSpeedTempo(lPTS);
        }
        public int GetSpeedTempoRatio(long lPTS){
            if(null == m_ui_time_cb){
                return 100;
            }
            lPTS += m_time_ctrl.getSegStartOffset(m_nIdx);
            return m_ui_time_cb.GetSpeedTempoRatio(lPTS);
        }
        public long GetReferenceTime(int nSize){
            return 0;
        }
        public int IsRend(long lPTSInMs, int nFrameIdx){
            return 0;
        }
        public int VidRenderTime(int i_nFrameIdx, long pVidPTS, long pAudPTS){
            int nRet = 0;
            if(null == m_ui_time_cb){
                return 0;
            }
            // Records the local frame index before it is converted, so pri_update_time can size
            // this segment on completion.
            m_nFrameIdx = i_nFrameIdx;
            long nOffsetPos = m_time_ctrl.getSegStartOffset(m_nIdx);
            // Example: with a frame offset of 120 for this segment, local frame 5 becomes global
            // frame 125.
            i_nFrameIdx = m_frame_ctrl.getFrameOffset(m_nIdx) + i_nFrameIdx;
            pVidPTS += nOffsetPos;
            pAudPTS += nOffsetPos;
            nRet = m_ui_time_cb.VidRenderTime(i_nFrameIdx, pVidPTS, pAudPTS);
            return nRet;
        }
    }
    /**
     * One listener per segment, bound to that segment's index at addMedia. It turns player events
     * into segment handovers and into UI callbacks tagged with the index.
     */
    public class SGMediaListen implements BasePlayer.player_listen {

        private int m_nCurIdx = 0;

        public SGMediaListen(int nCurIdx){
            m_nCurIdx = nCurIdx;
        }

        private boolean IsPlayingSeg(){
            boolean lRet = false;
            lRet = m_seg_ctrl.IsPlayingCurSeg(m_nCurIdx);

            return lRet;
        }

        /**
         * Begins the next segment from offset 0 and reports failures with the next segment's
         * index. In flow play its delay render is set to 0 here, and pri_render_next sets it to 1
         * when the current segment completes.
         */
        private int pri_begin_next(int nNextIdx) {
            SGSinglePlayer player = getSegFromIdx(nNextIdx);
            int nRet = 0;
            nRet = SGMulSegManager.this.pri_begin(player, 0);
            if(nRet < 0){
                pri_err(nNextIdx, -1, -1);
                return -1;
            }
            LogDebug.i(TAG, "demuxend begin next seg setDelayRender start nNextIdx " + nNextIdx);
            if(IsFlowPlay()){//如果是流式播放
                player.setDelayRender(0);
            }
            return 0;
        }

        /**
         * Resets from the next index onward first, so it and any later segments start fresh.
         * Returns 0 when there is no next segment.
         */
        private int pri_begin_next_player(){
            int nRet = 0;
            int nNextIdx = m_nCurIdx + 1;
            if(m_seg_ctrl.IsSegValid(nNextIdx)){//如果有下一段
                LogDebug.i(TAG, "20171031 flow play yes, demux begin nextplayer " + nNextIdx);
                pri_total_reset_from_idx(nNextIdx);
                nRet = pri_begin_next(nNextIdx);
            }
            return nRet;
        }

        /**
         * The surface goes to the playing segment's player, which is not necessarily this
         * listener's. Hardware decoding always gets the stored surface. Soft decoding accepts the
         * query only from the playing segment and, if no surface is stored, asks the UI through
         * onQuerySurface.
         */
        private void pri_surface_proc(){
            SGSinglePlayer player = getSegFromIdx(m_seg_ctrl.getPlayingIdx());
            boolean bIsSoftCodec = IsSoftCodec(m_nCurIdx);
            if(!bIsSoftCodec){
                player.setSurface(m_surface);
            }else{
                if(!IsPlayingSeg()){
                    LogDebug.e(TAG, "onQuerySurface error m_nCurIdx " + m_nCurIdx + " playingidx " + m_seg_ctrl.getPlayingIdx());
                    pri_err(-1,-1);
                    return ;
                }
                player.setSurface(m_surface);
                if(null == m_surface){//没有设置Surface,通知ui查询
                    if(null != m_ui_listen){
                        m_ui_listen.onQuerySurface(m_nCurIdx);
                    }
                }//else 设置了surface,不需要再通知ui调用setsurface
            }
        }

        /**
         * Runs on completion in flow play, before the playing index advances, so playing index
         * plus one is the segment begun at demux end. A hardware-decoded next segment is also
         * resumed and given the surface.
         */
        private void pri_render_next(){
            int nNextIdx = m_seg_ctrl.getPlayingIdx() + 1;
            LogDebug.i(TAG, "onPlayerComplete setDelayRender end set delayrender end idx " + nNextIdx);
            SGSinglePlayer player = getSegFromIdx(nNextIdx);
            player.setDelayRender(1);
            if(!IsSoftCodec(nNextIdx)){//如果是硬解
                player.resume();
                player.setSurface(m_surface);
            }
        }

        private void pri_complete_proc(){
            if(null != m_ui_listen){
                m_ui_listen.onSegTotalComplete();
            }
            LogDebug.i(TAG, "eof ui callback");
        }

        /**
         * Reports errors with this listener's index; the three-argument overload below takes an
         * explicit index.
         */
        private void pri_err(int what, int extra){
            if(null != m_ui_listen){
                m_ui_listen.onErr(m_nCurIdx, what, extra);
            }
        }

        public void onPlayerInfo(int what, int extra){
            if(null != m_ui_listen){
                m_ui_listen.onSegInfo(m_nCurIdx, what, extra);
            }
            // The UI has already seen every info code; only the two codes below change playback.
            switch (what){
                case 2048:{//demux完成
                    if(IsFlowPlay()){
                        pri_begin_next_player();
                    }else{//流式关闭，当前段播放完成后再开始下一段
                        LogDebug.i(TAG, "20171031 flow play no, demux not begin nextplayer, delay complete");
                    }
                }break;
                case 3:{//视频开始渲染
                    // Applies the cached render settings and syncs pause state once this segment
                    // starts rendering.
                    SGSinglePlayer player = getSegFromIdx(m_nCurIdx);
                    player.setCacheVRendInfo(m_IsCacheVRend,m_VRendWidth,m_VRendHeight,m_VRendPixFmt);
                    if(!m_bIsPlaying){ //如果当前是暂停播放
                        getSegFromIdx(m_nCurIdx).pause();
                    }else{
                        getSegFromIdx(m_nCurIdx).resume();
                    }
                }break;
                default:break;
            }
        }

        @Override
        public void onQuerySurface() {
            pri_surface_proc();
        }

        /**
         * This only ever grows a segment. Example: if the recorded duration is 4000 and the player
         * ended at 4120, the time becomes 4120 and the frame count becomes m_nFrameIdx + 1.
         */
        private void pri_update_time(int nCurIdx, int nCurPos){
            int nSegDur = m_time_ctrl.getSegDuration(nCurIdx);
            if(nCurPos > nSegDur){
                LogDebug.i(TAG, "complete seg curPos "+nCurPos+" > duration "+nSegDur+" so update ");
                m_time_ctrl.updateTime(nCurIdx, nCurPos);
                m_frame_ctrl.updateSegFrameSize(nCurIdx, m_nFrameIdx + 1);//更新frameIdx
            }
        }

        @Override
        public void onPlayerComplete() {
            SGSinglePlayer player = getSegFromIdx(m_nCurIdx);
            LogDebug.i(TAG, "20171031 onPlayerComplete m_nCurIdx " + m_nCurIdx + " reset player curPos " + player.getCurrentPosition());
            if(null != m_ui_listen){
                m_ui_listen.onSegComplete(m_nCurIdx);
            }
            pri_update_time(m_nCurIdx, player.getCurrentPosition());//播放器的位置大于preset的位置，则更新该段时长
            if(!IsPlayingSeg()){
                LogDebug.e(TAG, "onPlayerComplete playing error m_nCurIdx " + m_nCurIdx + " playingidx " + m_seg_ctrl.getPlayingIdx());
                pri_err(-1,-1);
            }else{
                LogDebug.i(TAG, "onPlayerComplete curIdx " + m_nCurIdx + " playingIdx " + m_seg_ctrl.getPlayingIdx());
                // When m_seg_ctrl reports the end-of-file segment, only the total-complete
                // callback fires and the playing index stays put.
                if(m_seg_ctrl.IsCompleteEofSeg()){
                    pri_complete_proc();
                }else{
                    player.reset();//播放完成后重置

                    if(IsFlowPlay()){
                        pri_render_next();
                    }else{//非流式播放
                        // Without flow play, the next segment is begun only now that the current
                        // one has completed.
                        int nNext = pri_begin_next_player();
                        if(nNext < 0){
                            LogDebug.i(TAG, "pri_begin_next_player begin next fail");
                        }else{
                            LogDebug.i(TAG, "flow play no, after pre complete, begin next");
                        }
                    }
                    // The index advances in both modes, after the next segment has been handed
                    // over or begun.
                    UpdateIdx(m_seg_ctrl.getPlayingIdx() + 1);
                }
            }
        }

        @Override
        public void onPlayerBuffering(int percent) {
            if(null != m_ui_listen){
                m_ui_listen.onPlayerBuffering(percent);
            }
        }

        @Override
        public void onPlayerErr(int what, int extra) {
            pri_err(what, extra);
        }

        /**
         * The real duration replaces the preset only for the playing segment. Audio scale, silence
         * and pause state are then reapplied so that a segment prepared after those settings
         * changed still matches them.
         */
        @Override
        public void onPlayerPrepared(int nWidth, int nHeight) {
            if(null != m_ui_listen){
                m_ui_listen.onSegPrepared(m_nCurIdx, nWidth, nHeight);
            }
            if(IsPlayingSeg()){
                m_time_ctrl.updateTime(m_nCurIdx, getSegFromIdx(m_nCurIdx).getDuration());
            }
            SGSinglePlayer player = getSegFromIdx(m_nCurIdx);
            player.setAudScale(m_aud_scale);
            player.setSilence(m_bSilence);
            if(!m_bIsPlaying) {
                player.try_pause();//当前为暂停状态
            }
            LogDebug.i(TAG, "20171031 idx " + m_nCurIdx + " width " + nWidth + " height " + nHeight);
        }

        @Override
        public void onRendVideoData(ByteBuffer byteBuffer, int size, int width, int height) {
            if(null != m_ui_listen){
                m_ui_listen.onRendVideoData(m_nCurIdx, byteBuffer, size, width, height);
            }
        }

        private void pri_err(int nIdx, int what, int extra){
            if(null != m_ui_listen){
                m_ui_listen.onErr(nIdx, what, extra);
            }
        }
    }
}
