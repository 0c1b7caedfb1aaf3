/*
 * Passes screen-on and screen-off events to listeners held by weak reference in a static list,
 * reached through a lazily created singleton. Each dispatch first drops references whose listeners
 * were collected. It then walks the list under the lock object and calls the matching method on
 * each listener that is still alive.
 */
package org.solririo.tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BroadcastUtil implements ScreenBroadcastReceiver.ScreenStateListener{
    /**
     * Static list shared by every instance; weak references let listeners be collected without
     * unregistering.
     */
    public static List<WeakReference<ScreenBroadcastReceiver.ScreenStateListener>> listeners=new ArrayList<>();
    public final Object lock = new Object();                 //锁对象 确保list线程安全 单个操作线程安全
    public ScreenBroadcastReceiver receiver = null;
    public BroadcastUtil(){
    }
    public static BroadcastUtil getInstance() {
        return Factory.instance;
    }
    public static class Factory {
        /**
         * Created when Factory is first initialized, which the first call to getInstance triggers.
         */
        public static final BroadcastUtil instance = new BroadcastUtil();
    }
    @Override
    public void onScreenOn() {
        removeClearedReferences();//弱引用清除 线程已经安全
        synchronized (lock) {
            // A listener can be collected after the cleanup step, so each get result is checked
            // for null.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ScreenBroadcastReceiver.ScreenStateListener listener =
                        listeners.get(i).get();
                if (listener != null) {
                    listener.onScreenOn();
                }
            }
        }
    }

    @Override
    public void onScreenOff() {
        removeClearedReferences();//弱引用清除 线程已经安全
        synchronized (lock) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ScreenBroadcastReceiver.ScreenStateListener listener =
                        listeners.get(i).get();
                if (listener != null) {
                    listener.onScreenOff();
                }
            }
        }
    }
    // 辅助方法：清理已被GC的弱引用

    public final void removeClearedReferences() {
        synchronized (lock) {
            // Collecting first and removing afterwards avoids a ConcurrentModificationException
            // from removing inside the for-each loop.
            List<WeakReference<ScreenBroadcastReceiver.ScreenStateListener>> clearedRefs =
                    new ArrayList<>();
            // 第一次遍历收集失效引用

            for (WeakReference<ScreenBroadcastReceiver.ScreenStateListener> ref : listeners) {
                if (ref.get() == null) {
                    clearedRefs.add(ref);
                }
            }
            // 第二次遍历执行清理
            for (WeakReference<ScreenBroadcastReceiver.ScreenStateListener> ref : clearedRefs) {
                // WeakReference keeps identity equality, so this removes exactly the collected
                // reference.
                listeners.remove(ref);
            }
        }
    }
}
