/*
 * Runs the same one-at-a-time pre-download chain as LaShouResManager, but with a single queue of
 * MountBean zips downloaded through LaShouUserManager. preDownload filters beans in a JobWorker
 * task, and onComplete queues them and starts the chain when none is running. handleMessage starts
 * one download per message, and LaShouUserManager's calls to loadNext schedule the next message
 * 500 ms later.
 */
package com.bralefen.lashou.preload;

import android.os.Message;

import com.engine.logfile.LogManagerLite;
import com.bralefen.base.WeakHandler;
import com.bralefen.lashou.manager.LaShouUserManager;
import com.bralefen.lashou.model.list.MountBean;
import com.bralefen.utils.JobWorker;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaShouUserResManager implements WeakHandler.IHandler,LoadNextListener {

    private static LaShouUserResManager mInstance;

    public static final String TAG="lashou_tag";
    /**
     * This is its own static lock, a separate object from the lock in LaShouResManager.
     */
    private static final Object QUEUE_LOCK=new Object();

    private long startTime;

    private WeakHandler mHandler=new WeakHandler(this);

    private static final int MSG_DOWNLOAD_NEXT=1001;
    private static final int DOWNLOAD_NEXT_DELAY=500;

    /**
     * Set while a chain of MSG_DOWNLOAD_NEXT messages is active, and cleared when a message finds
     * the queue empty.
     */
    private AtomicBoolean mPreDownloading=new AtomicBoolean();
    private BlockingQueue<MountBean> mMountDownloadQuene=new LinkedBlockingQueue<MountBean>();

    /**
     * Named like the mount field in LaShouResManager, but it holds the LaShouUserManager
     * singleton.
     */
    private LaShouUserManager mLaShouMountManager=LaShouUserManager.getInstance();

    private LaShouUserResManager(){

        //注册加载下一个事件监听
        mLaShouMountManager.setLoadNextListener(this);
    }

    public static LaShouUserResManager getInstance(){
        synchronized (QUEUE_LOCK){
            if(mInstance==null){
                mInstance=new LaShouUserResManager();
            }
        }
        return mInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==MSG_DOWNLOAD_NEXT){
            boolean hasTodo=false;

            //mount
            MountBean mountBean=null;
            // poll returns null on an empty queue, and a null result ends the chain below instead
            // of starting a download.
            synchronized (QUEUE_LOCK){
                mountBean=mMountDownloadQuene.poll();
                while(mountBean==null&&mMountDownloadQuene.size()!=0){
                    mountBean=mMountDownloadQuene.poll();
                }
            }

            if(mountBean!=null){
                mLaShouMountManager.downloadZip(mountBean,null,true,false);
                hasTodo=true;
            }

            // With only one queue, a single empty poll is enough to end the chain.
            if(!hasTodo){
                mPreDownloading.set(false);
            }
        }
    }

    /**
     * 延时下载下一个资源
     */
    @Override
    public void loadNext() {
        // Any pending message is dropped first, so the next item starts 500 ms after the latest
        // loadNext call.
        mHandler.removeMessages(MSG_DOWNLOAD_NEXT);
        mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_NEXT,DOWNLOAD_NEXT_DELAY);
    }

    /**
     * 预下载
     * @param mountBeans
     */
    public void preDownload(final List<MountBean> mountBeans){
        JobWorker.submit(new JobWorker.Task<LaShouResList>() {
            @Override
            public LaShouResList doInBackground() {
                LogManagerLite.getInstance().log(TAG,"lashou,preDownload-start");
                LaShouResList laShouResList=new LaShouResList();
                if(mountBeans!=null&&mountBeans.size()>0){
                    for(MountBean bean:mountBeans){
                        // Uses the same filter as the other manager: a valid zip is required, and
                        // beans whose version file already exists locally are skipped; results go
                        // only into mountList.
                        if(bean!=null&&bean.getResources()!=null&&bean.getResources().getMount()!=null&&bean.getResources().getMount().isValidZip()){
                            String fileName=bean.getVer();
                            if(mLaShouMountManager.isLocalExists(fileName)){
                                LogManagerLite.getInstance().log(TAG,"lashou, preDownload-isLocalExists:"+fileName);
                                continue;
                            }
                            laShouResList.addMount(bean);
                            LogManagerLite.getInstance().log(TAG,"lashou,preDownload-user-filename:"+fileName);
                        }
                    }
                }
                return laShouResList;
            }

            @Override
            public void onComplete(LaShouResList result) {
                if(result!=null){
                    synchronized (QUEUE_LOCK){
                        // An empty queue before adding forces the flag false, so the check below
                        // posts a new first message.
                        if(mMountDownloadQuene.size()<=0){
                            mPreDownloading.set(false);
                        }
                        mMountDownloadQuene.addAll(result.mountList);
                    }
                }

                // The immediate send means the first item has no delay, while later items wait
                // through loadNext.
                if(!mPreDownloading.get()){
                    startTime=System.currentTimeMillis();
                    LogManagerLite.getInstance().log(TAG,"lashou,preDownload-onComplete");
                    mPreDownloading.set(true);

                    mHandler.removeMessages(MSG_DOWNLOAD_NEXT);
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_NEXT);
                }
            }
        });
    }

}
