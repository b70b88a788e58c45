package app.async;

public class ExecutionFailure extends FailureBase {
    public ExecutionFailure(Throwable throwable) {
        super(throwable);
    }

    /**
     * This form passes no throwable to FailureBase.
     */
    public ExecutionFailure() {
    }
}
