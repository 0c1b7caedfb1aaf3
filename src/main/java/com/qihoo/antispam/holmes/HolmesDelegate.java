/*
 * Forwards both lifecycle calls to an implementation that HolmesContextFactory returns for the
 * Android context when init runs. The delegate field stays null until then, so updateConfig must
 * only be called after init.
 */
package com.qihoo.antispam.holmes;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qihoo.antispam.holmes.config.HolmesConfig;
import com.qihoo.antispam.holmes.config.InitListener;
import com.qihoo.antispam.holmes.config.RuntimeConfig;
import com.qihoo.antispam.holmes.interfaces.HolmesContext;

import java.io.IOException;

public class HolmesDelegate implements HolmesContext {
    private HolmesContext delegate;

    @Override
    public void init(Context context, HolmesConfig holmesConfig, InitListener initListener) throws PackageManager.NameNotFoundException, IOException {
        // Each init call looks the implementation up again and replaces the previous delegate.
        delegate = HolmesContextFactory.INSTANCE.getContext(context);
        delegate.init(context, holmesConfig, initListener);
    }

    @Override
    public void updateConfig(RuntimeConfig runtimeConfig) {
        delegate.updateConfig(runtimeConfig);
    }
}
