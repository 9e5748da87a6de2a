package app.rentetor.reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentReaderManagerTest {

    /** txChecksum: SHA-256 (hex) of id, track 2, price and txStan joined, upper-cased; txStan 0..1234567; no track 2, no checksum. */
    @Test
    public void txChecksumCoversIdTrack2PriceAndStan() throws Exception {
        Map<String, Object> sale = new HashMap<>(Map.of("id", "10", "track2", "5a084242424242424242d2512", "price", "125.00"));
        assertTrue(PaymentReaderManager.addTxChecksum(sale));
        int stan = (Integer) sale.get("txStan");
        assertTrue(stan >= 0 && stan <= 1234567);
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(("105A084242424242424242D2512125.00" + stan).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064X", new BigInteger(1, digest)), sale.get("txChecksum").toString().toUpperCase());

        sale.keySet().removeAll(java.util.Arrays.asList("track2", "txChecksum"));
        assertFalse(PaymentReaderManager.addTxChecksum(sale));
        assertFalse(sale.containsKey("txChecksum"));
        assertFalse(PaymentReaderManager.addTxChecksum(null));
    }
}
