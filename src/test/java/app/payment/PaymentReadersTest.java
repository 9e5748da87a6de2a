package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.nfc.NfcAdapter;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.reader.tap2phone.StandIn;
import com.rentetor.rentetor.reader.tap2phone.utils.Tap2PhoneHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import host.Session;

/** Sales from the payments screen through the phone's own readers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentReadersTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** A logged-in merchant with location, on the payments screen with $12.00 typed. */
    RentetorMainActivity typed12(String deviceId) {
        // Sales name the device by this phone's uuid, which the stand-in knows as the device token.
        com.rentetor.rentetor.utils.RenteTorPreferences.setUuid(context, Session.logIn(deviceId).deviceToken);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final Location here = new Location("gps");
        here.setLatitude(19.43);
        here.setLongitude(-99.13);
        BPApplication.getLocationManager(context).lastLocation = here;
        com.dspread.xpos.StandIn.reader = null; // no Bluetooth reader left from another test to reconnect to
        final RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup().get();
        for (int id : new int[]{R.id.btnMonto1, R.id.btnMonto2, R.id.btnMonto0, R.id.btnMonto0}) {
            main.findViewById(id).performClick();
        }
        return main;
    }

    /** Waits for the approved sale's signature screen. */
    static Intent signatureScreen(RentetorMainActivity main) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Session.await(() -> {
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (String.valueOf(started.getComponent()).endsWith(".SignatureActivity}")) next[0] = started;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        return next[0];
    }

    /** A scanned code (type 32) is charged and, approved, opens the signature screen. */
    @Test
    public void scannedCodeIsCharged() throws Exception {
        context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("flux_qr_payments_enabled", true).commit();
        final RentetorMainActivity main = typed12("qr-1");
        main.findViewById(R.id.payments_scan_qr).performClick();
        final ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "4111111111111111=2512101").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        signatureScreen(main);
    }

    /** A Sunmi terminal (type 16) fetches its DUKPT key for its serial, reads the chip card; the encrypted track 2 is approved. */
    @Test
    public void sunmiTerminalChargesAChipCard() throws Exception {
        assertEquals("411111******1111", sunmiChipSale("sunmi-1").getStringExtra("creditcard"));
    }

    /** The kernel's service is lost as it is handed the host's approval: the screen still gets the host's answer. */
    @Test
    public void sunmiSaleEndsWhenTheKernelCannotTakeTheHostAnswer() throws Exception {
        com.sunmi.pay.hardware.aidlv2.StandIn.serviceLost = true;
        assertEquals("411111******1111", sunmiChipSale("sunmi-2").getStringExtra("creditcard"));
    }

    /** The Sunmi terminal's sale of $12.00 with a chip card; returns the signature screen it opens. */
    Intent sunmiChipSale(String deviceId) throws Exception {
        org.robolectric.shadows.ShadowBuild.setBrand("SUNMI");
        final RentetorMainActivity main = typed12(deviceId);
        final android.content.SharedPreferences keys = context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE);
        Session.await(() -> !keys.getString("SUNMI_KSN_VALUE", "").isEmpty());
        assertEquals(32, keys.getString("SUNMI_IPEK_VALUE", "").length());
        com.sunmi.pay.hardware.aidlv2.StandIn.card(com.sunmi.pay.hardware.aidl.AidlConstants.CardType.IC.getValue(),
                "4111111111111111", "4111111111111111=2512101", null, "VISA CREDITO");
        try {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the step hint is posted; the tap comes after it lands
            main.findViewById(R.id.txtSwitchPasos).performClick();
            return signatureScreen(main);
        } finally {
            com.sunmi.pay.hardware.aidlv2.StandIn.remove();
        }
    }

    /** The headset jack gets a plug; the user picks the dual reader in the selector. */
    PagosFragment plugAudioReader(RentetorMainActivity main) {
        final PagosFragment screen = (PagosFragment) main.currentFragment;
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        final androidx.fragment.app.Fragment selector = screen.getChildFragmentManager().findFragmentByTag("dialog");
        ((androidx.fragment.app.DialogFragment) selector).getDialog().findViewById(R.id.btnDual).performClick();
        return screen;
    }

    /** The older payments screen (the one that offers calibration) with the record permission and $12.00 typed. */
    RentetorMainActivity audioScreen(String deviceId) {
        context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("new_pagos_version_enabled", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return typed12(deviceId);
    }

    /** Audio-jack reader (type 2): plugged and connected, its configuration loaded once, the chip card's sale posted to emv. */
    @Test
    public void audioReaderChargesAChipCard() throws Exception {
        final RentetorMainActivity main = audioScreen("audio-1");
        emv.StandIn.reader("AJ-0001", "2.1", 90, 1);
        emv.StandIn.insert("5A0841111111111111115F200A4A55414E20504552455A");
        try {
            final PagosFragment screen = plugAudioReader(main);
            Session.await(() -> screen.environment.retryCount == 2); // the audio reader is the active one
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            main.findViewById(R.id.txtSwitchPasos).performClick();
            assertEquals("411111******1111", signatureScreen(main).getStringExtra("creditcard"));
            assertEquals(true, TestBPApplication.backend.configuredReaders.contains("AJ-0001"));
        } finally {
            emv.StandIn.remove();
            emv.StandIn.unplug();
        }
    }

    /** Three failed connects of the audio reader in a row offer calibration, which opens CalibrateActivity. */
    @Test
    public void thirdFailedConnectOffersCalibration() throws Exception {
        final RentetorMainActivity main = audioScreen("audio-2");
        emv.StandIn.unplug();
        for (int failure = 1; failure < 3; failure++) {
            final PagosFragment screen = plugAudioReader(main);
            Session.await(() -> screen.currentDialog instanceof app.dialog.MessageDialog);
            screen.currentDialog.dismiss();
        }
        final PagosFragment screen = plugAudioReader(main);
        Session.await(() -> screen.currentDialog instanceof app.dialog.CalibrateDialog);
        final app.dialog.CalibrateDialog offer = (app.dialog.CalibrateDialog) screen.currentDialog;
        ((androidx.appcompat.app.AlertDialog) offer.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(com.rentetor.rentetor.CalibrateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The calibration screen opens on its first step: connect the reader to calibrate it. */
    @Test
    public void calibrationScreenShowsItsFirstStep() {
        final com.rentetor.rentetor.CalibrateActivity calibrate = Robolectric.buildActivity(com.rentetor.rentetor.CalibrateActivity.class).setup().get();
        final android.widget.ViewFlipper warnings = calibrate.findViewById(R.id.vFlipperCalibrateWarnings);
        assertEquals(calibrate.getString(R.string.requisitos_calibrar), ((android.widget.TextView) warnings.getCurrentView()).getText().toString());
    }

    /** Tap to phone (type 64): the storage permission's answer (3001) starts the sale; the tapped card is approved. */
    @Test
    public void tappedCardIsChargedAfterStoragePermission() throws Exception {
        final RentetorMainActivity main = tapToPhoneStarted("t2p-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(3001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        StandIn.card("5555555555554444", "5A0855555555555544445F2A020484");
        try {
            assertEquals(true, signatureScreen(main).getBooleanExtra("skipRemoveCard", false));
        } finally {
            StandIn.remove();
        }
    }

    /** Tap to phone: a refused storage permission is not asked for again at once. */
    @Test
    public void refusedStoragePermissionIsNotAskedAgain() throws Exception {
        final RentetorMainActivity main = tapToPhoneStarted("t2p-2");
        final ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(3001, asked.requestCode);
        main.onRequestPermissionsResult(3001, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    /** NFC on and tap to phone switched on; $12 typed on the device's main screen, then the tap started from the menu. */
    RentetorMainActivity tapToPhoneStarted(String deviceId) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        if (!Tap2PhoneHelper.isTap2PhoneEnabled(context)) {
            Tap2PhoneHelper.switchTap2Phone();
        }
        final RentetorMainActivity main = typed12(deviceId);
        shadowOf(main).clickMenuItem(R.id.action_tap2phone_start);
        return main;
    }
}
