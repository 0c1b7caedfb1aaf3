/*
 * Callback contract whose notify may run on any thread with a non-null Marker.
 */
package applog.core.api;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

public interface Listener {

    final class Marker {
    }

    @AnyThread
    void notify(@NonNull Marker m);
}
