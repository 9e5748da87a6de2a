package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import api.ApiMapRequest;
import api.ApiResponse;
import app.util2.ApiEndpoints;
import backend.BackendServer;
import callbacks.ItemCallbacks;

import com.rentetor.rentetor.model.web.requests.AuthPINRequest;

/**
 * A PIN log-in goes through RequestTask to the backend stand-in and its answer comes back to the
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskBackendTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        ApiEndpoints.setServer(backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static class Listener implements ItemCallbacks {
        ApiResponse<?, ?> response;
        int failures;
        public void onSelectionChanged(int item) { }
        public void onItemChanged(int item) { }
        public void onItemMoved(int position) { failures++; }
        public void onItemInserted(int position, ApiResponse<?, ?> item) { response = item; }
        public void onItemRemoved(int position) { failures++; }
    }

    @Test
    public void pinLoginRoundTrip() throws Exception {
        final BackendServer.User user = backend.addUser("caja@tienda.mx", "secreto", "Tienda");
        backend.newDevice(user, "phone-1", "Caja 1").pin = "4321";

        final AuthPINRequest request = new AuthPINRequest();
        request.deviceID = "phone-1";
        request.setPin("4321");
        final RequestTask.Builder<AuthPINRequest, Map> builder = new RequestTask.Builder<>();
        final Listener listener = new Listener();
        builder.listener = listener;
        builder.requestId = 1000;
        builder.url = ApiEndpoints.authPinUrl;
        builder.requestClass = AuthPINRequest.class;
        builder.responseClass = Map.class;
        builder.requestData = request;
        final RequestTask<AuthPINRequest, Map> task = builder.build();
        task.execute();

        for (int i = 0; i < 100 && listener.response == null && listener.failures == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertNotNull(listener.response);
        assertEquals(200, listener.response.code);
        final Map<?, ?> body = (Map<?, ?>) listener.response.body;
        assertEquals(1.0, body.get("status"));
        assertEquals(user.userToken, body.get("userToken"));
        assertEquals("caja@tienda.mx", body.get("email"));

        request.setPin("0000");
        final ApiMapRequest<AuthPINRequest, Map> wrongPin = new ApiMapRequest<>(AuthPINRequest.class, Map.class);
        wrongPin.url = ApiEndpoints.authPinUrl;
        final ApiResponse<AuthPINRequest, Map> wrong = wrongPin.execute(request);
        assertEquals("PIN incorrecto", wrong.body.get("statusInfo"));
    }
}
