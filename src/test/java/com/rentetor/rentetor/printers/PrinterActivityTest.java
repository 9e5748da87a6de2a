package com.rentetor.rentetor.printers;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SendTicketActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.PreferencesFragment;
import backend.BackendServer;
import printer2.Crc8;
import printer2.PrinterDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrinterActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** A sale's receipt screen (its print button tapped, or not): the printer screen that it opens with the ticket. */
    static Intent printAfterSale(String phone, boolean tapPrint) throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.Device device = backend.newDevice(backend.addUser(phone + "@tienda.mx", "secreto", "Tienda"), phone, "Caja");
        BackendServer.Transaction sale = backend.recordSale(device, new BigDecimal("100.00"), BigDecimal.ZERO,
                "************4242", "VISA", "chip", null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTicketActivity.class)
                .putExtra("transactionid", String.valueOf(sale.id)).putExtra("tokenTempID", phone)
                .putExtra("amount", "100.00");
        SendTicketActivity ticket = Robolectric.buildActivity(SendTicketActivity.class, intent).setup().get();
        if (tapPrint) {
            ticket.findViewById(R.id.txtPrintTicket).performClick();
        }
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(ticket).getNextStartedActivity()) != null);
        return next[0];
    }

    /** On a Sunmi terminal the inner printer is offered; its print button prints the sale's ticket. */
    @Test
    public void printsOnTheSunmiInnerPrinter() throws InterruptedException {
        com.sunmi.peripheral.printer.StandIn.printer(1);
        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class, printAfterSale("phone-sunmi", true)).setup().get();
        waitFor(() -> activity.binding.btnConfirm.isShown());
        activity.binding.btnConfirm.performClick();
        String printed = new String(com.sunmi.peripheral.printer.StandIn.output(), StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("Tienda") && printed.contains("100.00"));
    }

    /** A Bluetooth printer found by discovery and chosen from the list (after the menu items given) gets the ticket. */
    public static PrinterActivity chooseFoundPrinter(Intent printing, int spinnerPosition, String mac, String name,
                                                     int... menuItems) throws InterruptedException {
        com.sunmi.peripheral.printer.StandIn.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class, printing).setup().get();
        for (int item : menuItems) {
            shadowOf(activity).clickMenuItem(item);
        }
        activity.binding.spnChooser.setSelection(spinnerPosition);
        waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        waitFor(() -> activity.binding.lstController.findViewHolderForAdapterPosition(0) != null);
        ((PrinterDeviceAdapter.DeviceViewHolder) activity.binding.lstController.findViewHolderForAdapterPosition(0))
                .binding.itemCard.performClick();
        return activity;
    }

    /** The ZQ310 in the printer list, found and chosen: the sale's CPCL ticket goes to it. */
    @Test
    public void printsOnAZebraBluetoothPrinter() throws InterruptedException {
        com.zebra.sdk.StandIn.printer("00:11:22:33:44:55", "ZQ310", 2, true);
        chooseFoundPrinter(printAfterSale("phone-zq310", true), 2, "00:11:22:33:44:55", "ZQ310");
        waitFor(() -> new String(com.zebra.sdk.StandIn.output("00:11:22:33:44:55")).contains("FORM"));
        String printed = new String(com.zebra.sdk.StandIn.output("00:11:22:33:44:55"));
        assertTrue(printed, printed.contains("Tienda") && printed.contains("APROBADA"));
    }

    /** A ZQ110 (CPCL chosen in the menu), found and chosen: the ESC/POS ticket goes over its serial link. */
    @Test
    public void printsOnAZebraZq110() throws Exception {
        app.printing.ZebraZq110Printer printer = (app.printing.ZebraZq110Printer) chooseFoundPrinter(printAfterSale("phone-zq110", true),
                1, "00:11:22:33:44:77", "ZQ110", R.id.action_zebra_use_cpcl).printerPresenter.printer;
        waitFor(() -> printer.receiptWriter.socket != null);
        InputStream sink = shadowOf(printer.receiptWriter.socket).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        for (long end = System.currentTimeMillis() + 10000; !printed.toString("ISO-8859-1").contains("NEGOCIO")
                && System.currentTimeMillis() < end; ) {
            if (sink.available() > 0) {
                printed.write(sink.read());
            } else {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        String text = printed.toString("ISO-8859-1");
        assertTrue(text, text.contains("Tienda") && text.contains("APROBADA") && text.contains("Total $100.00"));
    }

    /** The next frame from the app (0xAA body 0xBB, 0xCC escapes), its body unescaped; null if none comes. */
    static byte[] nextFrame(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        boolean escaped = false;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (in.available() == 0) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                continue;
            }
            int b = in.read();
            if (escaped || (b != 0xCC && b != 0xAA && b != 0xBB)) {
                body.write(b);
                escaped = false;
            } else if (b == 0xCC) {
                escaped = true;
            } else if (b == 0xBB) {
                return body.toByteArray();
            }
        }
        return null;
    }

    /** One frame from the printer: 0xAA, the body and its CRC-8 (0xAA, 0xBB and 0xCC escaped by 0xCC), 0xBB. */
    static void sendFrame(org.robolectric.shadows.ShadowBluetoothSocket link, byte[] reply) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xAA);
        byte[] body = java.util.Arrays.copyOf(reply, reply.length + 1);
        body[reply.length] = Crc8.checksum(reply);
        for (byte b : body) {
            if (b == (byte) 0xAA || b == (byte) 0xBB || b == (byte) 0xCC) {
                out.write(0xCC);
            }
            out.write(b);
        }
        out.write(0xBB);
        link.getInputStreamFeeder().write(out.toByteArray());
        link.getInputStreamFeeder().flush();
    }

    /**
     * The ticket a BBPOS printer takes on a new link: the app asks to print (0x52), the printer accepts (0x53)
     * and takes the ticket in chunks (0x5E), each acknowledged (0x5F: received, total, result 0); once printed,
     * the printer says so (0x5B), and the app lets the link go.
     */
    static String bbposTicket() throws Exception {
        waitFor(() -> PrinterDriver.transport != null && PrinterDriver.transport.socket != null);
        org.robolectric.shadows.ShadowBluetoothSocket link = shadowOf(PrinterDriver.transport.socket);
        ByteArrayOutputStream ticket = new ByteArrayOutputStream();
        byte[] frame = {0x5E, 0, 0, 0, 0, 0, 0, 1, 0};
        while (!(frame[0] == 0x5E && frame[7] == frame[8]) && (frame = nextFrame(link.getOutputStreamSink())) != null) {
            assertEquals(Crc8.checksum(java.util.Arrays.copyOf(frame, frame.length - 1)), frame[frame.length - 1]);
            byte[] reply = frame[0] == 0x52 ? new byte[]{0x53, (byte) 0x80, 0, 0}
                    : new byte[]{0x5F, (byte) 0x80, 0, 5, 0x01, (byte) 0xE0, frame[8], frame[7], 0};
            if (frame[0] == 0x5E) {
                ticket.write(frame, 11, frame.length - 12);
            }
            sendFrame(link, reply);
        }
        sendFrame(link, new byte[]{0x5B, (byte) 0x80, 0, 1, 0});
        waitFor(() -> PrinterDriver.transport.socket == null);
        return new String(ticket.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** A BBPOS printer found and chosen gets the ticket. */
    @Test
    public void printsOnABbposPrinter() throws Exception {
        chooseFoundPrinter(printAfterSale("phone-bbpos", true), 3, "00:11:22:33:44:66", "BBPOS-P1");
        String printed = bbposTicket();
        assertTrue(printed, printed.contains("Tienda") && printed.contains("APROBADA"));
    }

    /**
     * Automatic printing turned on in the settings, a SimplyPrint printer found and chosen for one sale: the
     * next sale's receipt screen prints on it by itself.
     */
    @Test
    public void autoPrintsOnTheChosenSimplyPrintPrinter() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferencesFragment settings = new PreferencesFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        settings.itemLayouts[6].performClick();
        chooseFoundPrinter(printAfterSale("phone-simplyp", true), 3, "00:11:22:33:44:88", "SIMPLYPRINT-88");
        bbposTicket();

        Robolectric.buildActivity(PrinterActivity.class, printAfterSale("phone-simplyp2", false)).setup();
        String printed = bbposTicket();
        assertTrue(printed, printed.contains("Tienda") && printed.contains("APROBADA"));
    }
}
