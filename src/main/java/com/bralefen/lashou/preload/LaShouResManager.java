/*
 * Pre-downloads mount zip packages, avatar border images and medal images one at a time through
 * their per-type singleton managers. preDownload filters the given beans in a JobWorker task.
 * onComplete then adds them to the three queues under QUEUE_LOCK and, if no chain is running,
 * posts MSG_DOWNLOAD_NEXT at once. Each handled message starts at most one download. The per-type
 * managers hold this object as their LoadNextListener, so their loadNext calls schedule the next
 * message 500 ms later. mPreDownloading marks a running chain and is cleared when a message finds
 * every queue empty.
 */
package com.bralefen.lashou.preload;

import android.os.Message;

import com.engine.logfile.LogManagerLite;
import com.bralefen.base.WeakHandler;
import com.bralefen.lashou.manager.LaShouBorderManager;
import com.bralefen.lashou.manager.LaShouMedalManager;
import com.bralefen.lashou.manager.LaShouMountManager;
import com.bralefen.lashou.model.list.EquipmentPackBean;
import com.bralefen.lashou.model.list.MountBean;
import com.bralefen.utils.JobWorker;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaShouResManager implements WeakHandler.IHandler,LoadNextListener {

    private static LaShouResManager mInstance;

    public static final String TAG="lashou_tag";
    /**
     * This static lock guards both the lazy creation of the singleton and every shown poll and
     * addAll on the three queues.
     */
    private static final Object QUEUE_LOCK=new Object();

    private long startTime;

    private WeakHandler mHandler=new WeakHandler(this);

    private static final int MSG_DOWNLOAD_NEXT=1001;
    private static final int DOWNLOAD_NEXT_DELAY=500;

    /**
     * True from the moment onComplete starts a chain until handleMessage finds nothing left, which
     * stops a second preDownload from posting a parallel chain.
     */
    private AtomicBoolean mPreDownloading=new AtomicBoolean();
    private BlockingQueue<MountBean> mMountDownloadQuene=new LinkedBlockingQueue<MountBean>();
    private BlockingQueue<EquipmentPackBean> mBorderDownloadQuene=new LinkedBlockingQueue<EquipmentPackBean>();
    private BlockingQueue<EquipmentPackBean> mMedalDownloadQuene=new LinkedBlockingQueue<EquipmentPackBean>();

    private LaShouMountManager mLaShouMountManager=LaShouMountManager.getInstance();
    private LaShouBorderManager mLaShouBorderManager=LaShouBorderManager.getInstance();
    private LaShouMedalManager mLaShouMedalManager=LaShouMedalManager.getInstance();

    /**
     * Registers this instance as the listener of all three managers; because the constructor runs
     * once, this wiring happens once.
     */
    private LaShouResManager(){

        //注册加载下一个事件监听
        mLaShouMountManager.setLoadNextListener(this);
        mLaShouBorderManager.setLoadNextListener(this);
        mLaShouMedalManager.setLoadNextListener(this);
    }

    public static LaShouResManager getInstance(){
        synchronized (QUEUE_LOCK){
            if(mInstance==null){
                mInstance=new LaShouResManager();
            }
        }
        return mInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Priority is strict: borders are taken only once the mount queue yields nothing, and
        // medals only once borders yield nothing. Example: with two mounts and one border queued,
        // messages one and two download the mounts, message three downloads the border, and
        // message four finds every queue empty and clears mPreDownloading.
        if(msg.what==MSG_DOWNLOAD_NEXT){
            boolean hasTodo=false;

            //mount
            MountBean mountBean=null;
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

            //avatarBorder
            if(!hasTodo){
                EquipmentPackBean avatarBorderBean=null;
                synchronized (QUEUE_LOCK){
                    avatarBorderBean=mBorderDownloadQuene.poll();
                    while(avatarBorderBean==null&&mBorderDownloadQuene.size()!=0){
                        avatarBorderBean=mBorderDownloadQuene.poll();
                    }
                }

                if(avatarBorderBean!=null){
                    // Borders and medals pass only the effect of the bean's property to the
                    // manager, not the bean itself.
                    mLaShouBorderManager.downloadPngFile(avatarBorderBean.property.getEffect(),null,true);
                    hasTodo=true;
                }
            }

            //medal
            if(!hasTodo){
                EquipmentPackBean medalBean=null;
                synchronized (QUEUE_LOCK){
                    medalBean=mMedalDownloadQuene.poll();
                    while(medalBean==null&&mMedalDownloadQuene.size()!=0){
                        medalBean=mMedalDownloadQuene.poll();
                    }
                }

                if(medalBean!=null){
                    mLaShouMedalManager.downloadPngFile(medalBean.property.getEffect(),null,true);
                    hasTodo=true;
                }
            }

            // Ending the chain here lets the next onComplete start a fresh one, since no further
            // message is posted.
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
        // Removing first collapses repeated loadNext calls into one pending message, and each call
        // restarts the 500 ms wait.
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
                        // A bean is queued only if its mount resource exists and reports a valid
                        // zip, and only if its version string, used as the file name, is not
                        // already stored locally; every other bean is skipped.
                        if(bean!=null&&bean.getResources()!=null&&bean.getResources().getMount()!=null&&bean.getResources().getMount().isValidZip()){
                            String fileName=bean.getVer();
                            if(mLaShouMountManager.isLocalExists(fileName)){
                                LogManagerLite.getInstance().log(TAG,"lashou, preDownload-isLocalExists:"+fileName);
                                continue;
                            }
                            laShouResList.addMount(bean);
                            LogManagerLite.getInstance().log(TAG,"lashou,preDownload-mounts-filename:"+fileName);
                        }
                    }
                }
                return laShouResList;
            }

            @Override
            public void onComplete(LaShouResList result) {
                if(result!=null){
                    synchronized (QUEUE_LOCK){
                        // If every queue is empty before adding, the flag is forced false, so the
                        // check below starts a new chain even if the flag was still set.
                        if(mMountDownloadQuene.size()<=0&&mBorderDownloadQuene.size()<=0&&mMedalDownloadQuene.size()<=0){
                            mPreDownloading.set(false);
                        }
                        mMountDownloadQuene.addAll(result.mountList);
                        mBorderDownloadQuene.addAll(result.avatarBorderList);
                        mMedalDownloadQuene.addAll(result.medalList);
                    }
                }

                // When a chain is already running, its later messages pick up the newly queued
                // items; otherwise the first message is sent with no delay.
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
