/*
 * A pulse timer with two states: set_pluse starts a run from idle, update counts ticks only while
 * running and while setIsUpdate has enabled counting, and just ends the run once the count reaches
 * nCircle times nLoopers, which zeroes the count and calls the optional listener.
 */
package com.alberen.utils;

import com.nativecore.utils.LogDebug;

public class PulsePeriod {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUN = 1;
    private static final String TAG = "PulsePeriod";

    private int m_state;
    private int m_time;
    private boolean m_bIsUpdate;
    private int m_nCircle;
    private int m_nLooper;

    private pulse_listen  m_listen;

    public PulsePeriod(int nCircle,int nLoopers){
        m_state = STATE_IDLE;
        m_time = 0;
        m_bIsUpdate = false;
        // These defaults are overwritten below by the constructor arguments.
        m_nCircle = 8;
        m_nLooper = 1;

        m_listen = null;

        m_nCircle = nCircle;
        m_nLooper = nLoopers;
    }

    public interface pulse_listen{
        // 用于提供重置接口
        public void onReset();
    }

    private void reset_begin()
    {
        m_state = STATE_RUN;
        m_time = 0;
    }

    private void reset_end()
    {
        m_state = STATE_IDLE;
        m_time = 0;
        // 回调重置接口
        if ( null != m_listen ){
            m_listen.onReset();
        }
    }

    public boolean IsUpdateCache(){
        return  m_bIsUpdate;
    }

    public int get_time(){
        return m_time;
    }

    public boolean is_running(){
        return m_state == STATE_RUN;
    }


    public int set_pluse()
    {
        int nRet = 0;
        if ( STATE_RUN == m_state){
            LogDebug.i(TAG,"20170713 this state is run, return direct");
            // Returns 3 when a run is already active, keeping its count; 0 means a new run started
            // from zero.
            nRet = 3;
        }
        else{
            LogDebug.i(TAG,"20170713 reset_begin");
            reset_begin();
        }
        return nRet;
    }

    public void update()
    {
        if ( is_running() &&
             m_bIsUpdate){
            // Ticks count only while the update flag is set, so with it off a run does not
            // advance.
            m_time ++;
            LogDebug.i(TAG,"20170713 update time "+m_time);
        }
    }

    public void just(){
        if ( is_running() &&
             m_time >= m_nCircle*m_nLooper){
            LogDebug.i(TAG,"20170713 just time "+m_time+" reset ");
            reset_end();
        }
    }

    public void setIsUpdate(boolean b){
        m_bIsUpdate = b;
    }

    public void setPulseCb(pulse_listen cb){
        this.m_listen = cb;
    }
}
