package app.async;

import com.android.volley.VolleyError;

public class ExecutionFailure extends VolleyError {
    public ExecutionFailure(Throwable throwable) {
        super(throwable);
    }

    /**
     * This form passes no throwable to VolleyError.
     */
    public ExecutionFailure() {
    }
}
