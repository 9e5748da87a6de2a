package app.util2;

import app.tasks.CompletionListener;
import app.tasks.PendingResult;

/** No-op completion listener. */
public final class NoOpListener<ResultT> implements CompletionListener<Void> {
    public static final NoOpListener INSTANCE;

    @Override
    public final void onComplete(PendingResult<Void> task) {
    }

    static {
        NoOpListener noOpListener = new NoOpListener();
        INSTANCE = noOpListener;
    }
}
