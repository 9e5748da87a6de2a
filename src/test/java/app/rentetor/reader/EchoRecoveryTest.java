package app.rentetor.reader;

import com.google.gson.JsonObject;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EchoRecoveryTest {

    /** A sale whose answer was lost is read back by its reference; a reference never charged reads as not executed. */
    @Test
    public void echoRecoversTheSaleOrReportsItNotExecuted() {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Device device = backend.newDevice(backend.addUser("echo@tienda.mx", "secreto", "Tienda"), "phone-echo", "Caja");
        Long ref = PaymentReaderManager.fetchTransactionRef(device.deviceToken);
        assertNotNull(ref);
        JsonObject sale = new JsonObject();
        sale.addProperty("id", device.deviceToken);
        sale.addProperty("txnAuth", String.valueOf(ref));
        sale.addProperty("price", "80.00");
        sale.addProperty("track2", ";4242424242424242=2512101");
        backend.cardSale(sale, false);

        Map<String, Object> echo = PaymentReaderManager.requestEcho(ref, device.deviceToken);
        assertEquals("1", echo.get("status"));
        assertNotNull(((Map<?, ?>) echo.get("result")).get("transactionId"));

        Long unused = PaymentReaderManager.fetchTransactionRef(device.deviceToken);
        assertEquals("3", PaymentReaderManager.requestEcho(unused, device.deviceToken).get("status"));
    }
}
