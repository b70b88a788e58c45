package app.async;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Adds nothing to VolleyError and only passes the response through.
 */
public class ErrorWrapper extends VolleyError {
    public ErrorWrapper(NetworkResponse response) {
        super(response);
    }
}
