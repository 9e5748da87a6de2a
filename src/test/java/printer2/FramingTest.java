package printer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FramingTest {

    /** CRC-8 with polynomial 0x07 (no reflection, init 0) has the check value 0xF4 for "123456789". */
    @Test
    public void crc8GivesTheCheckValueOfItsPolynomial() {
        assertEquals((byte) 0xF4, Crc8.checksum("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals((byte) 0x00, Crc8.checksum(new byte[0]));
    }

    /** A frame: 0xAA, opcode, flags | 0x80, length, payload, CRC-8 of those, 0xBB; 0xAA/0xBB/0xCC inside escaped by 0xCC. */
    @Test
    public void framesCarryTheirCrcAndEscapeTheMarkers() {
        new PrinterDriver(RuntimeEnvironment.getApplication(), null);
        byte[] frame = new ExtendedCommand((byte) 0x5E, new byte[]{(byte) 0xAA, 0x01}).encode();
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x5E, (byte) 0x80, 0x00, 0x02, (byte) 0xCC, (byte) 0xAA, 0x01,
                (byte) 0x8D, (byte) 0xBB}, frame);
        byte[] ack = new ShortCommand((byte) 0x5F, (byte) 0xF2).encode();
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xF1, 0x5F, (byte) 0xF2,
                Crc8.checksum(new byte[]{(byte) 0xF1, 0x5F, (byte) 0xF2}), (byte) 0xBB}, ack);
    }
}
