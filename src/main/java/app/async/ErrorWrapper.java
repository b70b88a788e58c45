package app.async;

/**
 * Adds nothing to ErrorBase and only passes the response through.
 */
public class ErrorWrapper extends ErrorBase {
    public ErrorWrapper(ResponseData response) {
        super(response);
    }
}
