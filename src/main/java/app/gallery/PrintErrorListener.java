package app.gallery;

/**
 * Errors are only printed. No state changes and nothing is retried.
 */
public final class PrintErrorListener implements b.b.b.s.a_2 {
    @Override
    public void a(b.b.b.w error){
        error.printStackTrace();
    }
}
