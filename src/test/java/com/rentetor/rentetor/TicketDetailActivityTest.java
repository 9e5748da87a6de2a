package com.rentetor.rentetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.printers.PrinterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import app.dialog.PinConfirmDialog;
import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

    /** The ticket as the history hands it over: the sale, device and merchant as history/device/v1 lists them, in a ReceiptData. */
    static Intent ticketOf(BackendServer.Transaction sale) {
        final JsonObject receipt = TestBPApplication.backend.history(sale.device.user.userToken + ":" + sale.device.deviceToken,
                new JsonObject()).getAsJsonObject();
        receipt.add("transactions", new Gson().toJsonTree(new JsonElement[]{TestBPApplication.backend.transactionJson(sale)}));
        return new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class)
                .putExtra("ticketJson", receipt.toString()).putExtra("index", 0);
    }

    /** A sale handed over by the history opens its ticket with the total, authorization and status. */
    @Test
    public void tappedSaleShowsItsTicket() throws Exception {
        final BackendServer.Device device = Session.logIn("tick-1");
        final BackendServer.Transaction sale = TestBPApplication.backend.recordSale(device, new BigDecimal("1200"),
                new BigDecimal("30.5"), "411111******1111", "VISA", "chip", "19.43", "-99.13");

        final TicketDetailActivity ticket = Robolectric.buildActivity(TicketDetailActivity.class, ticketOf(sale)).setup().get();

        assertEquals("$1,230.50", ticket.binding.txtTicketMonto.getText().toString());
        assertEquals(sale.authorization, ticket.binding.txtTicketAutorizacion.getText().toString());
        assertEquals(String.valueOf(sale.id), ticket.binding.txtTicketTransaccion.getText().toString());
        assertEquals(ticket.getString(R.string.estatus_aprobada), ticket.binding.txtTicketEstatus.getText().toString());
    }

    /** The ticket's print button, then the ZQ310 found and chosen: its CPCL ticket holds the merchant, amount and card. */
    @Test
    public void reprintsOnTheZq310() throws Exception {
        final BackendServer.Device device = Session.logIn("tick-4");
        final BackendServer.Transaction sale = TestBPApplication.backend.recordSale(device, new BigDecimal("75.25"),
                null, "411111******1111", "VISA", "chip", "19.43", "-99.13");
        final TicketDetailActivity ticket = Robolectric.buildActivity(TicketDetailActivity.class, ticketOf(sale)).setup().get();

        ticket.binding.btnTicketOptionsPrint.performClick();
        com.zebra.sdk.StandIn.printer("00:11:22:33:44:99", "ZQ310", 2, true);
        PrinterActivityTest.chooseFoundPrinter(shadowOf(ticket).getNextStartedActivity(), 2, "00:11:22:33:44:99", "ZQ310");
        assertTrue(Session.await(() -> new String(com.zebra.sdk.StandIn.output("00:11:22:33:44:99")).contains("FORM")));
        final String printed = new String(com.zebra.sdk.StandIn.output("00:11:22:33:44:99"));
        assertTrue(printed, printed.contains("Tienda tick-4") && printed.contains("$75.25") && printed.contains("**** 1111"));
    }

    /** The refund button, then the device's PIN: the stand-in refunds the sale and the ticket says so. */
    @Test
    public void refundWithThePin() throws Exception {
        final BackendServer.Device device = Session.logIn("tick-2");
        final BackendServer.Transaction sale = TestBPApplication.backend.recordSale(device, new BigDecimal("99.90"),
                null, "550000******0004", "MASTERCARD", "nfc", "19.43", "-99.13");
        final TicketDetailActivity ticket = Robolectric.buildActivity(TicketDetailActivity.class, ticketOf(sale)).setup().get();

        ticket.binding.extFabTicketRefund.performClick();
        ticket.binding.extFabTicketRefund.performClick();
        assertTrue(Session.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        final PinConfirmDialog pin = (PinConfirmDialog) ticket.getSupportFragmentManager().findFragmentByTag("dialog");
        pin.binding.etCorreo.setText("4321");
        ((androidx.appcompat.app.AlertDialog) pin.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(Session.await(() -> ticket.refunded));
        assertTrue(sale.refund);
        assertEquals(ticket.getString(R.string.estatus_devuelta), ticket.binding.txtTicketEstatus.getText().toString());
    }

    /** A refunded sale offers no refund; on a sale, three wrong PINs close the ticket with result 1000. */
    @Test
    public void refundEligibilityAndPinAttempts() throws Exception {
        final BackendServer.Device device = Session.logIn("tick-3");
        final BackendServer.Transaction refunded = TestBPApplication.backend.recordSale(device, BigDecimal.TEN, null, "411111******1111", "VISA", "chip", "0", "0");
        refunded.refund = true;
        final TicketDetailActivity done = Robolectric.buildActivity(TicketDetailActivity.class, ticketOf(refunded)).setup().get();
        assertEquals(done.getString(R.string.estatus_devuelta), done.binding.txtTicketEstatus.getText().toString());
        assertTrue(Session.await(() -> !done.binding.extFabTicketRefund.isShown()));

        final BackendServer.Transaction sale = TestBPApplication.backend.recordSale(device, BigDecimal.ONE, null, "411111******1111", "VISA", "chip", "0", "0");
        final TicketDetailActivity ticket = Robolectric.buildActivity(TicketDetailActivity.class, ticketOf(sale)).setup().get();
        for (int attempt = 0; attempt < 3; attempt++) {
            ticket.binding.extFabTicketRefund.setExtended(true);
            ticket.binding.extFabTicketRefund.performClick();
            ShadowLooper.idleMainLooper();
            final PinConfirmDialog pin = (PinConfirmDialog) ticket.getSupportFragmentManager().findFragmentByTag("dialog");
            pin.binding.etCorreo.setText("0000");
            ((androidx.appcompat.app.AlertDialog) pin.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final int before = attempt;
            assertTrue(Session.await(() -> ticket.isFinishing() || TicketDetailActivity.refundAttempts > before));
        }
        assertTrue(ticket.isFinishing());
        assertEquals(1000, shadowOf(ticket).getResultCode());
        assertFalse(sale.refund);
    }
}
