/*
 * Completion listener that ignores its task; the one shared INSTANCE is attached where nothing
 * needs to happen after a Play Core task ends.
 */
package app.util2;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/** No-op completion listener. */
public final class NoOpListener<ResultT> implements OnCompleteListener<Void> {
    public static final NoOpListener INSTANCE;

    @Override
    public final void onComplete(Task<Void> task) {
    }

    static {
        NoOpListener noOpListener = new NoOpListener();
        INSTANCE = noOpListener;
    }
}
