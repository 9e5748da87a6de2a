package com.rentetor.rentetor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another app asks for a payment or a refund, authenticated by the PIN stored on this phone. */
@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {

    BackendServer.Device device;
    BridgeActivity bridge;

    @Before
    public void registeredPhone() {
        device = Session.logIn("bridge-phone");
    }

    ShadowActivity.IntentForResult forwarded(Intent request) throws InterruptedException {
        ActivityController<BridgeActivity> controller = Robolectric.buildActivity(BridgeActivity.class, request);
        shadowOf(controller.get()).setCallingActivity(new ComponentName("com.caller", "com.caller.Main"));
        bridge = controller.setup().get();
        ShadowActivity.IntentForResult next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(controller.get()).getNextStartedActivityForResult();
        }
        return next;
    }

    @Test
    public void paymentGoesToTheMainScreenAndItsResultBackToTheCaller() throws InterruptedException {
        Intent request = new Intent().putExtra("transaction", "venta")
                .putExtra("identifier", "pedido-7").putExtra("amount", "120.5").putExtra("pin", "4321");
        ShadowActivity.IntentForResult next = forwarded(request);
        assertNotNull(next);
        assertEquals(RentetorMainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101, next.requestCode);
        assertEquals("120.50", next.intent.getStringExtra("amount"));
        assertTrue(next.intent.getBooleanExtra("integrating", false));
        assertFalse(next.intent.hasExtra("pin"));

        shadowOf(bridge).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtras(next.intent).putExtra("result", "aprobada"));
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        Intent reply = shadowOf(bridge).getResultIntent();
        assertEquals("aprobada", reply.getStringExtra("result"));
        assertFalse(reply.hasExtra("integrating"));
    }

    /** By the merchant's user token, alone or with the device's: the caller's id is the merchant's on the stand-in, and the sale goes on with its months. */
    @Test
    public void userTokenPaymentGoesToTheMainScreen() throws InterruptedException {
        for (String deviceToken : new String[]{null, device.deviceToken}) {
            ShadowActivity.IntentForResult next = forwarded(new Intent().putExtra("transaction", "venta").putExtra("identifier", "pedido-9")
                    .putExtra("amount", "50").putExtra("usertoken", device.user.userToken).putExtra("devicetoken", deviceToken));
            assertNotNull(next);
            assertEquals(RentetorMainActivity.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(device.user, TestBPApplication.backend.deviceOf(next.intent.getStringExtra("tokenTempID")).user);
            assertEquals(device.user.msiConfiguration.size(), next.intent.getParcelableArrayListExtra("custommsipermissions").size());
        }
    }

    @Test
    public void refundOpensTheSaleTicket() throws InterruptedException {
        BackendServer.Transaction sale = TestBPApplication.backend.recordSale(device, new BigDecimal("80.00"), BigDecimal.ZERO,
                "************4242", "VISA", "chip", null, null);
        Intent request = new Intent().putExtra("transaction", "devolucion")
                .putExtra("identifier", "pedido-8").putExtra("transactionid", String.valueOf(sale.id)).putExtra("pin", "4321");
        ShadowActivity.IntentForResult next = forwarded(request);
        assertNotNull(next);
        assertEquals(LegacyTicketDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(String.valueOf(sale.id), next.intent.getStringExtra("transactionId"));
        assertNotNull(next.intent.getStringExtra("ticketJson"));
    }
}
