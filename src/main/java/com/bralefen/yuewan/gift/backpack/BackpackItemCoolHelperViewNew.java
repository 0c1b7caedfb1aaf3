/*
 * Keeps a once-per-second poll over a bag page view so items on a cooldown are refreshed, and
 * holds one global listener for finished cooldowns. performPolling reads the view's BackpackData
 * on an IO thread. It also moves a local server timestamp forward. When any cooling items remain,
 * it asks the view to fetch the bag list again on the main thread. stopPolling or the view's
 * lifecycle binding ends the poll. The static listener slot is separate from any instance and is
 * shared by all of them.
 */
package com.bralefen.yuewan.gift.backpack;

import android.annotation.SuppressLint;

import com.bralefen.detail.gift.model.backpack.BackpackData;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.proom.view.BagListPageView;
import com.bralefen.utils.rx.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 这个Helper辅助View用来计算每个道具的CD时间
 */
public class BackpackItemCoolHelperViewNew {
    /**
     * Server time as seen by this helper; it only moves forward, so an older BackpackData.time
     * from a stale response cannot roll it back.
     */
    private final AtomicLong mCurrentServerTimeStamp = new AtomicLong();
    private Disposable timerDisposable;
    /**
     * Only one listener is held at a time, through a weak reference, so registering does not keep
     * the listener alive.
     */
    private static volatile WeakReference<BackpackItemCoolCompleteListener> sBackpackItemCompleteListenerRef;
    private BagListPageView mLiveBackPackView;
    /**
     * Does nothing when nothing was registered, after onDestroy, or once the listener has been
     * collected.
     */
    public static void notifyItemCoolCompleteListener(BackpackItem backpackItem) {
        if (sBackpackItemCompleteListenerRef != null) {
            BackpackItemCoolCompleteListener listener = sBackpackItemCompleteListenerRef.get();
            if (listener != null) {
                listener.onItemCoolComplete(backpackItem);
            }
        }
    }

    /**
     * Clears the referent but keeps the reference object, so later notifications find null and are
     * dropped.
     */
    public static void onDestroy() {
        if(sBackpackItemCompleteListenerRef != null){
            sBackpackItemCompleteListenerRef.clear();
        }
    }

    /**
     * A null listener is ignored and leaves any earlier listener in place; a non-null one replaces
     * it.
     */
    public static void registerItemCoolCompleteListener(BackpackItemCoolCompleteListener listener) {
        if (listener == null) {
            return;
        }
        if (sBackpackItemCompleteListenerRef != null) {
            sBackpackItemCompleteListenerRef.clear();
        }
        sBackpackItemCompleteListenerRef = new WeakReference<>(listener);
    }

    /**
     * With a null view the field stays null, so performPolling must only be called on a helper
     * built with a view.
     */
    public BackpackItemCoolHelperViewNew(BagListPageView backPackView) {
        if(backPackView==null){
            return;
        }
        mLiveBackPackView=backPackView;
    }

    public long getCurrentServerTimeStamp() {
        return mCurrentServerTimeStamp.get();
    }

    /**
     * Restarting is allowed: any running poll is disposed first, so two timers never drive the
     * same view.
     */
    @SuppressLint("CheckResult")
    public void performPolling() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = RxUtils.timer(0L, TimeUnit.MILLISECONDS, 1000L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.<Long>bindToLifecycle(mLiveBackPackView.getContext()))
                .observeOn(Schedulers.io())
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        BackpackData backpackData = mLiveBackPackView.getBackpackData();
                        if (backpackData == null) {
                            return false;
                        }
                        // Example: stored 100 and data time 98 keeps 100; data time 105 raises it
                        // to 105.
                        mCurrentServerTimeStamp.set(Math.max(mCurrentServerTimeStamp.get(), backpackData.time));
                        List<BackpackItem> cdItems = backpackData.cdCoolItems(BackpackItemCoolHelperViewNew.this);
                        // Returning false lets the filter below drop the tick, so the main thread
                        // does no work when nothing is cooling.
                        if (cdItems == null || cdItems.isEmpty()) {
                            return false;
                        }
                        return true;
                    }
                }).filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean it) throws Exception {
                        return it;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        mLiveBackPackView.fetchBackpackList();
                        // Advances the stored time by one for each refreshing tick, which keeps it
                        // moving between responses; at most 1000 ms pass between ticks.
                        mCurrentServerTimeStamp.incrementAndGet();
                    }
                }, new Consumer<Throwable>() {
                    // An error ends the subscription with no handling, and polling stays stopped
                    // until performPolling is called again.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Safe to call repeatedly or before any poll has started.
     */
    public void stopPolling() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 道具CD时间完成之后的回调
     */
    public interface BackpackItemCoolCompleteListener {
        void onItemCoolComplete(BackpackItem backpackItem);
    }
}
