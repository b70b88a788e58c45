package app.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tracks its own registration so register and unregister can be called repeatedly without
 * registering twice.
 */
public abstract class ReceiverRegistrar extends BroadcastReceiver {

    public boolean registered;

    /**
     * Unregister this BroadcastReceiver if it has been registered.
     *
     * @param context Context within which to unregister
     * @return true if the receiver was unregistered, false otherwise.
     */
    public boolean unregister(Context context) {
        boolean result = false;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards the call.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
            result = true;
        }
        return result;
    }

    /**
     * Register this BroadcastReceiver.
     *
     * @param context Context within which to register
     * @param intentFilter for this receiver
     * @return the first sticky intent found that matches {@code intentFilter},
     *         {@code null} if there are none.
     */
    public Intent register(Context context, IntentFilter intentFilter) {
        try {
            // Only the first call registers. Later calls return null until unregister runs. The
            // flag is set in finally.
            return !registered ?
                    context.registerReceiver(this, intentFilter) : null;
        } finally {
            registered = true;
        }
    }

}
