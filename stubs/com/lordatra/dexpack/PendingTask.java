// Stand-in for the traffic SDK's proxy channel task (vendor SDK, not served): SelectorThread
// registers each queued task with its selector and hands it the keys that become ready.
package com.lordatra.dexpack;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

public interface PendingTask {
    void register(Selector selector) throws IOException;

    void handle(SelectionKey key) throws IOException;
}
