/*
 * Answers switch queries from two sources: the shared RemoteSwitchConfig maps and the ApmCore
 * configuration. Every lookup falls back to false when its key is unset. The service and
 * metric-type checks also return false until ApmCore is initialized and has a config manager.
 */
package com.bytedance.apm.switches;

import com.bytedance.apm.config.SlardarConfigManagerImpl;
import com.bytedance.apm.internal.ApmCore;
import com.bytedance.apm.provider.SwitchProvider;
import com.bytedance.apm.monitor.RemoteSwitchConfig;

/**
 * 开关
 */
public final class SwitchChecker implements SwitchProvider
{

    /**
     * 本地开关为 true，或远程配置中对应值为 1 时返回 true
     * @param dbKey 本地键值
     * @param remoteKey 远程键值
     * @return 开关状态
     */
    @Override
    public final boolean isFeatureEnabled(String dbKey, String remoteKey)
    {
        RemoteSwitchConfig config = RemoteSwitchConfig.Holder.INSTANCE;
        Boolean value = config.customSwitches.get(dbKey);
        // optInt yields 0 for a missing key, so only a remote value of 1 turns this on.
        boolean remoteOn = config.remoteSwitches != null && config.remoteSwitches.optInt(remoteKey) == 1;
        // This evaluates as (value != null && value) || remoteOn, so a local false does not
        // override a remote 1: dbKey mapped to false with remoteKey set to 1 returns true.
        return value != null && value || remoteOn;
    }

    // 获取服务开关
    @Override
    public final boolean isServiceEnabled(String key) {
        if (ApmCore.ApmCoreHolder.INSTANCE.initialized) {
            SlardarConfigManagerImpl manager = ApmCore.ApmCoreHolder.INSTANCE.configManager;
            if (manager != null) {
                return manager.getServiceSwitch(key);
            }
        }
        return false;
    }

    /**
     * 自定义开关
     * @param key 开关键值
     * @return 开关状态，未设置时为 false
     */
    @Override
    public final boolean isCustomSwitchOn(String key)
    {
        RemoteSwitchConfig config = RemoteSwitchConfig.Holder.INSTANCE;
        Boolean value = config.customSwitches.get(key);
        return value != null ? value : false;
    }

    /**
     * 开关
     * @param key 开关键值
     * @return 开关状态，未设置时为 false
     */
    @Override
    public final boolean isSwitchOn(String key)
    {
        RemoteSwitchConfig config = RemoteSwitchConfig.Holder.INSTANCE;
        // Reads the switches map, which is separate from the customSwitches map that
        // isCustomSwitchOn uses.
        Boolean value = config.switches.get(key);
        return value != null ? value : false;
    }

    @Override
    public final boolean isMetricTypeEnabled(String type) {
        if (ApmCore.ApmCoreHolder.INSTANCE.initialized) {
            SlardarConfigManagerImpl manager = ApmCore.ApmCoreHolder.INSTANCE.configManager;
            if (manager != null) {
                return manager.getMetricTypeSwitch(type);
            }
        }
        return false;
    }

    @Override
    public final boolean isMetricEnabled(String key) {
        // Delegates straight to ApmCore, without the initialization check that isServiceEnabled
        // and isMetricTypeEnabled make.
        return ApmCore.ApmCoreHolder.INSTANCE.isMetricEnabled(key);
    }

}
