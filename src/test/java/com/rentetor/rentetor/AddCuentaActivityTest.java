package com.rentetor.rentetor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.PasswordDialog;
import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCuentaActivityTest {

    /** The merchant adds a CLABE from its deposit accounts, confirms with its password and sees it listed. */
    @Test
    public void addsAClabeAndListsIt() throws InterruptedException {
        BackendServer backend = TestBPApplication.backend;
        BackendServer.User user = Session.logIn("phone-cuentas").user;
        MyPaymentMethodsActivity list = Robolectric.buildActivity(MyPaymentMethodsActivity.class).setup().get();

        list.findViewById(R.id.fabAddPaymentMethod).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddCuentaActivity add = Robolectric.buildActivity(AddCuentaActivity.class, addIntent).setup().get();
        add.binding.rbClabe.performClick();
        ((EditText) add.findViewById(R.id.editTextAddCLABE)).setText("012180001234567891");
        add.binding.addButton.performClick();
        ShadowLooper.idleMainLooper();
        PasswordDialog dialog = (PasswordDialog) add.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.passwordField.setText("secreto");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !add.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && list.paymentMethods.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        RecyclerView rows = list.findViewById(R.id.rvPaymentMethods);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        TextView row = rows.getChildAt(0).findViewById(R.id.txtMisCuentasCardInfo);
        assertTrue(row.getText().toString(), row.getText().toString().endsWith("7891"));
    }
}
