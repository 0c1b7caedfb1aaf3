/*
 * Creates the HolmesContext implementation off the caller's thread and hands out proxies that
 * forward calls to it. getContext submits a one-time task to a private single-thread executor;
 * that task instantiates LoaderConfig.contextClass, and getContext then returns a new
 * ProxyContext. Each proxy call is queued on the same executor and waits on the creation task's
 * Future before it delegates. The executor runs one task at a time in submission order, so
 * creation finishes before any forwarded init or updateConfig, and forwarded calls run in the
 * order they were made. The proxies rely on getContext having run, because loadTask is only
 * assigned there.
 */
package com.qihoo.antispam.holmes;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qihoo.antispam.holmes.cloud.ExecutorFactory;
import com.qihoo.antispam.holmes.cloud.SafeRunnable;
import com.qihoo.antispam.holmes.config.HolmesConfig;
import com.qihoo.antispam.holmes.config.InitListener;
import com.qihoo.antispam.holmes.config.LoaderConfig;
import com.qihoo.antispam.holmes.config.RuntimeConfig;
import com.qihoo.antispam.holmes.interfaces.HolmesContext;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 在后台线程中创建HolmesContext实现，调用经代理转发
 *
 */
public class HolmesContextFactory {
    /**
     * Process-wide singleton; every ProxyContext it returns shares its executor and loadTask.
     */
    public static final HolmesContextFactory instance = new HolmesContextFactory();

    private final ExecutorService executor = ExecutorFactory.newSingleThreadExecutor();
    private Future loadTask;

    private void startLoadTask(final Context context) {
        // Only the first call submits the creation task. Later calls, even with a different
        // Context, reuse the existing Future.
        if (loadTask != null) {
            return;
        }
        loadTask = executor.submit(new Callable() {
            // Runs on the executor thread. Exceptions from resolving or constructing the class are
            // stored in the Future and rethrown by loadTask.get() in the proxies, wrapped in
            // ExecutionException.
            public HolmesContext createContext()
                    throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                    InvocationTargetException {
                final Class contextClass = HolmesContextFactory.this.resolveContextClass(context);
                return (HolmesContext) newInstanceOf(contextClass);
            }

            @Override
            public Object call()
                    throws IllegalAccessException, InstantiationException, NoSuchMethodException,
                    InvocationTargetException {
                return createContext();
            }
        });
    }

    /**
     * The class is read from the static LoaderConfig.contextClass, whatever Context is passed in.
     */
    private Class resolveContextClass(Context context) {
        return LoaderConfig.contextClass;
    }

    /**
     * Tries Class.newInstance first. If the no-arg constructor is not accessible, it falls back to
     * the declared no-arg constructor made accessible. A class with no no-arg constructor throws
     * InstantiationException from newInstance, and that exception is not caught here.
     */
    private static Object newInstanceOf(Class clazz)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        try {
            return clazz.newInstance();
        } catch (IllegalAccessException ex) {
            final Constructor ctr = clazz.getDeclaredConstructor();
            ctr.setAccessible(true);
            return ctr.newInstance();
        }
    }

    /**
     * Each call returns a fresh proxy, but all proxies forward to the single instance created by
     * the first call.
     */
    public HolmesContext getContext(Context context) {
        startLoadTask(context);
        return new ProxyContext();
    }

    public class ProxyContext implements HolmesContext {

        private ProxyContext() {
        }

        @Override
        public void init(final Context ctx, final HolmesConfig config, final InitListener result) {
            executor.submit(new SafeRunnable() {
                @Override
                public int doWork()
                        throws PackageManager.NameNotFoundException, IOException, InterruptedException,
                        ExecutionException {
                    // Waits for creation to finish. This task was queued after the creation task
                    // on the same single thread, so the Future is already complete when this line
                    // runs.
                    final HolmesContext factory = (HolmesContext) loadTask.get();
                    factory.init(ctx, config, result);
                    return 0;
                }
            });
        }

        @Override
        public void updateConfig(final RuntimeConfig config) {
            executor.submit(new SafeRunnable() {
                @Override
                public int doWork() throws InterruptedException, ExecutionException {
                    final HolmesContext factory = (HolmesContext) loadTask.get();
                    factory.updateConfig(config);
                    return 0;
                }
            });
        }

    }

}
