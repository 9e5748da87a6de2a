package com.rentetor.rentetor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Date;

import backend.BackendServer;
import host.Session;

@RunWith(RobolectricTestRunner.class)
public class TrxReportFragmentTest {

    /** The history's report item, a start date and the submit button: the day's totals, less the refunded sale. */
    @Test
    public void reportForADateRange() throws Exception {
        final BackendServer.Device device = Session.logIn("rep-1");
        TestBPApplication.backend.recordSale(device, new BigDecimal("100"), new BigDecimal("10"), "411111******1111", "VISA", "chip", "19.43", "-99.13");
        TestBPApplication.backend.recordSale(device, new BigDecimal("50"), null, "411111******1111", "VISA", "chip", "19.43", "-99.13").refund = true;

        final Bundle saved = new Bundle();
        saved.putInt("selected_navigation_drawer_id", 1);
        final RentetorMainActivity main = Robolectric.buildActivity(RentetorMainActivity.class).setup(saved).get();
        shadowOf(main).clickMenuItem(R.id.actionReport); // answers false even when handled
        ShadowLooper.idleMainLooper();
        final TrxReportFragment report = (TrxReportFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        report.binding.edtInitDate.performClick();
        report.onDateSelected(new Date(System.currentTimeMillis() - 3_600_000L)); // what the picker answers
        report.binding.btnSubmitReport.performClick();

        assertTrue(Session.await(() -> report.ticketCount == 1));
        assertEquals(main.getString(R.string.title_total, "$110.00"), report.binding.txtTotal.getText().toString());
        assertEquals(main.getString(R.string.title_tip, "$10.00"), report.binding.txtTip.getText().toString());
    }
}
