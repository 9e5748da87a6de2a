package com.rentetor.rentetor;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.dialog.PasswordDialog;
import backend.BackendServer;
import host.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetalleCuentaActivityTest {

    /** From the list the merchant opens its second CLABE, makes it the default, then deletes the first one. */
    @Test
    public void makesDefaultThenDeletes() throws InterruptedException {
        BackendServer.User user = Session.logIn("phone-detalle").user;
        for (String clabe : new String[]{"012180001234567891", "012180009876543210"}) {
            JsonObject account = new JsonObject();
            account.addProperty("referencia", clabe);
            TestBPApplication.backend.addPaymentMethod(user, account);
        }
        MyPaymentMethodsActivity list = Robolectric.buildActivity(MyPaymentMethodsActivity.class).setup().get();
        assertTrue(Session.await(() -> list.paymentMethods.size() == 2));

        DetalleCuentaActivity second = open(list, 1);
        second.binding.btnMakeDefaultCuenta.performClick();
        confirm(second);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(second).getResultCode());
        assertTrue(user.paymentMethods.get(1).get("default").getAsBoolean());

        shadowOf(list).receiveResult(shadowOf(list).peekNextStartedActivity(), Activity.RESULT_FIRST_USER, null);
        assertTrue(Session.await(() -> list.paymentMethods.get(1).isDefault()));
        DetalleCuentaActivity first = open(list, 0);
        first.binding.btnDeleteCuenta.performClick();
        confirm(first);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(1, user.paymentMethods.size());
    }

    /** Losing the network shows the notice and keeps the buttons from asking for the password; it goes when the network returns. */
    @Test
    public void offlineShowsTheNotice() {
        Session.logIn("phone-offline");
        Intent intent = new Intent().putExtra("paymentMethodJson",
                "{\"id\":\"9\",\"tipo\":\"clabe\",\"referencia\":\"012180001234567891\",\"default\":false}");
        DetalleCuentaActivity detail = Robolectric.buildActivity(DetalleCuentaActivity.class, intent).setup().get();
        ConnectivityManager connectivity = detail.getSystemService(ConnectivityManager.class);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
        ShadowLooper.idleMainLooper();
        assertTrue(detail.snackbar.isShownOrQueued());
        detail.binding.btnDeleteCuenta.performClick();
        assertTrue(detail.noConnectionDialog.dialog.isShowing());
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("dialog"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(null));
        ShadowLooper.idleMainLooper();
        assertTrue(detail.connected);
    }

    private static DetalleCuentaActivity open(MyPaymentMethodsActivity list, int row) {
        RecyclerView rows = list.findViewById(R.id.rvPaymentMethods);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        float y = rows.getChildAt(row).getTop() + 5;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DetalleCuentaActivity.class, detail).setup().get();
    }

    private static void confirm(DetalleCuentaActivity detail) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        PasswordDialog dialog = (PasswordDialog) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.passwordField.setText("secreto");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Session.await(detail::isFinishing));
    }
}
