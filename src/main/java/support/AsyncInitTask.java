package support;

import android.content.Context;

import app.crypto.KeyStoreManager;

/**
 * Runs the key store set-up off the calling thread.
 */
public final class AsyncInitTask implements Runnable {

    private final KeyStoreManager manager;
    private final Context context;

    public AsyncInitTask(KeyStoreManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
