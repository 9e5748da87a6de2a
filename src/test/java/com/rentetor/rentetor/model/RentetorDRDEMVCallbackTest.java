package com.rentetor.rentetor.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RentetorDRDEMVCallbackTest {

    /** The card's TLV goes to the host with 9F02 (amount, n12), 9F03 (other amount, zero), 9A (YYMMDD) and 9F21 (HHMMSS, 24 h), all BCD. */
    @Test
    public void amountDateAndTimeTagsJoinTheCardData() {
        RentetorDRDEMVCallback callback = new RentetorDRDEMVCallback();
        callback.formattedAmount = "000000001375"; // $13.75 as runEmvTransaction gives it ("%012d" of the cents)
        callback.hoy = new GregorianCalendar(2026, Calendar.DECEMBER, 31, 23, 59, 58);
        callback.trxParams = new HashMap<>(java.util.Map.of("id", "1", "price", "13.75"));
        callback.onOnlineProcessingRequest(new BigInteger("5A084242424242424242", 16).toByteArray());
        assertEquals("5A084242424242424242" + "9F0206000000001375" + "9F0306000000000000" + "9A03261231" + "9F2103235958",
                callback.trxParams.get("track2"));
    }
}
