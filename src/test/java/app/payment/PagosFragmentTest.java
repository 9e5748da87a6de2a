package app.payment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dspread.xpos.StandIn;
import com.dspread.xpos.d_2;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.SendTicketActivity;
import com.rentetor.rentetor.SignatureActivity;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.reader.tap2phone.utils.Tap2PhoneHelper;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.minerva.core.AttestationActivity;
import com.rentetor.minerva.core.PlainPINCaptureActivity;
import com.sylatix.sonic.layoutdetector.SonicBackgroundAttributes;
import com.sylatix.sonic.widget.SonicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dialog.BluetoothDeviceDialog;
import app.dialog.EmvAppListDialog;
import app.dialog.InstallmentsDialog;
import app.dialog.TipDialog;
import app.dialog.SingleInputDialog;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagosFragmentTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The older payments screen (flag new_pagos_version_enabled off): pair the QPOS reader, type an amount and a description, charge a chip card. */
    @Test
    public void pagosScreenChargesAChipCardThroughTheBluetoothReader() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .edit().putBoolean("new_pagos_version_enabled", false).commit();
        RentetorMainActivity main = signedInMainScreen();
        PagosFragment screen = (PagosFragment) main.currentFragment;
        // A photo of the sale, as the camera hands it back, is kept for the background upload.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "venta.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.onActivityResult(1212, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        chargeThroughTheReader(main, screen, () -> screen.readerActive);
        android.database.Cursor kept = new database.TxImageDbHelper(main).getReadableDatabase()
                .query("tx_images", null, "tx_b64image IS NOT NULL", null, null, null, null);
        assertEquals(1, kept.getCount());
        kept.close();
        // Disconnecting from the menu asks first (dialog 1000); confirming ends the reader's session.
        shadowOf(main).clickMenuItem(R.id.action_qpos_bt_disconnect);
        ((AlertDialog) dialog(screen, app.dialog.MessageDialog2.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !screen.readerActive);
        assertFalse(screen.readerActive);
    }

    /** The newer payments screen (flag on): the same sale through PaymentFragment and its view model. */
    @Test
    public void paymentScreenChargesAChipCardThroughTheBluetoothReader() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .edit().putBoolean("new_pagos_version_enabled", true).commit();
        RentetorMainActivity main = signedInMainScreen();
        PaymentFragment screen = (PaymentFragment) main.currentFragment;
        chargeThroughTheReader(main, screen, () -> screen.viewModel.isReaderConnected());
    }

    /** The newer screen with a card that asks for its PIN: the PIN is typed on the phone's own pad behind AttestationActivity. */
    @Test
    public void paymentScreenTakesTheCardPinOnThePhone() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .edit().putBoolean("new_pagos_version_enabled", true).commit();
        RentetorMainActivity main = signedInMainScreen();
        StandIn.card(d_2.h0_2.ICC, "4242424242424242", null, "5A0842424242424242425F200A414E41204C4F50455A20", "1234");
        PaymentFragment screen = (PaymentFragment) main.currentFragment;
        typePin(main, startSale(main, screen, () -> screen.viewModel.isReaderConnected()),
                R.id.btnPlainPINPad1, R.id.btnPlainPINPad2, R.id.btnPlainPINPad3, R.id.btnPlainPINPad4);
        assertSigned(nextScreen(main));
    }

    /** After an approved sale, a card the reader declines for a wrong PIN shows the decline, not the earlier approval. */
    @Test
    public void declinedCardAfterAnApprovedOneShowsTheDecline() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(true);
        PaymentFragment screen = (PaymentFragment) main.currentFragment;
        Intent signature = startSale(main, screen, () -> screen.viewModel.isReaderConnected());
        assertSigned(signature);
        shadowOf(main).receiveResult(signature, Activity.RESULT_OK, new Intent().putExtras(signature));
        ShadowLooper.idleMainLooper(); // the amount goes back to $0.00
        StandIn.card(d_2.h0_2.ICC, "4242424242424242", null, "5A0842424242424242425F200A414E41204C4F50455A20", "1234");
        typePin(main, startSale(main, screen, () -> screen.viewModel.isReaderConnected()),
                R.id.btnPlainPINPad9, R.id.btnPlainPINPad9, R.id.btnPlainPINPad9, R.id.btnPlainPINPad9);
        app.dialog.MessageDialog decline = dialog(screen, app.dialog.MessageDialog.class);
        assertEquals("La transacción fue declinada (55).",
                ((TextView) decline.getDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The card PIN typed on the phone's pad behind AttestationActivity, handed back to the main screen. */
    static void typePin(RentetorMainActivity main, Intent attest, int... keys) {
        assertEquals(AttestationActivity.class.getName(), attest.getComponent().getClassName());
        AttestationActivity attestation = Robolectric.buildActivity(AttestationActivity.class, attest).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent capture = shadowOf(attestation).getNextStartedActivity();
        ActivityController<PlainPINCaptureActivity> pad = Robolectric.buildActivity(PlainPINCaptureActivity.class, capture);
        shadowOf(pad.get()).setCallingActivity(attest.getComponent());
        pad.setup();
        for (int key : keys) pad.get().findViewById(key).performClick();
        pad.get().findViewById(R.id.btnSubmitPIN).performClick();
        shadowOf(attestation).receiveResult(capture, shadowOf(pad.get()).getResultCode(), shadowOf(pad.get()).getResultIntent());
        assertTrue(attestation.isFinishing());
        shadowOf(main).receiveResult(attest, shadowOf(attestation).getResultCode(), shadowOf(attestation).getResultIntent());
    }

    /** The newer screen: "GimmeTap2Phone!!!" typed as the description and a long press on delete turn tap to phone on. */
    @Test
    public void typedSwitchTurnsTapToPhoneOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        if (Tap2PhoneHelper.isTap2PhoneEnabled(context)) Tap2PhoneHelper.switchTap2Phone();
        RentetorMainActivity main = signedInMainScreen(true);
        press(main, R.id.btnMonto5);
        ((EditText) main.findViewById(R.id.txtDescripcionVenta)).setText("GimmeTap2Phone!!!");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_back).performLongClick();
        assertTrue(Tap2PhoneHelper.isTap2PhoneEnabled(context));
        assertEquals(main.getString(R.string.tap2phone_easter_enabled), ShadowToast.getTextOfLatestToast());
    }

    RentetorMainActivity signedInMainScreen(boolean newScreen) {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .edit().putBoolean("new_pagos_version_enabled", newScreen).commit();
        return signedInMainScreen();
    }

    RentetorMainActivity signedInMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        host.Session.logIn("phone-qpos");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Location fix = new Location("gps");
        fix.setLatitude(19.43);
        fix.setLongitude(-99.13);
        BPApplication.getLocationManager(context).lastLocation = fix;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice qpos = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(qpos).setName("QPOS Mini");
        shadowOf(adapter).setBondedDevices(Collections.singleton(qpos));
        StandIn.reader("00:11:22:33:44:55", "QPOS0001", 80);
        StandIn.card(d_2.h0_2.ICC, "4242424242424242", null,
                "5A0842424242424242425F200A414E41204C4F50455A20", null);
        RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    void chargeThroughTheReader(RentetorMainActivity main, Fragment screen, BooleanSupplier connected) throws InterruptedException {
        assertSigned(startSale(main, screen, connected));
    }

    /** The newer screen: a swiped card asks for its last four digits before it is charged. */
    @Test
    public void swipedCardAsksForItsLastFourDigits() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(true);
        StandIn.card(d_2.h0_2.MCR, "4242424242424242", "4242424242424242=25121010000000000000", null, null);
        PaymentFragment screen = (PaymentFragment) main.currentFragment;
        charge(main, screen, () -> screen.viewModel.isReaderConnected());
        answer(screen, "4242");
        Intent next = nextScreen(main);
        assertSigned(next);
        assertEquals(false, next.getBooleanExtra("showRemoveCard", true));
    }

    /** A swiped Amex card asks for its 4-digit security code instead, which goes with the sale. */
    @Test
    public void swipedAmexCardAsksForItsSecurityCode() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(false);
        StandIn.card(d_2.h0_2.MCR, "378282246310005", "378282246310005=2512101000000000000", null, null);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        charge(main, screen, () -> screen.readerActive);
        answer(screen, "1234");
        assertSigned(nextScreen(main));
        assertEquals("1234", app.rentetor.reader.PaymentReaderManager.instance.transactionParams.get("_4dbc"));
    }

    /** The card-brand flag on: a Mastercard sale plays the brand animation on the screen before the signature opens. */
    @Test
    public void mastercardSalePlaysTheBrandAnimation() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .edit().putBoolean("sonic_brand_enabled", true).commit();
        RentetorMainActivity main = signedInMainScreen(false);
        StandIn.card(d_2.h0_2.ICC, "5555555555554444", null, "5A0855555555555544445F200A414E41204C4F50455A20", null);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        boolean[] animationFirst = new boolean[1];
        screen.binding.rootView.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(android.view.View parent, android.view.View child) {
                animationFirst[0] = child instanceof SonicView && shadowOf(main).peekNextStartedActivity() == null;
            }
            @Override public void onChildViewRemoved(android.view.View parent, android.view.View child) { }
        });
        charge(main, screen, () -> screen.readerActive);
        assertSigned(nextScreen(main));
        assertTrue(animationFirst[0]);
        // The arc behind the animation is a circle: its box is one diameter wide and high wherever it starts.
        SonicBackgroundAttributes tall = new SonicBackgroundAttributes(1080, 1920);
        assertEquals(2 * tall.getRadius(), tall.getRect().width(), 0.01f);
        assertEquals(2 * tall.getRadius(), tall.getRect().height(), 0.01f);
    }

    /** A chip card with two applications asks which one to use; after approval the receipt asks to remove the card. */
    @Test
    public void chipCardWithTwoApplicationsAsksWhichOne() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(false);
        StandIn.card(d_2.h0_2.ICC, "4242424242424242", null, "5A0842424242424242425F200A414E41204C4F50455A20", null,
                "VISA CREDITO", "VISA DEBITO");
        PagosFragment screen = (PagosFragment) main.currentFragment;
        charge(main, screen, () -> screen.readerActive);
        EmvAppListDialog apps = dialog(screen, EmvAppListDialog.class);
        ListView list = apps.binding.list;
        assertEquals("VISA DEBITO", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = nextScreen(main);
        assertSigned(next);
        assertTrue(next.getBooleanExtra("showRemoveCard", false));
        SendTicketActivity ticket = Robolectric.buildActivity(SendTicketActivity.class,
                new Intent(main, SendTicketActivity.class).putExtras(next)).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(ticket.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** Tips and installments on: a 10% tip and 3 months without interest (12 need $1,000.00) go with the sale. */
    @Test
    public void tipAndInstallmentsGoWithTheSale() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit()
                .putBoolean("tip_needed", true).putBoolean("msi_enabled", true).commit();
        Q6Descriptor three = new Q6Descriptor(), twelve = new Q6Descriptor();
        three.setInstallments(3);
        three.setMinAmount(new BigDecimal("100"));
        twelve.setInstallments(12);
        twelve.setMinAmount(new BigDecimal("1000"));
        RenteTorPreferences.setMeses(context, Arrays.asList(three, twelve));
        RentetorMainActivity main = signedInMainScreen(false);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        charge(main, screen, () -> screen.readerActive);
        TipDialog tip = dialog(screen, TipDialog.class);
        tip.binding.radioOption1.performClick();
        ((AlertDialog) tip.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        InstallmentsDialog months = dialog(screen, InstallmentsDialog.class);
        assertEquals(1, months.radioButtons.size());
        months.radioButtons.get(0).performClick();
        ((AlertDialog) months.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextScreen(main);
        assertSigned(next);
        assertEquals("12.50", next.getStringExtra("tip"));
        assertEquals(3, next.getIntExtra("msi", -1));
    }

    /** A tip of one's own is typed in cents, shown as an amount, and that amount goes with the sale. */
    @Test
    public void typedTipIsTakenInCents() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit()
                .putBoolean("tip_needed", true).commit();
        RentetorMainActivity main = signedInMainScreen(false);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        charge(main, screen, () -> screen.readerActive);
        TipDialog tip = dialog(screen, TipDialog.class);
        tip.binding.radioOption4.performClick();
        tip.binding.inputField1.setText("5");
        assertEquals("$0.05", tip.binding.inputField2.getText().toString());
        tip.binding.inputField1.setText("1250");
        assertEquals("$12.50", tip.binding.inputField2.getText().toString());
        ((AlertDialog) tip.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextScreen(main);
        assertSigned(next);
        assertEquals("12.50", next.getStringExtra("tip"));
    }

    /** Amount keypad, both screens: digits fill in from the cents, at most 10 ("00" adds only the zero that fits); backspace drops the last; 0 or backspace on $0.00 stays; ',' groups thousands. */
    @Test
    public void amountKeypadRule() {
        for (boolean newScreen : new boolean[]{false, true}) {
            RentetorMainActivity main = signedInMainScreen(newScreen);
            TextView amount = main.findViewById(R.id.txtMonto);
            press(main, R.id.btnMonto0, R.id.btn_back);
            assertEquals("$0.00", amount.getText().toString());
            press(main, R.id.btnMonto1, R.id.btnMonto2, R.id.btnMonto3, R.id.btnMonto4, R.id.btnMonto5, R.id.btnMonto6,
                    R.id.btnMonto7, R.id.btnMonto8, R.id.btnMonto9, R.id.btnMonto0, R.id.btnMonto1);
            assertEquals("$12,345,678.90", amount.getText().toString());
            press(main, R.id.btn_back);
            assertEquals("$1,234,567.89", amount.getText().toString());
            press(main, R.id.btnMonto00);
            assertEquals("$12,345,678.90", amount.getText().toString());
            for (int i = 0; i < 9; i++) press(main, R.id.btn_back);
            assertEquals("$0.01", amount.getText().toString());
            press(main, R.id.btn_back, R.id.btn_back);
            assertEquals("$0.00", amount.getText().toString());
        }
    }

    static void press(Activity screen, int... keys) {
        for (int key : keys) screen.findViewById(key).performClick();
    }

    /** A chip sale whose answer is lost on the way back (the connection drops) is read back by echo and reaches the signature. */
    @Test
    public void lostSaleAnswerIsRecoveredByEcho() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(false);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        TestBPApplication.backend.loseNextSaleAnswer = true;
        chargeThroughTheReader(main, screen, () -> screen.readerActive);
        assertFalse(TestBPApplication.backend.loseNextSaleAnswer);
    }

    /** The sale charged on the screen is the one the history lists; its receipt is mailed, and its ticket refunds it with the PIN. */
    @Test
    public void chargedSaleIsListedMailedAndRefunded() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(false);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        Intent signed = startSale(main, screen, () -> screen.readerActive);
        assertSigned(signed);
        SendTicketActivity receipt = Robolectric.buildActivity(SendTicketActivity.class,
                new Intent(main, SendTicketActivity.class).putExtras(signed)).setup().get();
        receipt.findViewById(R.id.newSendTicketBtnMail).performClick();
        ((EditText) receipt.findViewById(R.id.newSendTicketEditTextMail)).setText("cliente@correo.mx");
        receipt.findViewById(R.id.sendTicketBtn).performClick();
        java.util.List<BackendServer.Transaction> sales = TestBPApplication.backend.transactions;
        BackendServer.Transaction sale = sales.get(sales.size() - 1);
        waitFor(() -> !sale.mailedTo.isEmpty());
        assertEquals(Collections.singletonList("cliente@correo.mx"), sale.mailedTo);

        android.os.Bundle section = new android.os.Bundle();
        section.putInt("selected_navigation_drawer_id", 1);
        RentetorMainActivity history = Robolectric.buildActivity(RentetorMainActivity.class).setup(section).get();
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.recyclerViewHistory);
        // the list shows its loading row until the page arrives
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.txtTXListItemAmount) != null);
        android.view.View row = list.getChildAt(0);
        assertEquals("$125.00", ((TextView) row.findViewById(R.id.txtTXListItemAmount)).getText().toString());
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, row.getX() + 10, row.getY() + 10, 0));
        }
        com.rentetor.rentetor.TicketDetailActivity ticket = Robolectric.buildActivity(com.rentetor.rentetor.TicketDetailActivity.class,
                nextScreen(history)).setup().get();
        ticket.binding.extFabTicketRefund.performClick();
        ticket.binding.extFabTicketRefund.performClick();
        waitFor(() -> ticket.getSupportFragmentManager().findFragmentByTag("dialog") instanceof app.dialog.PinConfirmDialog);
        app.dialog.PinConfirmDialog pin = (app.dialog.PinConfirmDialog) ticket.getSupportFragmentManager().findFragmentByTag("dialog");
        pin.binding.etCorreo.setText("4321");
        ((AlertDialog) pin.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ticket.refunded);
        assertTrue(sale.refund);
    }

    /** Types the answer into the screen's input dialog and continues. */
    static void answer(Fragment screen, String text) throws InterruptedException {
        SingleInputDialog input = dialog(screen, SingleInputDialog.class);
        ((EditText) input.getDialog().findViewById(R.id.txtInput)).setText(text);
        ((AlertDialog) input.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static <T extends Fragment> T dialog(Fragment screen, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : screen.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) found[0] = f;
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return type.cast(found[0]);
    }

    /** Types $125.00 and a description, pairs the reader from the menu, taps Cobrar; returns the screen opened next. */
    Intent startSale(RentetorMainActivity main, Fragment screen, BooleanSupplier connected) throws InterruptedException {
        charge(main, screen, connected);
        return nextScreen(main);
    }

    /** Types $125.00 and a description, then pairs the reader; the step button then reads Cobrar. */
    void charge(RentetorMainActivity main, Fragment screen, BooleanSupplier connected) throws InterruptedException {
        main.findViewById(R.id.btnMonto1).performClick();
        main.findViewById(R.id.btnMonto2).performClick();
        main.findViewById(R.id.btnMonto5).performClick();
        main.findViewById(R.id.btnMonto00).performClick();
        ((EditText) main.findViewById(R.id.txtDescripcionVenta)).setText("Mesa 4");
        assertEquals("$125.00", ((TextView) main.findViewById(R.id.txtMonto)).getText().toString());
        shadowOf(main).clickMenuItem(R.id.action_qpos_bt_pair);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment picker = dialog(screen, BluetoothDeviceDialog.class);
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ListView devices = dialog.getListView();
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(connected);
        assertTrue(connected.getAsBoolean());
        ShadowLooper.idleMainLooper(); // the step hint is posted; a user's next tap comes after it lands
        TextSwitcher step = main.findViewById(R.id.txtSwitchPasos);
        assertEquals(main.getString(R.string.paso_cobrar), ((TextView) step.getCurrentView()).getText().toString());
        step.performClick();
    }

    static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    static void assertSigned(Intent next) {
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("aprobada", next.getStringExtra("result"));
        assertEquals("125.00", next.getStringExtra("amount"));
        assertNotNull(next.getStringExtra("transactionid"));
    }

    /** A voucher card's sale: once the signature screen returns, the first-time question offers the vouchers terms. */
    @Test
    public void voucherCardSaleOffersTheVouchersTerms() throws InterruptedException {
        RentetorMainActivity main = signedInMainScreen(false);
        StandIn.card(d_2.h0_2.ICC, "9901010000000018", null, "5A089901010000000018", null);
        PagosFragment screen = (PagosFragment) main.currentFragment;
        Intent signature = startSale(main, screen, () -> screen.readerActive);
        shadowOf(main).receiveResult(signature, Activity.RESULT_OK, new Intent().putExtras(signature));
        AlertDialog question = (AlertDialog) dialog(screen, app.dialog.MessageDialog2.class).getDialog();
        assertEquals(main.getString(R.string.vales_first_tx_nocontract),
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(com.rentetor.rentetor.ValesTOSActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }
}
