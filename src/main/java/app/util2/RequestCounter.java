/*
 * Holds one process-wide AtomicInteger that starts at 2 and can be advanced from any thread
 * without locking.
 */
package app.util2;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestCounter {

    public static final AtomicInteger counter;

    static {
        new AtomicInteger();
        counter = new AtomicInteger(2);
    }
}
