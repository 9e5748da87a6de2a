package com.rentetor.rentetor;

import android.content.Intent;
import android.widget.EditText;

import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SendTicketActivityTest {

    /** After a sale the receipt goes by e-mail: the stand-in records the recipient, and the screen confirms. */
    @Test
    public void mailsTheReceipt() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Device device = backend.newDevice(backend.addUser("ticket@tienda.mx", "secreto", "Tienda"), "phone-ticket", "Caja");
        BackendServer.Transaction sale = backend.recordSale(device, new BigDecimal("100.00"), BigDecimal.ZERO,
                "************4242", "VISA", "chip", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTicketActivity.class)
                .putExtra("transactionid", String.valueOf(sale.id)).putExtra("tokenTempID", "phone-ticket")
                .putExtra("amount", "100.00");
        SendTicketActivity activity = Robolectric.buildActivity(SendTicketActivity.class, intent).setup().get();

        activity.findViewById(R.id.newSendTicketBtnMail).performClick();
        ((EditText) activity.findViewById(R.id.newSendTicketEditTextMail)).setText("cliente@correo.mx");
        activity.findViewById(R.id.sendTicketBtn).performClick();
        for (int i = 0; i < 100 && activity.ticketDeliveryDialog == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(Collections.singletonList("cliente@correo.mx"), sale.mailedTo);
        assertNotNull(activity.ticketDeliveryDialog);
    }
}
