/*
 * Moves camera preview frames to an encoder on one background thread while recycling a fixed set
 * of preview buffers. init reads the preview size, registers a buffered preview callback, gives
 * the camera six buffers, and creates the frame queue and a single-thread executor. For each
 * frame, the callback either hands the buffer straight back, or queues it and submits a task that
 * polls one frame, passes it to doCallback and returns the buffer. start and pauseTansport only
 * flip isEncoding. stop also drains the executor and drops the queue, so frames are not encoded
 * again until init runs.
 */
package com.qihoo.livecloud.recorder.input.camera;

import android.content.Context;
import android.hardware.Camera;

import com.qihoo.livecloud.recorder.input.BaseInput;
import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.recorder.setting.MediaSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 具体实现类
 */
public class CameraInput extends BaseInput
{

    private static final String TAG = "CameraInput";
    private Camera.PreviewCallback mPreviewCallback = null;
    /**
     * Read both by the preview callback and by encode tasks, so a change applies from the next
     * frame or task.
     */
    private boolean isEncoding = false;  // 开始编码，则设为true
    private ExecutorService mVideoEncodeExecutor;
    private LinkedBlockingQueue<byte[]> mDataQueue;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private   static long  tempBrivateContTime;
    private   static long  oldBrivateCountTime;

    @Override
    public boolean init(Context context, MediaSettings inputSetting)
    {
        RecorderLogger.i(TAG, "CameraInput-----init()---");
        boolean ret = false;
        if(inputSetting == null || inputSetting.getCamera() == null)
        {
            return ret;
        }
        if(this.inputSetting != null)
        {
            // isEncoding is saved before stop clears it, so a re-init of a running input resumes
            // encoding.
            boolean bFrame = isEncoding;
            stop();
            if(bFrame)
            {
                start();
            }
        }
        this.inputSetting = inputSetting;
        videoWidth = 0;
        videoHeight = 0;
        initCameraSettings();
        // stop leaves the executor null, so a re-init after stop gets a fresh one here.
        if(mVideoEncodeExecutor == null)
        {
            mVideoEncodeExecutor = Executors.newSingleThreadExecutor();
        }
        ret = true;
        return ret;
    }

    @Override
    public void start()
    {
        isEncoding = true;
        RecorderLogger.i(TAG, "CameraInput-----start()---isEncoding:" + isEncoding);
    }

    public void pauseTansport()
    {
        isEncoding  = false;
        RecorderLogger.i(TAG, "CameraInput-----pauseTansport()---isEncoding:" + isEncoding);
    }

    @Override
    public void unInit()
    {
    }

    @Override
    public synchronized void stop()
    {
        RecorderLogger.i(TAG, "video stop start");
        isEncoding = false;
        if(mVideoEncodeExecutor != null)
        {
            mVideoEncodeExecutor.shutdown();
            try
            {
                // Waits until every submitted task has run, so each queued buffer is encoded or
                // returned before the queue is dropped.
                mVideoEncodeExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            mVideoEncodeExecutor = null;
        }
        if(mDataQueue != null)
        {
            mDataQueue.clear();
            mDataQueue = null;
        }
        RecorderLogger.i(TAG, "video stop end");
    }

    private void initCameraSettings()
    {
        Camera.Size size = inputSetting.getCamera().getParameters().getPreviewSize();
        videoWidth = size.width;
        videoHeight = size.height;
        initPreviewCallback();
        inputSetting.getCamera().setPreviewCallback(null);
        // Removing the plain callback leaves only the buffered one, which receives frames only in
        // buffers given through addCallbackBuffer.
        inputSetting.getCamera().setPreviewCallbackWithBuffer(mPreviewCallback);
        for(int i = 0; i < 6; i++)
        {
            int width = inputSetting.getSourceWidth();
            int height = inputSetting.getSourceHeight();
            // Buffers are sized from the configured source size at 3/2 bytes per pixel; for
            // example, 1280 x 720 gives 1,382,400 bytes, matching one NV21 frame.
            byte[] previewCallbackBuffer = new byte[width * height * 3 / 2];
            inputSetting.getCamera().addCallbackBuffer(previewCallbackBuffer);
        }
        if(mDataQueue == null){
            mDataQueue = new LinkedBlockingQueue<>(10);
        }else{
            mDataQueue.clear();
        }
        RecorderLogger.i(TAG, "CameraInput-----initCameraSettings()---");
    }

    private void initPreviewCallback()
    {
        if(mPreviewCallback != null)
        {
            return;
        }
        mPreviewCallback = new Camera.PreviewCallback()
        {
            @Override
            public void onPreviewFrame(byte[] data, final Camera camera)
            {
                if(data == null || inputSetting == null || inputSetting.getCamera() == null)
                {
                    return;
                }
                if(!isEncoding || mDataQueue == null)
                {
                    // 没编码或者队列没对象时归还buffer，队列有对象就进入不会在此归还，在下面时间中归还
                    inputSetting.getCamera().addCallbackBuffer(data);
                    return;
                }
                int dataSize = mDataQueue.size();
                // A frame that arrives while five or more wait is handed back unencoded, so it is
                // dropped.
                if(dataSize < 5)
                {
                    //队列最多放5帧数据
                    mDataQueue.offer(data);//消息队列中数据递增
                    //从消息队列中取消息执行并删除
                    if(mVideoEncodeExecutor != null && !mVideoEncodeExecutor.isShutdown())
                    {
                        mVideoEncodeExecutor.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // A paused task still polls its frame, which keeps queue entries
                                // and tasks one to one, and gives the buffer back.
                                if(!isEncoding)
                                {
                                    inputSetting.getCamera().addCallbackBuffer(mDataQueue.poll());
                                    return;
                                }
                                byte[] data = null;
                                data = mDataQueue.poll();//消息队列中取消息并在队列中删除改消息
                                doCallback(data, videoWidth, videoHeight); //编码
                                // The camera may refill this buffer at once, so doCallback must be
                                // finished with data when it returns.
                                inputSetting.getCamera().addCallbackBuffer(data);
                            }
                        });
                    }
                }
                else
                {
                    inputSetting.getCamera().addCallbackBuffer(data);
                }
            }
        };
    }
}
