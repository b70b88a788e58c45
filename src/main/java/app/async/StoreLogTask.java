package app.async;

public class StoreLogTask implements Runnable {
    public final VolleyRequest store;
    public final String key;
    public final long timestamp;

    public StoreLogTask(final VolleyRequest store, String key, long timestamp) {
        this.store = store;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Stores the timestamp under the key first, then logs the store's string form.
        VolleyRequest.getLogStore(store).put(key, timestamp);
        VolleyRequest.getLogStore(store).log(store.toString());
    }
}
