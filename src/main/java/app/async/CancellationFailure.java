package app.async;

/**
 * Unlike ExecutionFailure, this class cannot be built without a throwable.
 */
public class CancellationFailure extends FailureBase {
    public CancellationFailure(Throwable throwable) {
        super(throwable);
    }
}
