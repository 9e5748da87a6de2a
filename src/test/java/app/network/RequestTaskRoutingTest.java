package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiResponse;
import callbacks.ExtendedItemCallbacks;
import callbacks.ItemCallbacks;

/**
 * RequestTask hands each result to one listener callback, after onItemChanged.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskRoutingTest {

    static class Recorder implements ItemCallbacks {
        final List<String> calls = new ArrayList<>();
        public void onSelectionChanged(int item) { calls.add("start " + item); }
        public void onItemChanged(int item) { calls.add("finished " + item); }
        public void onItemMoved(int position) { calls.add("moved " + position); }
        public void onItemInserted(int position, ApiResponse<?, ?> item) { calls.add("inserted " + position + " " + item.code); }
        public void onItemRemoved(int position) { calls.add("removed " + position); }
    }

    static class ExtendedRecorder extends Recorder implements ExtendedItemCallbacks {
        public void bindItem(int position, ApiResponse<?, ?> item) { calls.add("bind " + position + " " + (item == null ? "null" : item.code)); }
        public void updateItem(int position, ApiResponse<?, ?> item) { calls.add("update " + position + " " + item.code); }
    }

    static List<String> route(Recorder listener, ApiResponse<Void, String> response) {
        final RequestTask<Void, String> task = new RequestTask<>(listener, 7);
        task.onPostExecute(response);
        return listener.calls;
    }

    static ApiResponse<Void, String> response(int code) {
        return new ApiResponse<>(code, null, "x", "\"x\"");
    }

    @Test
    public void routesEachCodeToOneCallback() {
        assertEquals(List.of("finished 7", "moved 7"), route(new Recorder(), response(-200)));
        assertEquals(List.of("finished 7", "removed 7"), route(new Recorder(), response(-500)));
        assertEquals(List.of("finished 7", "removed 7"), route(new Recorder(), null));
        assertEquals(List.of("finished 7", "inserted 7 200"), route(new Recorder(), response(200)));
        assertEquals(List.of("finished 7", "inserted 7 404"), route(new Recorder(), response(404)));
        assertEquals(List.of("finished 7", "update 7 -200"), route(new ExtendedRecorder(), response(-200)));
        assertEquals(List.of("finished 7", "bind 7 -500"), route(new ExtendedRecorder(), response(-500)));
        assertEquals(List.of("finished 7", "bind 7 null"), route(new ExtendedRecorder(), null));
    }
}
