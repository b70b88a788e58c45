package app.gallery;

public class LogErrorListener implements b.b.b.s.a_2 {
    /**
     * The tracker argument is not kept, and errors are only printed.
     */
    public LogErrorListener(InstallTracker tracker) {}

    @Override
    public void a(b.b.b.w error){
        error.printStackTrace();
    }
}
