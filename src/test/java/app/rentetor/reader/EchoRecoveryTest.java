package app.rentetor.reader;

import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EchoRecoveryTest {

    /** A reference never charged reads back from the echo as not executed (status 3). */
    @Test
    public void echoOfAReferenceNeverChargedReportsItNotExecuted() {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Device device = backend.newDevice(backend.addUser("echo@tienda.mx", "secreto", "Tienda"), "phone-echo", "Caja");
        Long unused = PaymentReaderManager.fetchTransactionRef(device.deviceToken);
        assertEquals("3", PaymentReaderManager.requestEcho(unused, device.deviceToken).get("status"));
    }
}
