package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class TrxHistoryFragmentTest {

    /** The main screen's transactions section lists the device's sales from the backend, newest first. */
    @Test
    public void historyListsTheDevicesSales() throws Exception {
        final BackendServer.Device device = Session.logIn("hist-1");
        TestBPApplication.backend.recordSale(device, new BigDecimal("150.00"), null, "411111******1111", "VISA", "chip", "19.43", "-99.13");
        TestBPApplication.backend.recordSale(device, new BigDecimal("80.50"), new BigDecimal("10"), "550000******0004", "MASTERCARD", "nfc", "19.43", "-99.13");

        // The main screen reopens its saved section, 1 (transactions), as after a restart.
        final Bundle saved = new Bundle();
        saved.putInt("selected_navigation_drawer_id", 1);
        final RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup(saved).get();
        final RecyclerView list = main.findViewById(R.id.recyclerViewHistory);
        assertTrue(Session.await(() -> list.getChildCount() >= 2 && ((TextView) list.getChildAt(1).findViewById(R.id.txtTXListItemAmount)).length() > 0));

        assertEquals("$90.50", ((TextView) list.getChildAt(0).findViewById(R.id.txtTXListItemAmount)).getText().toString());
        assertEquals("$150.00", ((TextView) list.getChildAt(1).findViewById(R.id.txtTXListItemAmount)).getText().toString());
    }

    /** A page that fails shows a retry row: tapping the row itself opens no ticket and does not crash, and back from the report the failure is told once more, not twice. */
    @Test
    public void tappingTheRetryRowOpensNothing() throws Exception {
        final BackendServer.Device device = Session.logIn("hist-2");
        // The server no longer knows the device, so the page of history fails.
        TestBPApplication.backend.devicesByToken.remove(device.deviceToken);
        TestBPApplication.backend.devicesById.remove(device.deviceID);
        final Throwable[] crash = new Throwable[1];
        final Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash[0] = error);

        final Bundle saved = new Bundle();
        saved.putInt("selected_navigation_drawer_id", 1);
        final RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup(saved).get();
        final RecyclerView list = main.findViewById(R.id.recyclerViewHistory);
        assertTrue(Session.await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.retryBtnLoadingHistory).isShown()));
        final View row = list.getChildAt(0);
        final long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertNull(crash[0]);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Back from the report, the list is made anew and its failed page is told once, as the first time.
        final int toasts = ShadowToast.shownToastCount();
        shadowOf(main).clickMenuItem(R.id.actionReport);
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().popBackStackImmediate();
        final RecyclerView again = main.findViewById(R.id.recyclerViewHistory);
        assertTrue(Session.await(() -> again.getChildCount() == 1 && again.getChildAt(0).findViewById(R.id.retryBtnLoadingHistory).isShown()));
        ShadowLooper.idleMainLooper();
        assertEquals(2 * toasts, ShadowToast.shownToastCount());
    }
}
