/*
 * Runs the core lifecycle behind HolmesContext in two phases. A one-time init builds the device
 * configuration, patch loader, cloud config manager, optional update manager and log uploader.
 * After that, onPriority refreshes periodically on a Timer thread every updateIntervalMs, and it
 * is also invoked by updateConfig and by the EventDispatcher this object registers with. Each
 * refresh starts a config update, may apply an embedded config payload, checks for updates and
 * patches, and schedules a log upload. The fields set in init must exist before any refresh runs.
 */
package com.qihoo.antispam.holmes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.holmes.cloud.CloudConfigManager;
import com.qihoo.antispam.holmes.cloud.ExecutorFactory;
import com.qihoo.antispam.holmes.config.ConfigConstants;
import com.qihoo.antispam.holmes.config.ConfigPayload;
import com.qihoo.antispam.holmes.config.DeviceConfig;
import com.qihoo.antispam.holmes.config.HolmesConfig;
import com.qihoo.antispam.holmes.config.InitListener;
import com.qihoo.antispam.holmes.config.RuntimeConfig;
import com.qihoo.antispam.holmes.interfaces.HolmesContext;
import com.qihoo.antispam.holmes.patch.PatchLoader;
import com.qihoo.antispam.holmes.util.EventDispatcher;
import com.qihoo.antispam.holmes.util.LogUploader;
import com.qihoo.antispam.holmes.util.UpdateManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

/**
 * Holmes主逻辑的实现类
 *
 */

public class HolmesContextImpl implements EventDispatcher.Listener, HolmesContext {

    private final Timer timer = new Timer();
    private final EventDispatcher contextProxy = new EventDispatcher();
    private DeviceConfig env;
    private CloudConfigManager localConfig;
    private LogUploader dataCollector;
    private boolean inited;

    /**
     * Registers as a listener when constructed; the dispatcher is only bound to a Context later,
     * in init.
     */
    public HolmesContextImpl() {
        contextProxy.addListener(this);
    }

    /**
     * Refresh step, run on the Timer thread, on the thread that calls updateConfig, or as the
     * EventDispatcher.Listener callback; pri is not read. It dereferences localConfig, env and
     * dataCollector, so it depends on init having set them.
     */
    @Override
    public void onPriority(int pri) {
        localConfig.startUpdate();

        // A stored status of -1 forces the embedded ConfigPayload.configResponse to be decrypted
        // into preferences, and env.useLocalConfig forces the same. A missing key reads as 0,
        // which on its own skips this step.
        int getconfigstatus = localConfig.prefs.getInt("get_config_status", 0);
        Logger.info(null, "%s", "getconfigstatus:" + getconfigstatus);

        if (env.useLocalConfig || -1 == getconfigstatus) {
            Logger.info(null, "%s", "mEnv.mLocalConfig true ");
            SharedPreferences.Editor editor = localConfig.prefs.edit();
            boolean result = localConfig.decryptCloudConfig(ConfigPayload.configResponse, editor);
            if (!result) {
                Logger.error(null, "%s", "decryptCloudConfig fail");
            }
        }

        // upgrader is only created in init under the same collectMode check, so it is non-null
        // here.
        if (1 == ConfigConstants.collectMode) {
            localConfig.upgrader.checkForUpdate();
        }

        // A patch failure is printed and does not stop the upload scheduling that follows.
        try {
            PatchLoader.getInstance().checkPatch();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        dataCollector.scheduleUpload();
    }

    @Override
    public synchronized void init(Context ctx, HolmesConfig config, InitListener result)
            throws PackageManager.NameNotFoundException, IOException {
        // Together, synchronized and the inited flag turn a second call, after a completed init,
        // into a logged no-op.
        if (inited) {
            Logger.warn(new Throwable(), "already inited.");
            return;
        }

        // Only the application context is passed on to the long-lived objects built below.
        ctx = ctx.getApplicationContext();

        DeviceConfig env = new DeviceConfig(ctx, config, result);
        this.env = env;

        PatchLoader.init(ctx, config.mProductId, env);

        // One single-thread pool is shared by the config manager and the update manager, so their
        // queued work runs one task at a time.
        ExecutorService pool = ExecutorFactory.newSingleThreadExecutor();
        localConfig = new CloudConfigManager(env, pool);

        if (1 == ConfigConstants.collectMode) {
            localConfig.upgrader = new UpdateManager(env, pool);
        }

        // When collectLocalConfig returns true, the method stops right after creating the
        // uploader: the dispatcher is not registered, no timer is scheduled, and inited stays
        // false.
        env.isCollection = localConfig.collectLocalConfig();

        dataCollector = new LogUploader(localConfig, env,
                new NativeModuleImpl(env));

        if (env.isCollection) {
            Logger.info(null, "%s", "mIscollection = true");
            return;
        }

        contextProxy.register(ctx);
        Log.e("holmes", "active start");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                onPriority(3);
            }
        };
        // Intervals of 1000 ms or less are raised to 5000 ms, so 800 becomes 5000 while 1500 is
        // kept. The first refresh runs 1000 ms after scheduling.
        if (env.updateIntervalMs <= 1000L) {
            env.updateIntervalMs = 5000L;
        }
        timer.schedule(task, 1000L, env.updateIntervalMs);
        inited = true;
    }

    @Override
    public void updateConfig(RuntimeConfig config) {
        // mOfflineMode is nullable. Null leaves the mode unchanged, false also runs an immediate
        // refresh on the calling thread, and true only sets the flag.
        if (config.mOfflineMode != null) {
            env.offlineMode = config.mOfflineMode;
            if (!env.offlineMode) {
                onPriority(3);
            }
        }
    }

}
