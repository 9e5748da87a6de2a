package app.transport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public ExecutorService executor = Executors.newCachedThreadPool();


    public static final class SingletonHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    private TaskExecutor() {
        Executors.newSingleThreadExecutor();
    }
}
