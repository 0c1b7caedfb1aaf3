/*
 * Loops microphone audio straight to the speaker. init opens a mono 16-bit AudioRecord and a
 * streaming AudioTrack at one sample rate and starts both. Each play call then reads one block
 * from the microphone and writes it to the track. The track's position listener counts played
 * blocks against written ones and logs times relative to the first block read. init must succeed
 * before play is called, and release frees both devices.
 */
package com.seldavel;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.nativecore.utils.LogDebug;

public class AudioMicPlay implements AudioTrack.OnPlaybackPositionUpdateListener {
    private static final String TAG = "AudioMicPlay";
    private AudioRecord mAudioRecord = null;
    private AudioTrack  m_audTrack = null;
    /**
     * Bytes per read and write; at 16-bit mono this is 1024 frames, the unit the track's marker
     * and period use.
     */
    private static final int m_nBufSize = 2048;
    private  byte[] m_buf;

    private long m_first_time = 0;
    private boolean m_first_flag = true;

    private long m_stat_read = 0;
    private long consume_cnt = 0;
    private long input_cnt = 0;

    /**
     * Returns 0 once both devices are built and started, or -1 when the recorder's minimum buffer
     * size is a negative error code or a constructor or start call throws; recording is already
     * running before the track is built.
     */
    public int init(int i_audio_sr) {
        int ret = -1;
        try {
            //Init Buffer
            m_buf = new byte[m_nBufSize];
            int nMicBufSize = AudioRecord.getMinBufferSize(i_audio_sr,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (nMicBufSize < 0) {
                return ret;
            }
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, i_audio_sr,
                    AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT,nMicBufSize);//mono 16bit

            mAudioRecord.startRecording();

            int nSpeakerSize = AudioTrack.getMinBufferSize(i_audio_sr,AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            m_audTrack = new AudioTrack(AudioManager.STREAM_MUSIC, i_audio_sr,
                    AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT, nSpeakerSize, AudioTrack.MODE_STREAM);

            // Marker and period count frames, so 2048 / 2 = 1024 frames gives one notification per
            // full block written by play.
            m_audTrack.setNotificationMarkerPosition(m_nBufSize/2);
            m_audTrack.setPositionNotificationPeriod(m_nBufSize/2);

            m_audTrack.setPlaybackPositionUpdateListener(this);

            m_audTrack.play();

            ret = 0;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) {
        long time = System.currentTimeMillis();
        LogDebug.i(TAG, "20160804 onMarkerReached curtime " + time + " diff " + (time - m_first_time));

    }

    @Override
    public void onPeriodicNotification (AudioTrack audioTrack) {
        long time = System.currentTimeMillis();
        consume_cnt++;
        LogDebug.i(TAG, "20160804 onPeriodicNotification curtime " + time + " diff " + (time - m_first_time)
            + " consumcnt " + consume_cnt + " statdiff " + (input_cnt-consume_cnt) );
    }

    /**
     * A zero or negative read result is returned unchanged; otherwise the result of the track
     * write is returned.
     */
    public int play() {

        long begin = System.currentTimeMillis();
        int nRead = mAudioRecord.read(m_buf, 0, m_nBufSize);
        if (nRead <= 0) {
            return nRead;
        }

        // The first successful read sets the baseline that the listener callbacks subtract from.
        if (m_first_flag) {
            m_first_time = System.currentTimeMillis();
            m_first_flag = false;
            int audioHeadPos = m_audTrack.getPlaybackHeadPosition();
            LogDebug.i(TAG, "20160804 first time " + m_first_time + " audHeadPos " + audioHeadPos);
        }

        long stat_begin = System.currentTimeMillis();
        LogDebug.i(TAG, "stat audiorecord read diff " + (stat_begin - begin)
                + " pre diff " + (stat_begin - m_stat_read));
        m_stat_read = stat_begin;

        int ret = m_audTrack.write(m_buf, 0, m_nBufSize);
        if (ret >= 0) {
            long stat_end = System.currentTimeMillis();
            input_cnt++;
            LogDebug.i(TAG, "stat audiorecord read diff " + (stat_begin - begin)
                    + " write diff " + (stat_end - stat_begin)
                    + " total diff " + (stat_end - begin)
                    + " input " + input_cnt);
        }

        return ret;
    }

    /**
     * Stops only the recorder; the track keeps playing until release.
     */
    public int stop() {
        try {
            if(null != mAudioRecord) {
                mAudioRecord.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Each handle is null-checked and nulled after release, so a second call has nothing left to
     * free.
     */
    public int release() {

        stop();

        if(null != mAudioRecord) {
            try {
                mAudioRecord.release();
                mAudioRecord = null;

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (null != m_audTrack) {
            m_audTrack.flush();
            m_audTrack.release();
            m_audTrack = null;
        }

        return 0;
    }
}
