/*
 * Wraps the P2P SDK class com.qihoo.videocloud.p2p.P2PServer through reflection, so callers can
 * use it without a compile-time link to it. The constructor runs initMethod once, which caches the
 * SDK's static Method objects and copies its public error and log-level constants into this
 * class's static fields. Each instance method then checks its cached Method, invokes it
 * statically, logs any exception and returns a fallback value. getCacheDuration combines state
 * kept per instance (the duration passed to setVideoDuration and a file size read through
 * getTaskInfo) to turn a byte count of contiguous cache into playback time.
 */
package com.qihoo.videocloud.p2p;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.livecloud.utils.FileUtils;
import com.qihoo.videocloud.utils.NetLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class P2PServerHelper {
    private static final String TAG = "P2PServerHelper";
    /**
     * Base directory set by setP2PCacheDir; while it is empty, getP2PCacheDir falls back to a
     * folder on external storage.
     */
    private static String mP2PCacheDir = "";  //保存设置的p2p缓存目录

    /**
     * Filled by initMethod from the SDK's public static fields of the same name; any name the SDK
     * class does not expose keeps the Java default of 0, except ERROR_UNKNOW, which keeps -1.
     */
    public static int ERROR_OK;
    public static int ERROR_ACCESS_DENIED;
    public static int ERROR_AUTH_DOING;
    public static int ERROR_AUTH_FAIL;
    public static int ERROR_BIND_LOCAL_HTTP_PORT_FAIL;
    public static int ERROR_COMMON_ACCESS_DENIED;
    public static int ERROR_COMMON_INVLID_PARAM;
    public static int ERROR_COMMON_NO_INIT;
    public static int ERROR_INVLID_PARAM;
    public static int ERROR_NO_TASK_BY_HASH;
    public static int ERROR_UNKNOW = -1;  //未知错误
    public static int ERROR_NO_INIT;
    public static int ERROR_DISK_NOT_ENOUGH;
    public static int ERROR_FILE_IO_FAILED;
    public static int ERROR_CREATE_TASK_FAILED;
    public static int ERROR_EXCEPTION;
    public static int ERROR_COMMON_NO_URL_FIND;

    /**
     * All start at -1 and hold the SDK's values only after initMethod has found a public field
     * with the same name.
     */
    public static int LOG_LEVEL_TRACE = -1;
    public static int LOG_LEVEL_DEBUG = -1;
    public static int LOG_LEVEL_INFO = -1;
    public static int LOG_LEVEL_WARN = -1;
    public static int LOG_LEVEL_ERROR = -1;
    public static int LOG_LEVEL_NONE = -1;

    public static void setP2PCacheDir(String cacheDir) {
        mP2PCacheDir = cacheDir;
    }

    /**
     * 获取p2p缓存目录，不存在则创建
     *
     * @return 缓存目录路径
     */
    public static String getP2PCacheDir() {
        // A configured base dir gets a "P2PCache" child, e.g. "/data/x" becomes "/data/x/P2PCache"
        // with no trailing separator; the fallback path below ends with a separator.
        if (!TextUtils.isEmpty(mP2PCacheDir)) {
            String cacheDir = new File(mP2PCacheDir, "P2PCache").getAbsolutePath();
            FileUtils.createDir(cacheDir);
            return cacheDir;
        }
        // FileUtils.createDir runs on every call in both branches, so the returned folder is
        // created on first use rather than only at configuration time.
        String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "LiveCloud" + File.separator + "P2PCache" + File.separator;
        FileUtils.createDir(cacheDir);
        return cacheDir;
    }

    /**
     * Static, so it works without an instance: it looks up P2PServer.clearCache on each call
     * instead of using the cached Method fields.
     */
    public static int clearCache() {
        Method getMethod = null;
        int ret = -1;
        try {
            Class<?> cls = Class.forName("com.qihoo.videocloud.p2p.P2PServer");
            if (cls != null) {
                getMethod = cls.getMethod("clearCache");
                if (getMethod != null) {
                    // The SDK's int result is passed through; if the class or method cannot be
                    // found or the call throws, -1 is returned instead.
                    ret = (int) getMethod.invoke(null);
                }
            }
        } catch (Exception e) {
            NetLogger.i(TAG, "clearCache error " + e.getMessage());
        }
        return ret;
    }

    /**
     * Callback type used by this helper's callers; cancelTask adapts the SDK's own
     * CancelTaskCallback interface to it through a dynamic proxy.
     */
    public interface CancelTaskCallback  {

        /**
         * 取消任务回调函数
         *
         * @param errNo        错误码
         */
        void onCallback(int errNo);
    }

    /**
     * Static like clearCache, it resolves setCacheSize(int) on each call, and because it returns
     * nothing, failures show up only in the log.
     */
    public static void setCacheSize(int cacheSize) {
        Method getMethod = null;
        try {
            Class<?> cls = Class.forName("com.qihoo.videocloud.p2p.P2PServer");
            if (cls != null) {
                getMethod = cls.getMethod("setCacheSize", int.class);
                if (getMethod != null) {
                    getMethod.invoke(null, cacheSize);
                }
            }
        } catch (Exception e) {
            NetLogger.i(TAG, "setCacheSize error " + e.getMessage());
        }
    }

    /**
     * Callers' copy of the SDK's task status; getTaskInfo fills it field by field from an instance
     * of com.qihoo.videocloud.p2p.TaskInfo.
     */
    public static class TaskInfo {
        public long downSpeed;  //下载速度
        public long p2pDownSpeed;  //P2P下载速度
        public long cdnDownSpeed;  //CDN下载速度
        public long p2pDownSize;  //P2P累计下载的字节数
        public long cdnDownSize;  //CDN累计下载的字节数
        public long cachedSize;  //缓存文件大小
        public long totalSize;  //文件总大小

        public boolean cacheFinish;  //视频是否已经缓存完成

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    /**
     * Cached by initMethod; any entry left null makes the matching wrapper skip the SDK call and
     * return its fallback value.
     */
    private Method mInitialize = null;
    private Method mDestroy = null;
    private Method mCreateTask = null;
    private Method mCancelTask = null;
    private Method mGetTaskInfo = null;
    private Method mSetVideoDuration = null;
    private Method mSetLogLevel = null;
    private Method mSetVideoRate = null;
    private Method mGetContinuousCacheSizeFromPos = null;
    private Method mGetOriginUrl = null;
    private Method mGetKey = null;

    /**
     * Milliseconds, as passed to setVideoDuration; getCacheDuration uses it as the total length
     * for its position and duration conversions.
     */
    private int mVideoDuration = 0; //视频时长
    /**
     * Total file size in bytes, read from getTaskInfo the first time getCacheDuration runs with
     * this still 0; once it is set, no method here refreshes it.
     */
    private long mVideoFileSize = 0; //文件大小

    public P2PServerHelper() {
        initMethod();
    }

    /**
     * 通过反射获取P2PServer的方法和常量
     */
    private void initMethod() {
        try {
            // All lookups share one try block, so the first required method that cannot be found
            // stops the later lookups and the constant copying, leaving those Method fields null
            // and the constants at their defaults.
            Class<?> cls = Class.forName("com.qihoo.videocloud.p2p.P2PServer");
            if (cls != null) {
                mInitialize = cls.getMethod("initialize", Context.class, String.class, String.class, String.class, Map.class);
                mDestroy = cls.getMethod("destroy");
                mCreateTask = cls.getMethod("createTask", String.class, int.class, boolean.class);
                mCancelTask = cls.getMethod("cancelTask", String.class, com.qihoo.videocloud.p2p.CancelTaskCallback.class);
                mSetVideoDuration = cls.getMethod("setVideoDuration", String.class, int.class);
                mSetVideoRate = cls.getMethod("setVideoRate", String.class, int.class);
                mGetTaskInfo = cls.getMethod("getTaskInfo", String.class, com.qihoo.videocloud.p2p.TaskInfo.class);
                mSetLogLevel = cls.getMethod("setLogLevel", int.class);
                mGetContinuousCacheSizeFromPos = cls.getMethod("getContinuousCacheSizeFromPos", String.class, long.class);
                mGetOriginUrl = cls.getMethod("getOriginUrl", String.class);
                // getKey has its own try so that an SDK lacking it still gets its constants
                // copied; mGetKey is also left out of isValid.
                try{
                    mGetKey = cls.getMethod("getKey");
                } catch (Throwable ignored) {

                }
            }
            Class<?> cls2 = Class.forName("com.qihoo.videocloud.p2p.P2PServer");
            if (cls2 != null) {
                // getFields returns only public fields (static ones included), and each is matched
                // by exact name, so the SDK's renamed or non-public constants are ignored.
                Field[] fields = cls2.getFields();
                if (fields != null) {
                    for (Field field : fields) {
                        if ("ERROR_OK".compareTo(field.getName()) == 0) {
                            ERROR_OK = field.getInt(null);
                        } else if ("ERROR_UNKNOW".compareTo(field.getName()) == 0) {
                            ERROR_UNKNOW = field.getInt(null);
                        } else if ("ERROR_EXCEPTION".compareTo(field.getName()) == 0) {
                            ERROR_EXCEPTION = field.getInt(null);
                        } else if ("ERROR_COMMON_INVLID_PARAM".compareTo(field.getName()) == 0) {
                            ERROR_COMMON_INVLID_PARAM = field.getInt(null);
                        } else if ("ERROR_COMMON_NO_URL_FIND".compareTo(field.getName()) == 0) {
                            ERROR_COMMON_NO_URL_FIND = field.getInt(null);
                        } else if ("ERROR_COMMON_NO_INIT".compareTo(field.getName()) == 0) {
                            ERROR_COMMON_NO_INIT = field.getInt(null);
                        } else if ("ERROR_COMMON_ACCESS_DENIED".compareTo(field.getName()) == 0) {
                            ERROR_COMMON_ACCESS_DENIED = field.getInt(null);
                        } else if ("ERROR_INVLID_PARAM".compareTo(field.getName()) == 0) {
                            ERROR_INVLID_PARAM = field.getInt(null);
                        } else if ("ERROR_DISK_NOT_ENOUGH".compareTo(field.getName()) == 0) {
                            ERROR_DISK_NOT_ENOUGH = field.getInt(null);
                        } else if ("ERROR_FILE_IO_FAILED".compareTo(field.getName()) == 0) {
                            ERROR_FILE_IO_FAILED = field.getInt(null);
                        } else if ("ERROR_CREATE_TASK_FAILED".compareTo(field.getName()) == 0) {
                            ERROR_CREATE_TASK_FAILED = field.getInt(null);
                        } else if ("ERROR_NO_TASK_BY_HASH".compareTo(field.getName()) == 0) {
                            ERROR_NO_TASK_BY_HASH = field.getInt(null);
                        } else if ("ERROR_ACCESS_DENIED".compareTo(field.getName()) == 0) {
                            ERROR_ACCESS_DENIED = field.getInt(null);
                        } else if ("ERROR_NO_INIT".compareTo(field.getName()) == 0) {
                            ERROR_NO_INIT = field.getInt(null);
                        } else if ("ERROR_BIND_LOCAL_HTTP_PORT_FAIL".compareTo(field.getName()) == 0) {
                            ERROR_BIND_LOCAL_HTTP_PORT_FAIL = field.getInt(null);
                        } else if ("ERROR_AUTH_DOING".compareTo(field.getName()) == 0) {
                            ERROR_AUTH_DOING = field.getInt(null);
                        } else if ("ERROR_AUTH_FAIL".compareTo(field.getName()) == 0) {
                            ERROR_AUTH_FAIL = field.getInt(null);
                        } else if ("LOG_LEVEL_TRACE".compareTo(field.getName()) == 0) {
                            LOG_LEVEL_TRACE = field.getInt(null);
                        } else if ("LOG_LEVEL_DEBUG".compareTo(field.getName()) == 0) {
                            LOG_LEVEL_DEBUG = field.getInt(null);
                        } else if ("LOG_LEVEL_INFO".compareTo(field.getName()) == 0) {
                            LOG_LEVEL_INFO = field.getInt(null);
                        } else if ("LOG_LEVEL_WARN".compareTo(field.getName()) == 0) {
                            LOG_LEVEL_WARN = field.getInt(null);
                        } else if ("LOG_LEVEL_ERROR".compareTo(field.getName()) == 0) {
                            LOG_LEVEL_ERROR = field.getInt(null);
                        } else if ("LOG_LEVEL_NONE".compareTo(field.getName()) == 0) {
                            LOG_LEVEL_NONE = field.getInt(null);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Throwable rather than Exception is caught so that linkage errors from loading the
            // SDK class are also logged instead of crashing the constructor.
            e.printStackTrace();
            NetLogger.i(TAG, "initMethod error " + e.getMessage());
        }
    }

    /**
     * 反射获取的方法是否都可用
     *
     * @return true表示有效，false表示无效
     */
    public boolean isValid() {
        // Checks only the methods the wrappers depend on; mSetLogLevel and mGetKey may be null
        // while this still returns true.
        return mInitialize != null && mDestroy != null && mCreateTask != null && mCancelTask != null
                && mGetTaskInfo != null && mSetVideoDuration != null&& mSetVideoRate != null
                && mGetContinuousCacheSizeFromPos != null && mGetOriginUrl != null;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param userId  用户标识
     * @param appId   应用标识
     * @param sign    加密
     * @param options 可选参数
     * @return 错误码
     */
    public int initialize(@NonNull Context context, @NonNull final String userId,
                          @NonNull String appId,
                          @NonNull String sign, @Nullable Map<String, Object> options) {
        // Parameters are passed in the order of the SDK's initialize(Context, String, String,
        // String, Map); -1 is returned when the Method is missing or the call fails.
        if (mInitialize != null) {
            try {
                int ret = (int) mInitialize.invoke(null, context, userId, appId, sign, options);
                return ret;
            } catch (Exception e) {
                NetLogger.i(TAG, "initialize error " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (mDestroy != null) {

            try {
                mDestroy.invoke(null);
            } catch (Exception e) {
                NetLogger.i(TAG, "destroy error " + e.getMessage());
            }
        }
    }

    /**
     * 创建任务
     *
     * @param url     http/https链接
     * @param dataFrom 区分流量源
     * @param forceBackUp 只走备用域名到本地服务器的网络
     * @return 本地代理服务器的链接，失败则返回原链接
     */
    public String createTask(@NonNull String url, int dataFrom, boolean forceBackUp) {
        // url2 starts as the input, so the method falls back to the source link when the Method is
        // missing, throws, or returns null or an empty string.
        String url2 = url;
        if (mCreateTask != null) {
            try {
                url2 = (String) mCreateTask.invoke(null, url, dataFrom, forceBackUp);
            } catch (Throwable e) {
                url2 = url;
                NetLogger.i(TAG, "createTask error " + e.getMessage());
            }
        }
        return !TextUtils.isEmpty(url2) ? url2 : url;
    }

    /**
     * 取消任务
     *
     * @param url      http/https链接
     * @param callback 取消任务回调
     */
    public void cancelTask(@NonNull String url, @Nullable final CancelTaskCallback callback) {
        if(mCancelTask != null) {
            try {
                // The SDK expects its own CancelTaskCallback type, so a proxy implementing that
                // interface is created with this class's loader and forwards the error code to the
                // caller's callback.
                ClassLoader classLoader = P2PServerHelper.class.getClassLoader();
                Class<?> cancelTaskCallbackClass = classLoader.loadClass("com.qihoo.videocloud.p2p.CancelTaskCallback");
                Object o = Proxy.newProxyInstance(classLoader, new Class[]{cancelTaskCallbackClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("onCallback")) {
                            if (callback != null) {
                                // Only calls named onCallback are forwarded; the first argument is
                                // unboxed as the int error code.
                                callback.onCallback((int)args[0]);
                            }
                        }
                        return null;
                    }
                });
                // The SDK receives the proxy, so the caller's callback runs whenever and on
                // whatever thread the SDK invokes onCallback.
                mCancelTask.invoke(null, url, o);
            } catch (Exception e) {
                e.printStackTrace();
                // On a reflection failure the caller still gets one callback, with -1; if
                // mCancelTask is null, no callback is made at all.
                if(callback != null) {
                    callback.onCallback(-1);
                }
                NetLogger.i(TAG, "cancelTask error " + e.getMessage());
            }
        }
    }

    /**
     * 设置码率
     *
     * @param url  http/https链接
     * @param rate 码率
     * @return 错误码
     */
    public int setVideoRate(@NonNull String url, int rate) {
        if (mSetVideoRate != null) {
            try {
                return (int) mSetVideoRate.invoke(null, url, rate);
            } catch (Exception e) {
                NetLogger.i(TAG, "setVideoDuration error " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * 设置精准播放时长，传给SDK时转成秒
     *
     * @param url      http/https链接
     * @param duration 视频时长 单位毫秒
     * @return 错误码
     */
    public int setVideoDuration(@NonNull String url, int duration) {
        mVideoDuration = duration; //播放时长，单位毫秒
        if (mSetVideoDuration != null) {
            try {
                // The SDK takes seconds, and integer division truncates, e.g. 95500 ms becomes 95;
                // mVideoDuration keeps the millisecond value either way.
                return (int) mSetVideoDuration.invoke(null, url, duration/1000);
            } catch (Exception e) {
                NetLogger.i(TAG, "setVideoDuration error " + e.getMessage());
            }
        }
        return -1;
    }

    /**
     * Pass one of the LOG_LEVEL_* values copied from the SDK; if mSetLogLevel was not resolved,
     * the call is silently ignored.
     */
    public void setLogLevel(int logLevel) {
        if (mSetLogLevel != null) {
            try {
                mSetLogLevel.invoke(null, logLevel);
            } catch (Exception e) {
                NetLogger.i(TAG, "setLogLevel error " + e.getMessage());
            }
        }
    }

    /**
     * 获取任务状态
     *
     * @param url      http/https链接
     * @param taskInfo 任务状态
     * @return 错误码
     */
    public int getTaskInfo(String url, TaskInfo taskInfo) {
        // Returns -1 when the Method is missing or reflection fails; otherwise it returns the
        // SDK's own code.
        int ret = -1;
        if (mGetTaskInfo != null) {
            try {
                // A fresh SDK TaskInfo receives the result because the SDK method takes that type,
                // not this helper's nested class.
                Class<?> cls = P2PServerHelper.class.getClassLoader().loadClass("com.qihoo.videocloud.p2p.TaskInfo");
                Object p2pSdkInfoObject = cls.newInstance();
                ret = (int) mGetTaskInfo.invoke(null, url, p2pSdkInfoObject);
                // Fields are copied only on ERROR_OK, so on any other code taskInfo keeps whatever
                // values it had before the call.
                if (ret == ERROR_OK) {
                    Field[] fields = cls.getFields();
                    if (fields != null) {
                        for (Field field : fields) {
                            if ("downSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.downSpeed = field.getLong(p2pSdkInfoObject);
                            } else if ("p2pDownSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.p2pDownSpeed = field.getLong(p2pSdkInfoObject);
                            } else if ("cdnDownSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.cdnDownSpeed = field.getLong(p2pSdkInfoObject);
                            } else if ("p2pDownSize".compareTo(field.getName()) == 0) {
                                taskInfo.p2pDownSize = field.getLong(p2pSdkInfoObject);
                            } else if ("cdnDownSize".compareTo(field.getName()) == 0) {
                                taskInfo.cdnDownSize = field.getLong(p2pSdkInfoObject);
                            } else if ("cachedSize".compareTo(field.getName()) == 0) {
                                taskInfo.cachedSize = field.getLong(p2pSdkInfoObject);
                            } else if ("totalSize".compareTo(field.getName()) == 0) {
                                taskInfo.totalSize = field.getLong(p2pSdkInfoObject);
                            } else if ("cacheFinish".compareTo(field.getName()) == 0) {
                                taskInfo.cacheFinish = field.getBoolean(p2pSdkInfoObject);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                NetLogger.i(TAG, "getTaskInfo error "+e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Returns an empty string when the SDK lacks getKey or the call fails.
     */
    public String getKey() {
        String key = "";
        if (mGetKey != null) {
            try {
                key = (String)mGetKey.invoke(null);
            } catch (Exception e) {
                NetLogger.i(TAG, "getKey error " + e.getMessage());
            }
        }
        return key;
    }

    /**
     * 获取从当前播放位置起连续缓存的时长
     *
     * @return 连续缓存的时长，与视频时长单位相同
     */
    public int getCacheDuration(String sUrl,int currentDuration) {
        // File size is fetched once through getTaskInfo and kept; a failed or zero-size result
        // leaves it 0, so the next call tries again.
        if (mVideoFileSize == 0) {
            TaskInfo taskInfo = new TaskInfo();
            int errcode = getTaskInfo(sUrl, taskInfo);
            if (errcode == ERROR_OK && taskInfo.totalSize > 0) {
                mVideoFileSize = taskInfo.totalSize;
            }
        }
        // Both totals must be known; otherwise the result is 0. Example: duration 100000 ms, file
        // 50,000,000 bytes, currentDuration 20000 ms gives byte position 10,000,000.
        if (mVideoFileSize >0 && mVideoDuration > 0) {
          //当前播放时长换算成缓存文件位置，再把连续缓存大小换算成时长
          long playSizePos = (long) (currentDuration / (double) mVideoDuration * mVideoFileSize);
            long continueSize = 0;
            if (mGetContinuousCacheSizeFromPos != null) {
                try {
                    // The Long result is auto-unboxed; a reflection failure leaves continueSize at
                    // 0, and 0 is then returned.
                    continueSize = (Long) mGetContinuousCacheSizeFromPos.invoke(null, sUrl, playSizePos);
                } catch (Exception e) {
                    NetLogger.i(TAG, "mGetContinuousCacheSizeFromPos error" + e.getMessage());
                }
            }
            if (continueSize > 0) {
              // The contiguous bytes are scaled back to time in proportion, e.g. 5,000,000 bytes ×
              // 100000 / 50,000,000 = 10000 ms, in the same unit as setVideoDuration's input.
              return (int) ((double) continueSize * mVideoDuration / mVideoFileSize);
            }
        }
        return 0;
    }

    /**
     * 根据本地代理服务器的链接获取源链接
     *
     * @param url 本地代理服务器的链接
     * @return http/https链接, 失败则返回空
     */
    @NonNull
    public String getOriginUrl(@NonNull String url) {
        // Empty string is the fallback when the Method is missing or the call fails, so the
        // @NonNull contract holds on error.
        String originUrl = "";
        if (mGetOriginUrl != null) {
            try {
                originUrl = (String) mGetOriginUrl.invoke(null, url);
            } catch (Exception e) {
                NetLogger.i(TAG, "getOriginUrl error " + e.getMessage());
            }
        }
        return originUrl;
    }
}
