/*
 * Provides one shared player plugin descriptor that registers its name, versions and numeric code,
 * and declares the FFmpeg and tools plugins as its dependencies. Building the instance also
 * switches the shared FFmpeg plugin to its lite decoder type.
 */
package com.qihoo.livecloud;

import com.qihoo.livecloud.ffmpeg.QHVCFFmpegPlugin;
import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.ILiveCloudPluginEx;
import com.qihoo.livecloud.tools.QHVCToolsPlugin;

import java.util.ArrayList;
import java.util.List;

public class LiveCloudPlayerPlugin extends ILiveCloudPluginEx {
    private static LiveCloudPlayerPlugin sInstance;

    public LiveCloudPlayerPlugin() {
        super(
                "player",
                LiveCloudPlayer.getVersion(),
                "2.0.2.0",
                4459601L);
        super.setDependenciesPluginList(getDependenciesPlugins());
    }

    private List<ILiveCloudPlugin> getDependenciesPlugins() {
        QHVCFFmpegPlugin.getInstance().setCloudFFmpegPluginType("ffmpeg_dec_lite");
        List<ILiveCloudPlugin> dep = new ArrayList<ILiveCloudPlugin>();
        dep.add(QHVCFFmpegPlugin.getInstance());
        dep.add(QHVCToolsPlugin.getInstance());
        return dep;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns the cached one.
     */
    public synchronized static LiveCloudPlayerPlugin getInstance() {
        if (null == sInstance) {
            sInstance = new LiveCloudPlayerPlugin();
        }

        return sInstance;
    }
}
