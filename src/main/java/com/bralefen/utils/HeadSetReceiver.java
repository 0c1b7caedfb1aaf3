/*
 * Tracks whether a wired or Bluetooth headset is attached in two static flags, which isHeadSet
 * combines. initHeadset first registers the shared receiver for wired-plug,
 * Bluetooth-headset-connection and audio-becoming-noisy broadcasts. It then reads the current
 * state from AudioManager on a background job, and onReceive updates the flags from each later
 * broadcast. A broadcast counter, checked and bumped under the class lock, lets the background
 * snapshot discard itself when a broadcast arrives while it is being read. That way an older
 * reading never overwrites a newer one.
 */
package com.bralefen.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

public class HeadSetReceiver extends BroadcastReceiver {

    /**
     * Set from the plug broadcast's state extra or from the startup snapshot; static, so every
     * instance shares it.
     */
    private static volatile boolean isLanHeadSet; // 有线耳机

    /**
     * Set from the Bluetooth HEADSET profile connection state or from the startup snapshot's A2DP
     * check.
     */
    private static volatile boolean isBlueHeadSet; // 蓝牙耳机

    // Counts received broadcasts; incremented under HeadSetReceiver.class.
    private static volatile int sBroadcastCount;

    public static final String HEADSET_ACTION = "android.intent.action.HEADSET_PLUG";

    /**
     * Per-instance guard, so registerReceiver registers at most once until unregisterReceiver
     * clears it.
     */
    private boolean isReceiver = false;
    /**
     * Shared instance, created lazily by getInstance or registerReceiver and cleared by
     * unregisterReceiver, after which getInstance builds a new one.
     */
    private static HeadSetReceiver mHeadSetReceiver;

    private Context context;

    public HeadSetReceiver(Context ctx) {
        // Keeps only the application context, so the receiver does not hold an Activity; ctx must
        // not be null.
        this.context = ctx.getApplicationContext();
    }

    public static HeadSetReceiver getInstance(Context context) {
        // A null context returns null without creating anything; a later call with a real context
        // still creates the instance.
        if (context == null) {
            return null;
        }
        if (mHeadSetReceiver == null) {
            mHeadSetReceiver = new HeadSetReceiver(context);
        }
        return mHeadSetReceiver;
    }

    public static boolean isHeadSet() {
        // Reads the two volatile flags without the lock; true if either one is set.
        return (isLanHeadSet || isBlueHeadSet);
    }

    /**
     * Registering before taking the snapshot means any broadcast arriving during the query is
     * counted and wins over the snapshot.
     */
    public void initHeadset() {
        if (context == null) return;
        registerReceiver();
        JobWorker.submit(new JobWorker.Task<Void>() {
            @Override
            public Void doInBackground() {
                try {
                    // Read before querying AudioManager and compared afterwards under the lock, to
                    // detect broadcasts that arrived in between.
                    int startCount = sBroadcastCount;
                    AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    boolean wired = manager.isWiredHeadsetOn();
                    // Wired takes precedence, so A2DP is only queried when no wired headset is on.
                    boolean a2dp = !wired && manager.isBluetoothA2dpOn();
                    synchronized (HeadSetReceiver.class) {
                        // A broadcast received meanwhile carries newer state than this snapshot.
                        if (startCount == sBroadcastCount) {
                            // Each branch sets one flag. A wired result leaves isBlueHeadSet as it
                            // was, an A2DP result leaves isLanHeadSet as it was, and only the
                            // neither case clears both.
                            if (wired) {
                                //检查是否接入了普通耳机
                                isLanHeadSet = true;
                            } else if (a2dp) {
                                //检查是否接入了蓝牙耳机
                                isBlueHeadSet = true;
                            } else {
                                isLanHeadSet = false;
                                isBlueHeadSet = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // If the query fails, both flags keep their previous values.
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored and do not bump the counter.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // The sticky plug state replayed on registration is no newer than the snapshot, which is
        // read after registering, so it must not cancel the snapshot (and its Bluetooth state).
        synchronized (HeadSetReceiver.class) {
            // Example: the snapshot starts at count 3, an unplug broadcast raises it to 4, so the
            // snapshot sees 4 != 3 and drops its reading.
            if (!isInitialStickyBroadcast()) sBroadcastCount++;
        }

        if (intent.getAction().equals(HEADSET_ACTION)) {
            // A state of 0 clears the wired flag and 1 sets it; any other value, or a missing
            // extra, leaves it unchanged.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    isLanHeadSet = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    isLanHeadSet = true;
                }
            }
        } else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // 蓝牙耳机连接状态发生变化
            BluetoothAdapter blueadapter = BluetoothAdapter
                    .getDefaultAdapter();
            // Reads the adapter's current HEADSET profile state rather than the intent extras;
            // connecting or disconnecting states leave the flag as it was.
            if (blueadapter
                    .getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                // 蓝牙耳机连接断开
                isBlueHeadSet = false;
            } else if (BluetoothHeadset.STATE_CONNECTED == blueadapter
                    .getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                // 蓝牙耳机连接成功
                isBlueHeadSet = true;
            }
        } else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            // A noisy-audio broadcast only re-reads the Bluetooth headset state; the wired flag is
            // left to the plug broadcast.
            BluetoothAdapter blueadapter = BluetoothAdapter
                    .getDefaultAdapter();
            if (blueadapter != null) {
                if (blueadapter
                        .getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 蓝牙耳机连接断开
                    isBlueHeadSet = false;
                } else if (BluetoothHeadset.STATE_CONNECTED == blueadapter
                        .getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    // 蓝牙耳机连接成功
                    isBlueHeadSet = true;
                }
            }
        }
    }

    public void registerReceiver() {

        if (context == null) {
            return;
        }

        // Registers the shared instance held in mHeadSetReceiver, creating it if needed, rather
        // than this object.
        if (mHeadSetReceiver == null) {
            mHeadSetReceiver = new HeadSetReceiver(context);
        }

        try {
            if (isReceiver) {
                return;
            }
            IntentFilter localIntentFilter = new IntentFilter();

            localIntentFilter.addAction(HEADSET_ACTION);
            localIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            localIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            // On registration the last plug broadcast is redelivered as a sticky broadcast, which
            // onReceive applies but does not count.
            context.registerReceiver(mHeadSetReceiver, localIntentFilter);
            // Set only after registration succeeds, so a failed attempt can be retried.
            isReceiver = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterReceiver() {
        // Does nothing unless this instance registered; afterwards the shared instance is dropped,
        // so the next registration starts fresh.
        if (context != null && mHeadSetReceiver != null && isReceiver) {
            try {
                context.unregisterReceiver(mHeadSetReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHeadSetReceiver = null;
            isReceiver = false;
        }
    }
}
