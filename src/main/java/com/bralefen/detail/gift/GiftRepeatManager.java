/*
 * Keeps a local store of repeat gift effects, each an unpacked folder of png/jpg frames under the
 * repeat folder, named by the effect's ver. downloadZip first asks isLocalExists whether the
 * folder is there. If it is not, downloadZip queues a download of the zip to that folder path plus
 * ".zip". On a separate thread it then unzips the file, renames the temporary folder into place
 * and deletes the zip. Failed steps remove the partial files. When nextLoad is set, the shared
 * LoadNextListener is told to load the next item once the effect is present, installed or given up
 * on, so a preload sequence keeps moving.
 */
package com.bralefen.detail.gift;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;

import com.bralefen.R;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.preload.LoadNextListener;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.Request.DownloadFileRequest;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.FileUtilsLite;
import com.elnoro.baselibrary.BaseApp;
import com.elnoro.baselibrary.utils.LogUtilsKt;
import com.callario.utils.ImageSize;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GiftRepeatManager{
    private static GiftRepeatManager mInstance=null;
    private HashMap<String,WeakReference<AnimationDrawable> > mMap=null;

    private Executor mExecutor=null;

    private static final Object QUEUE_LOCK=new Object();
    /**
     * Frame size in pixels, read from the repeat effect width and height dimension resources when
     * the instance is built.
     */
    private ImageSize mTargetSize=null;

    /**
     * Shared by every downloadZip call and read at callback time, so the listener set most
     * recently is the one notified.
     */
    private LoadNextListener mLoadNextListener;

    private long startTime;

    public static final int PER_FRAME_TIME = 42;

    private GiftRepeatManager() {
        // Runs before anything else in the constructor, so the .nomedia marker exists by the time
        // any frames are unpacked.
        notScan2Gallery();
        mMap=new HashMap<String, WeakReference<AnimationDrawable> >();
        mExecutor=Executors.newFixedThreadPool(3);
        Resources resources = BaseApp.getMApplication().getResources();
        int width = resources.getDimensionPixelOffset(R.dimen.repeat_effect_image_width);
        int height = resources.getDimensionPixelOffset(R.dimen.repeat_effect_image_height);
        mTargetSize=new ImageSize(width, height);
    }
    
    // A folder counts as valid only if it holds more than two png/jpg frames
    private boolean checkFolder(String path) {
        File file = new File(path);
        if(file.exists() && file.isDirectory()){
             // The filter accepts only names ending in .png or .jpg, so any other file in the
             // folder does not count toward the frame total.
             String[] list = file.list(new FileNameFilter());
             if (list!=null && list.length>2) {
                 return true;
            }
        }
        return false;
    }
    
    /**
     * Base listener that only carries the target folder path and ver, and both of its callbacks do
     * nothing. downloadZip overrides both callbacks in an anonymous subclass that reads the values
     * back through getPath and getVer.
     */
    public static class DownloadFileListener implements HttpListener<File> {
        public String path;
        public String ver;
        public DownloadFileListener(String path, String ver){
            this.path=path;
            this.ver=ver;
        }
        
        public String getPath() {
            return this.path;
        }

        public String getVer() {
            return this.ver;
        }
        
        @Override
        public void onFailure(HttpError error) {
            
        }

        @Override
        public void onResponse(File response) {
            
        }
       
    }
    
    /**
     * Orders frame file names by their numeric stem rather than as text, so 2.png sorts before
     * 10.png. Names whose stem is not a number all compare as 0.
     */
    public static class FileComparator implements Comparator<String> {
        private FileComparator() {
        }

        @Override
        public int compare(String s, String t1) {
            int sn=getFileNumber(s);
            int tn=getFileNumber(t1);
            if (sn>tn) {
                return 1;
            }else if(sn<tn){
                return -1;
            }else{
                return 0;
            }
        }
    }
    /**
     * Takes the text between the last slash and the last dot and parses it, so "frames/12.png"
     * gives 12. A name with no dot or a non-numeric stem throws inside the try, is printed and
     * yields 0.
     */
    private static int getFileNumber(String s) {
        try {
            String sub=s.substring(s.lastIndexOf("/")+1);
            sub=sub.substring(0, sub.lastIndexOf("."));

            return Integer.parseInt(sub);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public static class FileNameFilter implements FilenameFilter{
        private FileNameFilter() {
        }

        @Override
        public boolean accept(File file, String s) {
            if (s!=null && (s.endsWith(".png") || s.endsWith(".jpg"))) {
                return true;
            }
            return false;
            
        }
        
    }
    
   
   
    /**
     * Creates the single instance lazily. The method lock keeps two first callers from each
     * building one, along with its own thread pool.
     */
    public static synchronized GiftRepeatManager getInstance(){
        if (mInstance==null) {
            mInstance=new GiftRepeatManager();
        }
        return mInstance;
    }
   
    // Keeps the gallery from scanning the repeat folder
    private void notScan2Gallery() {
       
        String path=FileUtils.getRepeatFolder();
        File file=new File(path, ".nomedia");
        // The marker is created only when absent. A failure is printed and ignored, so
        // construction still completes.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        
    }
   
    /**
     * Makes the effect for effect.ver available locally, downloading and unpacking it only when
     * isLocalExists reports it missing. With nextLoad true and a listener set, each outcome
     * (already present, installed, or failed) ends in one loadNext call.
     */
    public void downloadZip(GiftEffectModel effect, boolean nextLoad) {
        String path1=FileUtils.getRepeatFolder();
        String ver=effect.ver;

        // The effect folder is the repeat folder path joined directly to ver, with no separator
        // added here. The zip is saved beside it as path2 + ".zip".
        String path2=path1+ver;
        if (isLocalExists(ver)) {
            if (nextLoad&&mLoadNextListener!=null) {
                mLoadNextListener.loadNext();
            }
        }else{
            DownloadFileListener listener=new DownloadFileListener(path2, ver) {

                @Override
                public void onFailure(HttpError error) {
                    LogUtilsKt.log(this, "wzt-preload:[repeat] ver:" + ver + ", load failed" + "reason: " + error.toString());
                    String pre=getPath();
                    // Removes the partly downloaded or leftover zip at the folder path plus
                    // ".zip".
                    FileUtilsLite.deleteFile(new File(pre+".zip"));
                    if (nextLoad) {
                        if (mLoadNextListener!=null) {
                            mLoadNextListener.loadNext();
                        }
                    }
                
                }

                @Override
                public void onResponse(File response) {
                    // Unzipping and renaming run on a new thread instead of inside the response
                    // callback. Any onFailure or loadNext reached from here therefore runs on that
                    // thread.
                    new Thread("GiftRepeatManager-download"){
                        @Override
                        public void run() {
                            final File file=response;
                            if (file!=null && file.exists() && file.isFile()) {
                                // Extraction is expected to land at tempPath, so the final folder
                                // name that isLocalExists checks only appears once the rename
                                // succeeds.
                                boolean successUnzip=FileUtilsLite.unzipForRename(file.getAbsolutePath(), FileUtils.getRepeatFolder(), "repeattemp_");
                                final String tempPath=FileUtils.getRepeatFolder()+"repeattemp_"+getVer();
                                if (successUnzip) {
                                    File filterTarget=new File(getPath());
                                    final boolean successToResume=new File(tempPath).renameTo(filterTarget);
                                    if (successToResume) {
                                        // A renamed folder with two or fewer image frames is
                                        // deleted. This path still counts as finished and calls
                                        // loadNext rather than onFailure.
                                        if(!checkFolder(getPath())){
                                            FileUtilsLite.deleteFile(new File(getPath()));
                                        }
                                        FileUtilsLite.deleteFile(file);
                                        if (nextLoad&&mLoadNextListener!=null) {
                                            mLoadNextListener.loadNext();
                                        }
                                    }else {
                                        // Clears both the final and the temp folder so a later
                                        // downloadZip starts fresh. The listener's own onFailure
                                        // then deletes the zip and calls loadNext.
                                        FileUtilsLite.deleteFile(new File(getPath()));
                                        FileUtilsLite.deleteFile(new File(tempPath));
                                        final HttpError unzipFailError = new HttpError("[unzip rename failed]");
                                        // Each failure branch sets its own error type, 3 for a
                                        // missing download file, 4 for a failed unzip and 5 for a
                                        // failed rename, and all of them go through the same
                                        // onFailure.
                                        unzipFailError.setErrorType(5);
                                        onFailure(unzipFailError);
                                    }

                                }else{
                                    FileUtilsLite.deleteFile(new File(getPath()));
                                    FileUtilsLite.deleteFile(new File(tempPath));
                                    final HttpError unzipFailError = new HttpError("[unzip failed]");
                                    unzipFailError.setErrorType(4);
                                    onFailure(unzipFailError);
                                }
                            }else{
                                final HttpError fileNullOrNotExist = new HttpError("[download failed]");
                                fileNullOrNotExist.setErrorType(3);
                                onFailure(fileNullOrNotExist);
                            }
                        }
                    }.start();



                }
            };
            // The request writes to path2 + ".zip" through DownloadFaceRequest.getFile and reports
            // back to the listener built above.
            HttpClient.addRequest(new DownloadFaceRequest(path2, effect.url, listener), false);
        }
    }

    /**
     * Download request that saves to the given path with ".zip" appended and has caching turned
     * off. Progress updates are ignored.
     */
    public static class DownloadFaceRequest extends DownloadFileRequest{
        private String path;
        public DownloadFaceRequest(String path, String url, DownloadFileListener listener){
            super(url, listener);
            this.path=path;
            setNoCache(true);
        }

        @Override
        public File getFile() {
            return new File(path+".zip");
        }

        @Override
        public void onDownloadProgress(long total, long current, boolean done) {

        }
    }

    /**
     * Counts the folder as present when it holds more than one entry of any kind, which is a
     * looser test than checkFolder's image count. A folder with zero or one entries is deleted,
     * but File.delete removes only an empty directory, so a folder holding one entry stays on disk
     * while still being reported missing.
     */
    public boolean isLocalExists(String ver){
        String path1=FileUtils.getRepeatFolder();
        String path2=path1+ver;
        File file=new File(path2);
        if (file.exists() && file.isDirectory()) {
            String[] list=file.list();
            if (list!=null && list.length>1) {
                return true;
            }
            file.delete();
        }
        return false;
    }

    /**
     * Replaces any earlier listener. Passing null stops loadNext calls from every download outcome
     * that follows, including downloads already in flight.
     */
    public void setLoadNextListener(LoadNextListener listener){
        mLoadNextListener=listener;
    }
}
