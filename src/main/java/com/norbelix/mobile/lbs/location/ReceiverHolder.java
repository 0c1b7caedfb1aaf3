/*
 * Holds an empty Listener interface and a BroadcastReceiver. Because the receiver is an inner
 * class, an instance of it can only be created through a ReceiverHolder instance.
 */
package com.norbelix.mobile.lbs.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class ReceiverHolder {

    public interface Listener {
    }

    public final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // always throws
            Objects.requireNonNull(null);
            throw null;
        }
    }
}
