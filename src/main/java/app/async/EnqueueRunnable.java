package app.async;

public class EnqueueRunnable implements Runnable {
    public final Dispatcher dispatcher;
    public final VolleyRequest task;

    public EnqueueRunnable(Dispatcher dispatcher, VolleyRequest task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    /**
     * If interrupted while enqueuing, the task is dropped and the interrupt flag is restored for
     * the caller.
     */
    @Override public void run() {
        try {
            Dispatcher.getQueue(dispatcher).put(task);
        } catch (InterruptedException error) {
            // Restore the interrupted status.
            Thread.currentThread().interrupt();
        }
    }
}
