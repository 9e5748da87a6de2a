package com.rentetor.rentetor.jalsalio.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.jalsalio.activities.JalsaLioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class JalsaLioPhysicalCardFragmentTest {

    /** A merchant with an activated card, and the card screens opened as the card section opens them. */
    static JalsaLioActivity openCard(BackendServer.Device device, int startDestination) {
        TestBPApplication.backend.issueCard(device.user, "12-30");
        device.user.cardStage = 3;
        device.user.cardNip = "1234";
        TestBPApplication.backend.addCardMovement(device.user, "abono", new BigDecimal("1500.00"), "Depósito de ventas");
        TestBPApplication.backend.addCardMovement(device.user, "cargo", new BigDecimal("250.50"), "Compra en tienda");
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), JalsaLioActivity.class)
                .putExtra("startDestination", startDestination);
        return Robolectric.buildActivity(JalsaLioActivity.class, intent).setup().get();
    }

    static String text(JalsaLioActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The card shows its masked number, balance, and movements newest first. */
    @Test
    public void showsTheCardAndItsMovements() throws Exception {
        final JalsaLioActivity card = openCard(Session.logIn("card-view"), R.id.physical_card);
        final RecyclerView movements = card.findViewById(R.id.rv_movements);
        assertTrue(Session.await(() -> text(card, R.id.txt_balance).length() > 0 && movements.getChildCount() >= 2));

        assertTrue(text(card, R.id.txt_masked_pan).startsWith("**** **** **** "));
        assertEquals("$1,249.50", text(card, R.id.txt_balance));
        assertEquals("Compra en tienda", ((TextView) movements.getChildAt(0).findViewById(R.id.txtTransactionName)).getText().toString());
        assertEquals("Depósito de ventas", ((TextView) movements.getChildAt(1).findViewById(R.id.txtTransactionName)).getText().toString());
    }

    /** Lock, confirmed, locks the card on the backend and the option turns to unlock; and back. */
    @Test
    public void blocksAndUnblocksTheCard() throws Exception {
        final BackendServer.Device device = Session.logIn("card-block");
        final JalsaLioActivity card = openCard(device, R.id.physical_card);
        final RecyclerView options = card.findViewById(R.id.rv_options);
        final String lock = card.getString(R.string.text_lock_card), unlock = card.getString(R.string.text_unlock_card);
        assertTrue(Session.await(() -> options.getChildCount() > 0 && lock.equals(option(options))));

        tapOptionAndConfirm(options);
        assertTrue(Session.await(() -> unlock.equals(option(options))));
        assertEquals(card.getString(R.string.title_card_disabled), text(card, R.id.title_card));
        assertTrue(device.user.cardBlocked);

        tapOptionAndConfirm(options);
        assertTrue(Session.await(() -> lock.equals(option(options))));
        assertEquals(card.getString(R.string.title_card), text(card, R.id.title_card));
        assertTrue(!device.user.cardBlocked);
    }

    static String option(RecyclerView options) {
        return options.getChildCount() == 0 ? "" : ((TextView) options.getChildAt(0).findViewById(R.id.txt_item_option)).getText().toString();
    }

    static void tapOptionAndConfirm(RecyclerView options) throws InterruptedException {
        options.getChildAt(0).findViewById(R.id.txt_item_option).performClick();
        assertTrue(Session.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
