package com.rentetor.rentetor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.application.TestBPApplication;
import com.rentetor.rentetor.printers.PrinterActivityTest;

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

    /** The history's report item, a start date and the submit button, for a device with a sale and a refunded one. */
    static TrxReportFragment reportOf(String deviceId) throws Exception {
        final BackendServer.Device device = Session.logIn(deviceId);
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
        return report;
    }

    /** The day's totals, less the refunded sale. */
    @Test
    public void reportForADateRange() throws Exception {
        final TrxReportFragment report = reportOf("rep-1");
        assertEquals(report.getString(R.string.title_total, "$110.00"), report.binding.txtTotal.getText().toString());
        assertEquals(report.getString(R.string.title_tip, "$10.00"), report.binding.txtTip.getText().toString());
    }

    /** The report's print button, CPCL in the menu, the ZQ310 found and chosen: the report holds the merchant, amount and card. */
    @Test
    public void reportPrintedOnTheZq310() throws Exception {
        final TrxReportFragment report = reportOf("rep-2");
        report.binding.btnPrintReport.performClick();
        com.zebra.sdk.StandIn.printer("00:11:22:33:44:AA", "ZQ310", 2, true);
        PrinterActivityTest.chooseFoundPrinter(shadowOf(report.requireActivity()).getNextStartedActivity(), 2, "00:11:22:33:44:AA", "ZQ310",
                R.id.action_zebra_use_cpcl);
        assertTrue(Session.await(() -> new String(com.zebra.sdk.StandIn.output("00:11:22:33:44:AA")).contains("PRINT")));
        final String printed = new String(com.zebra.sdk.StandIn.output("00:11:22:33:44:AA"));
        assertTrue(printed, printed.contains("Tienda rep-2") && printed.contains("$110.00") && printed.contains("VISA"));
    }
}
