package com.rentetor.rentetor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import app.payment.method.KeyedPayment;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyedActivityTest {

    /** The payments screen hands amount, tip and installments to the keyed form; the typed card is approved. */
    @Test
    public void keyedCardSaleIsApproved() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        host.Session.logIn("phone-keyed");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(19.43);
        fix.setLongitude(-99.13);
        BPApplication.getLocationManager(context).lastLocation = fix;

        PagosEnv env = new PagosEnv(context, new Intent());
        TransactionData sale = new TransactionData(env);
        sale.totalAmount = new BigDecimal("150.00");
        sale.tipAmount = new BigDecimal("15");
        sale.accountAlias = "Mesa 4";
        Intent form = new KeyedPayment(env, sale).start(context, 3, null);
        KeyedActivity activity = Robolectric.buildActivity(KeyedActivity.class, form).setup().get();
        assertEquals("165.00", ((TextView) activity.findViewById(R.id.txtAmount)).getText().toString());

        ((EditText) activity.findViewById(R.id.edtPan)).setText("4242424242424242");
        ((EditText) activity.findViewById(R.id.edtCardHolder)).setText("Ana Lopez");
        ((EditText) activity.findViewById(R.id.edtCvv2)).setText("123");
        activity.findViewById(R.id.btnCharge).performClick();
        ShadowActivity.IntentForResult next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(next);
        assertEquals(SendTicketActivity.class.getName(), next.intent.getComponent().getClassName());
        assertNotNull(next.intent.getStringExtra("transactionid"));
        assertEquals("150.00", next.intent.getStringExtra("amount"));
        assertEquals("15.00", next.intent.getStringExtra("tip"));
        assertEquals(3, next.intent.getIntExtra("msi", -1));
    }

    /** The menu's scan item starts card.io; the card it reads fills the card number and holder. */
    @Test
    @Config(instrumentedPackages = "io.card.payment")
    public void scannedCardFillsTheForm() {
        KeyedActivity activity = keyedForm();
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Escanear tarjeta", menu.findItem(R.id.actionScanCard).getTitle().toString());

        menu.performIdentifierAction(R.id.actionScanCard, 0);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent read = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("4242424242424242", 0, 0, null, null, "Ana Lopez"));
        shadowOf(activity).receiveResult(scan.intent, CardIOActivity.RESULT_CARD_INFO, read);
        assertEquals("4242 4242 4242 4242", ((EditText) activity.findViewById(R.id.edtPan)).getText().toString());
        assertEquals("ANA LOPEZ", ((EditText) activity.findViewById(R.id.edtCardHolder)).getText().toString());
    }

    /** An Amex number turns the code field into Amex's security code; clearing the number leaves no brand. */
    @Test
    public void amexNumberAsksForItsSecurityCode() {
        KeyedActivity activity = keyedForm();
        EditText pan = activity.findViewById(R.id.edtPan);
        pan.setText("378282246310005");
        assertEquals("Código de seguridad", ((TextInputLayout) activity.findViewById(R.id.txtInputCvv2)).getHint().toString());
        assertEquals("CONTINUAR", ((TextView) activity.findViewById(R.id.btnCharge)).getText().toString());
        pan.setText("");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgIssuer).getVisibility());
    }

    /** The keyed form for an $80.00 sale, as the payments screen starts it. */
    static KeyedActivity keyedForm() {
        Context context = RuntimeEnvironment.getApplication();
        PagosEnv env = new PagosEnv(context, new Intent());
        TransactionData sale = new TransactionData(env);
        sale.totalAmount = new BigDecimal("80.00");
        sale.tipAmount = BigDecimal.ZERO;
        return Robolectric.buildActivity(KeyedActivity.class, new KeyedPayment(env, sale).start(context, 0, null)).setup().get();
    }
}
