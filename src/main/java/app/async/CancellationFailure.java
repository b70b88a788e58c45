/*
 * VolleyError subclass that only passes a given throwable to its parent.
 */
package app.async;

import com.android.volley.VolleyError;

public class CancellationFailure extends VolleyError {
    public CancellationFailure(Throwable throwable) {
        super(throwable);
    }
}
