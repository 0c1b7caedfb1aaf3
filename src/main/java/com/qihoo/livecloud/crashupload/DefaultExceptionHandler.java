/*
 * Catches uncaught Java exceptions and sets up native crash capture, based on cloud-control flags
 * that init reads. On a Java crash it writes a timestamp, package and device info and the stack
 * trace to a text file in the app's files directory. It then zips that file under a name built
 * from the SDK config, deletes the text file and uploads the zip on a new thread. Finally it
 * passes the exception to the handler that was installed before. Each upload uses a form or block
 * token depending on file size, and on success it sends a stat and deletes the zip.
 * uploadCrashZipFile retries leftover .zip and .dmp files; init must run first because it sets
 * mContext, mPath and mConfig.
 */
package com.qihoo.livecloud.crashupload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.CloudControlTrans;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.utils.UploadError;
import com.qihoo.livecloud.upload.utils.UploadUtil;
import com.qihoo.livecloud.utils.FileUtils;
import com.qihoo.livecloud.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.zip.ZipOutputStream;

/**
 * Java崩溃收集上报管理类.具体用法:<br/>
 * 在调用类中的任一方法里写如下代码<br/>
 * 如:
 * <pre>
 * <code>
 * public void onCreate()
 * {
 *   super.onCreate();
 *   DefaultExceptionHandler handler = DefaultExceptionHandler.getInstance();
 *   handler.init(this);//必须调用此方法进行初始化
 * }
 * </code>
 * </pre>
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Both token builders in doUpload get this bucket name, so form and block uploads go to the
     * same bucket.
     */
    private static final String CRASH_BUCKET = "android-crash-report";
    private static final String CRASH_BUSINESS_SUBID = "crashReport";
    /**
     * Passed unchanged as the stat code to Stats.notifyCommonStat after a successful upload.
     */
    private static final int CRASH_REPORT_ST = 408;
    public static final String TAG = "LiveCloud_crashUpload";
    private final String FILE_NAME = "QHVCSDK_crash-";
    private final String FILE_NAME_SUFFIX = ".txt";
    private Context mContext;
    /**
     * Set by dumpExceptionToSDCard and read by uncaughtException, zipCrashFile and
     * deleteCrashFile; it stays null until a dump gets past the storage check.
     */
    private String mCrashFileName = null;
    /**
     * Built by zipCrashFile from the SDK config and mCrashTime, then read by the upload thread
     * that uncaughtException starts.
     */
    private String mCrashZipFileName = null;
    /**
     * The default points at external storage; init replaces it with the app's internal files
     * directory, so the mount check in dumpExceptionToSDCard matters only when init never got past
     * its null check.
     */
    private String mPath = Environment.getExternalStorageDirectory().getPath() + "/Crash/log/";
    private String mCrashTime;
    /**
     * The handler that was installed before this one; uncaughtException forwards to it once and
     * then clears it.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private QHVCSdkConfig mConfig;
    /**
     * Both flags stay false until init reads cloud control, so nothing is installed before then.
     */
    private boolean openJavaCrashUpload = false;
    private boolean openNativeCrashUpload = false;

    private DefaultExceptionHandler() {
    }

    public static DefaultExceptionHandler getInstance(){
        // The holder class creates the singleton on the first getInstance call, and JVM class
        // initialization makes that creation thread-safe.
        return DefaultExceptionHandlerHolder.instance;
    }

    public static class DefaultExceptionHandlerHolder {
        private static DefaultExceptionHandler instance = new DefaultExceptionHandler();

        private DefaultExceptionHandlerHolder() {
        }
    }

    private void initCrashReportCloudControl(Context ctx){
        String ctrlString = CloudControlManager.getInstance().getConfigJson(ctx);
        CloudControlTrans cloudControlTrans = CloudControlTrans.fromJsonString(ctrlString);
        // A flag is on only when the cloud-control field equals exactly 1; any other value leaves
        // that path disabled.
        openJavaCrashUpload = cloudControlTrans.upload_java_crash == 1;
        openNativeCrashUpload = cloudControlTrans.upload_c_crash == 1;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        Logger.i(TAG, "LiveCloud_crashUpload,DefaultExceptionHandler init..");
        // With a null context nothing is set up: no handler is installed and mContext, mPath and
        // both flags keep their defaults.
        if (ctx == null) {
            Logger.e(TAG, "LiveCloud_crashUpload, error!! context is null, initialize failed!");
            return;
        }

        // Cloud control is read first because the two flags it sets decide which of the later
        // steps run.
        initCrashReportCloudControl(ctx);
        mContext = ctx.getApplicationContext();
        //存储到内置存储的应用目录内
        mPath = ctx.getFilesDir().getAbsolutePath() + "/Crash/log/";

        if (openJavaCrashUpload) {
            // The current default handler is saved before the replacement, so crashes still reach
            // it after this handler has written its report.
            mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            mConfig = QHVCSdk.getInstance().getConfig();
        }else {
            Logger.w(TAG, "LiveCloud_crashUpload, warning, upload_java_crash is closed! ");
        }

        // Native dumps go into the same directory. The directory is created here because the Java
        // path creates it only at crash time, and uploadCrashZipFile later picks up .dmp files
        // from it.
        if (openNativeCrashUpload) {
            createRootPath();
            QHVCNativeCrashHandler.getInstance().init(mPath);
        }
    }

    /**
     * Runs on the crashing thread: it writes the text report, zips it, deletes the text file,
     * starts the upload on another thread, then hands the throwable on.
     */
    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        e.printStackTrace();

        dumpExceptionToSDCard(e);
        // mCrashFileName is null only when dumpExceptionToSDCard returned at the storage check and
        // no earlier crash had set it.
        if (mCrashFileName != null) {
            zipCrashFile();
            deleteCrashFile();

            new Thread() {
                @Override
                public void run() {
                    // The zip name comes from the field that zipCrashFile has just set on the
                    // crashing thread.
                    File file = new File(mCrashZipFileName);
                    doUpload(file);
                }
            }.start();
        }

        // The forward happens once. Clearing both the field and the default handler means a later
        // uncaught exception reaches neither this handler nor the saved one.
        if (mDefaultCrashHandler!=null) {
            mDefaultCrashHandler.uncaughtException(t, e);
            mDefaultCrashHandler = null;
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private void dumpExceptionToSDCard(Throwable e) {
        //如果SD卡不存在或无法使用，则无法把异常信息写入SD卡
        if (mPath.startsWith(Environment.getExternalStorageDirectory().getPath())
                && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The mount check applies only when mPath lies under external storage; internal app
            // storage is written without it.
            Logger.w(TAG, "sdcard unmounted,skip dump exception");
            return;
        }

        createRootPath();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
        // mCrashTime has second resolution and zipCrashFile reuses it in the zip name. Two crashes
        // in the same second therefore share both names, and FileWriter overwrites the earlier
        // text file.
        mCrashTime = formatter.format(new Date(System.currentTimeMillis()));
        mCrashFileName = mPath + "QHVCSDK_crash-" + mCrashTime + ".txt";

        File file = new File(mCrashFileName);
        try {
            // Report layout: a timestamp line, the package and device info, a blank line, then the
            // stack trace. Any exception, including a failed package lookup in dumpPhoneInfo, is
            // only logged.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(mCrashTime);
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception e1) {
            Logger.e(TAG, "dump crash info failed");
        }
    }

    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        //应用的版本名称和版本号
        PackageManager pm = mContext.getPackageManager();
        // Needs mContext from init; a failed package lookup throws NameNotFoundException, and the
        // caller's catch absorbs it.
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("PackageName: ");
        pw.println(mContext.getPackageName());
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);

        //android版本号
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        //手机制造商
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        //手机型号
        pw.print("Model: ");
        pw.println(Build.MODEL);

        //cpu架构
        pw.print("CPU ABI: ");
        // Each supported ABI is followed by two spaces on one line, for example arm64-v8a then
        // armeabi-v7a.
        for (String abi:Build.SUPPORTED_ABIS){
            pw.print(abi+"  ");
        }
        pw.println();
    }

    private void createRootPath() {
        // Missing directories are created with mkdirs; an empty path is ignored and failures are
        // only logged.
        if(!TextUtils.isEmpty(mPath)){
            try {
                File f = new File(mPath);
                if (!f.exists()){
                    f.mkdirs();
                }
            } catch (Exception e){
                Logger.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    //判断是否是崩溃文件（*.zip, *.dmp）
    private boolean isCrashFile(String fileName) {
        // .zip matches the zipped Java reports and .dmp matches native dumps written to the same
        // directory; empty names are rejected.
        if (!TextUtils.isEmpty(fileName) && (fileName.endsWith(".zip") || fileName.endsWith(".dmp"))) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 压缩crash文件为zip文件
     */
    private void zipCrashFile(){
        // userId falls back to non when the config is null or its user id is empty.
        String userId = "non";
        if (mConfig != null) {
            userId = mConfig.getUserId();
            if (TextUtils.isEmpty(userId)){
                userId = "non";
            }
            // With businessId b1, appVersion 1.2, machineId m9 and an empty user id, the name is
            // mPath followed by b1-1.2-m9-non- then mCrashTime and .zip.
            mCrashZipFileName = String.format(mPath + "%s-%s-%s-%s-%s.zip",
                    mConfig.getBusinessId(), mConfig.getAppVersion(), mConfig.getMachineId(), userId, mCrashTime);
        } else {
            mCrashZipFileName = String.format(mPath + "%s-%s-%s-%s-%s.zip",
                    "non", "0.0.0.0", "non", userId, mCrashTime);
        }

        ZipOutputStream outStream = null;
        try {
            // A 1 MB buffer wraps the file stream, and the finally block closes the stream whether
            // or not zipping throws.
            outStream = new ZipOutputStream(new BufferedOutputStream(
                    new FileOutputStream(mCrashZipFileName), 1024 * 1024));
            File file = new File(mCrashFileName);
            ZipUtils.zipFile(file, outStream, "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Logger.i(TAG, "LiveCloud_crashUpload, zipCrashFile, path = " + mCrashZipFileName);
    }

    private void deleteCrashFile(){
        FileUtils.deleteFile(mCrashFileName);
    }



    private void crashUploadDot(String requestid, String fileName){
        // Builds the stat arguments: the zip name always, plus each module version only when it is
        // non-empty.
        HashMap<String, String> args = new HashMap<>();
        args.put("crash_zip", fileName);

        String toolsVersion = ModuleVersion.getToolsVersion();
        if (!TextUtils.isEmpty(toolsVersion)){
            args.put("common_ver", toolsVersion);
        }
        String playerVersion = ModuleVersion.getPlayerVersion();
        if (!TextUtils.isEmpty(playerVersion)){
            args.put("player_ver", playerVersion);
        }
        String recorderVersion = ModuleVersion.getRecorderVersion();
        if (!TextUtils.isEmpty(recorderVersion)){
            args.put("recorder_ver", recorderVersion);
        }
        String hostinVersion = ModuleVersion.getHostinVersion();
        if (!TextUtils.isEmpty(hostinVersion)){
            args.put("hostin_ver", hostinVersion);
        }
        String interactVersion = ModuleVersion.getInteractVersion();
        if (!TextUtils.isEmpty(interactVersion)){
            args.put("interact_ver", interactVersion);
        }
        String localserverVersion = ModuleVersion.getLocalServerVersion();
        if (!TextUtils.isEmpty(localserverVersion)){
            args.put("localserver_ver", localserverVersion);
        }
        String screencastVersion = ModuleVersion.getScreenCastVersion();
        if (!TextUtils.isEmpty(screencastVersion)){
            args.put("screencast_ver", screencastVersion);
        }
        String videoeditorVersion = ModuleVersion.getVideoEditorVersion();
        if (!TextUtils.isEmpty(videoeditorVersion)){
            args.put("videoeditor_ver", videoeditorVersion);
        }
        // Sent with the same request id that the upload config carried.
        Stats.notifyCommonStat(requestid, CRASH_BUSINESS_SUBID, CRASH_REPORT_ST, 3, args);
    }

    private void doUpload(final File file) {
        if (file == null) {
            Logger.w(TAG, "LiveCloud_crashUpload,  doUpload.. crash file is null!");
            return;
        }

        // Files of 0 or 1 byte are skipped, so nothing is uploaded or deleted for them.
        if (file.length() <= 1) {
            Logger.w(TAG, "LiveCloud_crashUpload,  doUpload.. crash file: "+file.getName()+", file size is 0!");
            return;
        }

        Logger.i(TAG, "LiveCloud_crashUpload,  doUpload.. crash file: "+file.getName());
        String token = "";
        int uploadType = 0;

        int blockNum = 0;
        SDKUploadControl control =  SDKUploadControl.fromJsonString(CloudControlManager.getInstance().getConfigJson());
        long fileSize = file.length();
        // The threshold is multiplied by 1000 before it is compared with the byte size. For
        // example, a threshold of 500 gives 500000, so a 600000-byte file uses getQueueNum blocks;
        // a smaller file, or a queue number of 0, falls back to a form upload.
        if (fileSize > control.getFileSizeThreshhold()*1000) {
            blockNum = control.getQueueNum();
        }
        if (blockNum == 0){
            uploadType = 0;
        }else {
            uploadType = 1;
        }

        if (uploadType == 0) {
            token = UploadUtil.getFormToken(file, CRASH_BUCKET, Stats.getak(), Stats.getsk());
        } else {
            token = UploadUtil.getBlockToken(file, CRASH_BUCKET, blockNum, Stats.getak(), Stats.getsk());
        }

        LiveCloudUploadManager manager = new LiveCloudUploadManager("upload.storage.example");
        QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();

        // The request id is the MD5 of the current millisecond time joined with a random int.
        String requestid = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        final String network = NetUtil.getNetworkTypeName(mContext);
        final String fileName = file.getName();
        String machineId = config.getMachineId();
        String machineid;
        // An empty machine id becomes default here, unlike the non used in the zip name.
        if (TextUtils.isEmpty(machineId)) {
            machineid = "default";
        } else {
            machineid = machineId;
        }

        String userId = config.getUserId();
        String appVersion = config.getAppVersion();

        final String fReqeustid = requestid;
        LiveCloudUploadConfig uploadConfig = new LiveCloudUploadConfig(userId, requestid, "QHVCExceptionGatherChannel",
                appVersion, network, fileName, machineid);
        // Only success has side effects: the stat is sent and the zip is deleted. A failed upload
        // leaves the file in mPath, where uploadCrashZipFile finds it on its next scan.
        OnUploadListener listener = new OnUploadListener() {
            @Override
            public void onProgress(long progress, long max) {
            }

            @Override
            public void onFailed(UploadError e) {
                Logger.i(TAG, "LiveCloud_crashUpload, upload crash file failed, errCode: " + e.getErrCode() + ", errMsg: " + e.getErrMsg());
            }

            @Override
            public void onBlockProgress(int blockIndex, int blockSize) {
            }

            @Override
            public void onSuccess(String key) {
                Logger.i(TAG, "LiveCloud_crashUpload, upload crash file success, result: " + key);
                //统计上报
                crashUploadDot(fReqeustid, fileName);
                //删除压缩文件
                FileUtils.deleteFile(file.getAbsolutePath());
            }
        };

        manager.uploadFile(file, token, uploadConfig, listener);
    }


    /**
     *无论应用是否被杀，当再次启动后，上传各种可能未上传的crash日志（*.dmp,  *.zip）文件
     */
    public void uploadCrashZipFile(){
        // Runs on its own thread and waits one minute before scanning. Only files directly inside
        // mPath are checked, subdirectories are skipped, and each .zip or .dmp goes through
        // doUpload.
        new Thread(){
            @Override
            public void run() {
                try{
                    //延迟1分钟
                    Thread.sleep(60*1000);
                    if (!TextUtils.isEmpty(mPath)) {
                        File file = new File(mPath);
                        if (file.exists()) {
                            File[] files = file.listFiles();

                            for (File f : files) {
                                if (!f.isDirectory()) {
                                    if (isCrashFile(f.getName())) {
                                        doUpload(f);
                                    }
                                }
                            }
                        }
                    }else {
                        Logger.i(TAG, "LiveCloud_crashUpload, warning, mPath is null! ");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e(TAG, e.getMessage());
                }
            }
        }.start();
    }
}
