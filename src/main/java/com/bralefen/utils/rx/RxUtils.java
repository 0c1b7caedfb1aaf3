/*
 * Static RxJava 2 helpers that move work between schedulers and the Android main thread. The run
 * methods schedule a Runnable on a chosen scheduler and return its Disposable. runSafeUI and the
 * baseView overloads of async and io also tie the chain to an activity or fragment lifecycle
 * through bindToLifecycle, which accepts four rxlifecycle component types. The async and io
 * methods run a Work off the main thread and pass a non-null result to a Main on the main thread,
 * logging any error. The remaining members build scheduler transformers, a delayed repeating
 * timer, a countdown and a click stream.
 */
package com.bralefen.utils.rx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.utils.LogUtils;
import com.elnoro.baselibrary.BaseApp;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.RxActivity;
import com.trello.rxlifecycle2.components.RxFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.operators.flowable.FlowableUnsubscribeOn;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;

public class RxUtils {
    /**
     * 请不要将此类设为全局变量，以免在生命周期范围之外使用
     */
    public interface Main<T> {
        /**
         * Runs on the main thread with the value that Work.get produced; it is never called when
         * get returns null.
         */
        void doOnMain(T t);//参数对应的是work对象get返回的参数
    }

    /**
     * 请不要将此类设为全局变量，以免在生命周期范围之外使用
     */
    public interface Work<T> {
        /**
         * Runs on a computation or io thread, depending on the helper; returning null means no
         * result, so Main is skipped, and a thrown exception is logged instead.
         */
        T get();
    }

    /**
     * Throws NullPointerException for null, so a bad argument fails at the call rather than later
     * at subscription.
     */
    @SuppressWarnings("all")
    private static <T> void checkNoNull(T data) {
        if (data == null) {
            throw new NullPointerException("generic value here is null");
        }
    }

    public static <T> Observable<T> clickView(@NonNull View view) {
        checkNoNull(view);
        return new ObservableCreate<T>(new ViewClickOnSubscribe<T>(view));
    }

    /**
     * The computation, single and UI variants create a new worker per call and schedule on it;
     * disposing the returned Disposable cancels the task if it has not run yet.
     */
    public static Disposable runComputation(Runnable runnable) {
        return Schedulers.computation().createWorker().schedule(runnable);
    }

    public static Disposable runComputation(Runnable runnable, long time, @NonNull TimeUnit timeUnit) {
        return Schedulers.computation().createWorker().schedule(runnable, time, timeUnit);
    }

    /**
     * The io and newThread variants use scheduleDirect, which needs no worker; disposing the
     * result cancels a pending run.
     */
    public static Disposable runIo(Runnable runnable) {
        return Schedulers.io().scheduleDirect(runnable);
    }

    public static Disposable runIo(Runnable runnable, long time, @NonNull TimeUnit timeUnit) {
        return Schedulers.io().scheduleDirect(runnable, time, timeUnit);
    }

    public static Disposable runNewThread(Runnable runnable) {
        return Schedulers.newThread().scheduleDirect(runnable);
    }

    public static Disposable runNewThread(Runnable runnable, long time, @NonNull TimeUnit timeUnit) {
        return Schedulers.newThread().scheduleDirect(runnable, time, timeUnit);
    }

    public static Disposable runSingle(Runnable runnable) {
        return Schedulers.single().createWorker().schedule(runnable);
    }

    public static Disposable runSingle(Runnable runnable, long time, @NonNull TimeUnit timeUnit) {
        return Schedulers.single().createWorker().schedule(runnable, time, timeUnit);
    }

    public static Disposable runUI(Runnable runnable) {
        return AndroidSchedulers.mainThread().createWorker().schedule(runnable);
    }

    public static Disposable runUI(Runnable runnable, long time, @NonNull TimeUnit timeUnit) {
        return AndroidSchedulers.mainThread().createWorker().schedule(runnable, time, timeUnit);
    }

    /**
     * 确保生命周期安全的UI线程运行
     */
    public static Disposable runSafeUI(Object baseView, Runnable run) {
        Objects.requireNonNull(run, "run is null");
        // bindToLifecycle ties the completable to the component's lifecycle, and it throws before
        // anything is scheduled if baseView is null or an unsupported type.
        Completable completable = new CompletableFromRunnable(run).compose(bindToLifecycle(baseView));
        // Subscription, and with it run, happens on the main thread; the observer is returned as
        // the handle used to dispose.
        Completable subscribeOn = new CompletableSubscribeOn(completable, AndroidSchedulers.mainThread());
        EmptyCompletableObserver observer = new EmptyCompletableObserver();
        subscribeOn.subscribe(observer);
        return observer;
    }

    /**
     * 确保生命周期安全的UI线程运行
     */
    public static Disposable runSafeUI(Object baseView, Runnable run, long delay, @NonNull TimeUnit timeUnit) {
        Objects.requireNonNull(run, "run is null");
        // The timer fires on the main thread after the delay, and only then does run execute;
        // disposing, or a lifecycle end that happens during the wait, skips run.
        Completable completable = Completable.timer(delay, timeUnit, AndroidSchedulers.mainThread())
                .andThen(new CompletableFromRunnable(run)).compose(bindToLifecycle(baseView));
        Completable subscribeOn = new CompletableSubscribeOn(completable, AndroidSchedulers.mainThread());
        EmptyCompletableObserver observer = new EmptyCompletableObserver();
        subscribeOn.subscribe(observer);
        return observer;
    }

    /**
     * 定时器，同Observable.timer的区别在于在定时器之前先定个延时的时间
     *
     * @param delayTime    定时器开始之前，设置的延时
     * @param delayUnit    延时的单位
     * @param repeatTime   定时的间隔时间
     * @param repeatUint   定时的间隔单位
     */
    public static Observable<Long> timer(long delayTime, TimeUnit delayUnit, long repeatTime, TimeUnit repeatUint) {
        // interval emits 0, 1, 2 and so on, with its first tick after one repeat period, and delay
        // shifts every item by delayTime: a delay of 2 s with a repeat of 1 s emits 0 at 3 s and 1
        // at 4 s on the main thread. The stream never completes, so the caller must dispose it.
        return Observable.interval(repeatTime, repeatUint).delay(delayTime, delayUnit).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Accepts only RxActivity, RxFragmentActivity, RxAppCompatActivity and the RxFragment from the
     * components package; any other object throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(Object view) {
        Objects.requireNonNull(view, "BaseView is null");
        if (view instanceof RxActivity) {
            return ((RxActivity) view).bindToLifecycle();
        } else if (view instanceof RxFragmentActivity) {
            return ((RxFragmentActivity) view).bindToLifecycle();
        } else if (view instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) view).bindToLifecycle();
        } else if (view instanceof RxFragment) {
            return ((RxFragment) view).bindToLifecycle();
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

    /**
     * 倒计时间
     */
    public static Observable<Integer> countdown(int count) {
        return countdown(count, TimeUnit.SECONDS);
    }

    /**
     * 倒计时间
     */
    public static Observable<Integer> countdown(int count, TimeUnit timeUnit) {
        // A negative count is clamped to 0, which emits a single 0 and then completes.
        int countTime = (count < 0) ? 0 : count;
        Scheduler computation = Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(computation, "scheduler is null");
        // Ticks start at once and repeat every unit; each is mapped to the remaining count, and
        // the stream is cut after countTime + 1 items. A count of 3 emits 3, 2, 1, 0 at 0, 1, 2
        // and 3 units, then completes. With Integer.MAX_VALUE the take count overflows to a
        // negative number and take throws IllegalArgumentException.
        return new ObservableInterval(0L, 1L, timeUnit, computation)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return countTime - aLong.intValue();
                    }
                }).take(countTime + 1);
    }

    public static <T> ObservableTransformer<T, T> rxComputationSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Besides io subscription and main-thread delivery, disposal also runs on io, so
                // upstream cleanup on dispose stays off the main thread.
                return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> rxSchedulerHelperForFlowable() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                Scheduler io = Schedulers.io();
                Objects.requireNonNull(io, "scheduler is null");
                // 非FlowableCreate的上游在订阅线程上发起请求
                boolean requestOn = !(upstream instanceof FlowableCreate);
                // For a FlowableCreate source requestOn is false, so downstream request calls
                // reach the create emitter on the caller's thread instead of being moved to io.
                FlowableSubscribeOn<T> subscribeOn = new FlowableSubscribeOn<>(upstream, io, requestOn);
                // FlowableUnsubscribeOn moves cancellation onto io; the computation variant below
                // has no such step, so its cancellation runs on whichever thread cancels.
                return new FlowableUnsubscribeOn<>(subscribeOn, io).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> FlowableTransformer<T, T> rxComputationSchedulerHelperForFlowable() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                Scheduler computation = Schedulers.computation();
                Objects.requireNonNull(computation, "scheduler is null");
                boolean requestOn = !(upstream instanceof FlowableCreate);
                return new FlowableSubscribeOn<>(upstream, computation, requestOn)
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Returns the given context only when it is an RxActivity; any other context, such as a plain
     * activity or a service, is replaced by the application from BaseApp.
     */
    public static Context getContext(@NonNull Context context) {
        return context instanceof RxActivity ? (RxActivity) context : BaseApp.getMApplication();
    }

    /**
     * Runs work.get on computation and, when it returns non-null, calls main.doOnMain on the main
     * thread; a null result just completes. Exceptions from either step reach the error consumer
     * and are logged. The lifecycle binding ends the chain when the component's lifecycle ends,
     * and an unsupported baseView throws right away. The Disposable is discarded, so the caller
     * cannot cancel the work.
     */
    @SuppressLint("CheckResult")
    public static <T> void async(Object baseView, Work<T> work, Main<T> main) {
        new ObservableCreate<T>(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                T t = work.get();
                if (t == null) {
                    e.onComplete();
                } else {
                    e.onNext(t);
                    e.onComplete();
                }
            }
        }).compose(bindToLifecycle(baseView)).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) throws Exception {
                main.doOnMain(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("",throwable);
            }
        });
    }

    /**
     * Same as the lifecycle overload but unbound, so main can still run after the caller's
     * activity or fragment has been destroyed.
     */
    @SuppressLint("CheckResult")
    public static <T> void async(Work<T> work, Main<T> main) {
        new ObservableCreate<T>(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                T t = work.get();
                if (t == null) {
                    e.onComplete();
                } else {
                    e.onNext(t);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) throws Exception {
                main.doOnMain(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("", throwable);
            }
        });
    }

    /**
     * The io-scheduler counterpart of the unbound async: get and disposal run on io, and the
     * result arrives on the main thread.
     */
    @SuppressLint("CheckResult")
    public static <T> void io(Work<T> work, Main<T> main) {
        new ObservableCreate<T>(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                T t = work.get();
                if (t == null) {
                    e.onComplete();
                } else {
                    e.onNext(t);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) throws Exception {
                main.doOnMain(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("", throwable);
            }
        });
    }

    /**
     * The io-scheduler counterpart of the lifecycle-bound async.
     */
    @SuppressLint("CheckResult")
    public static <T> void io(Object baseView, Work<T> work, Main<T> main) {
        new ObservableCreate<T>(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                T t = work.get();
                if (t == null) {
                    e.onComplete();
                } else {
                    e.onNext(t);
                    e.onComplete();
                }
            }
        }).compose(bindToLifecycle(baseView)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T data) throws Exception {
                main.doOnMain(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("", throwable);
            }
        });
    }

    public static class ViewClickOnSubscribe<T> implements ObservableOnSubscribe<T> {
        private View view;

        public ViewClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
            // The emitter sits in a reference so that cancel can detach it; the listener stays on
            // the view after disposal, and later clicks still reach it but emit nothing.
            final AtomicReference<ObservableEmitter<T>> ref = new AtomicReference<>(emitter);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click is passed to Tracker, even when no subscriber is active.
                    Tracker.onClick(v);
                    ObservableEmitter<T> current = ref.get();
                    if (current != null && !current.isDisposed()) {
                        current.onNext((T) new Object());//这里的T没有用处
                    }
                }
            };
            // setOnClickListener replaces any listener already on the view, including one from an
            // earlier subscription, so only the latest subscriber receives clicks.
            view.setOnClickListener(listener);
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() throws Exception {
                    ref.set(null);
                }
            });
        }
    }
}
