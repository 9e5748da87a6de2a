package app.printing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageEncoderTest {

    /** Text: ESC a (align), ESC ! (mode), GS ! (size), ESC - (underline), then ISO-8859-1 text. */
    @Test
    public void encodesTextAndFeedsAndCutsUntilThePrinterIsUp() {
        MessageEncoder encoder = new MessageEncoder(null, null, null);
        encoder.encodeMessage("A\u00F1o", 1, 16, 0, true);
        encoder.printBuffer(2, true);
        assertArrayEquals(new byte[]{0x1B, 0x61, 1, 0x1B, 0x21, 16, 0x1D, 0x21, 0, 0x1B, 0x2D, 1,
                'A', (byte) 0xF1, 'o', 0x1B, 0x64, 2, 0x1D, 0x56, 1}, encoder.buffer.toByteArray());
        assertTrue(encoder.sendPending);
    }

    /** Raster (GS v 0): width in bytes and height, little-endian, then rows, dark pixels as set bits from the left. */
    @Test
    public void encodesABitmapAsRasterRows() {
        Bitmap bitmap = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.setPixel(8, 0, Color.BLACK);
        MessageEncoder encoder = new MessageEncoder(null, null, null);
        encoder.encodeBitmap(bitmap, 1, 9, 1, false);
        assertArrayEquals(new byte[]{0x1B, 0x61, 1, 0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, (byte) 0x80, (byte) 0x80, 0x0A},
                encoder.buffer.toByteArray());
    }

    /** A printer that is off: the link's connect fails, and the screen hears connecting (2), then link down (0). */
    @Test
    public void printerThatIsOffIsToldAsLinkDown() throws InterruptedException {
        List<Integer> states = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> states.add(message.arg1));
        host.ShadowBluetoothDevice.outOfRange = true;
        new MessageEncoder(null, handler, null).open("00:11:22:33:44:55");
        Session.await(() -> states.contains(0));
        assertEquals(Arrays.asList(2, 0), states);
    }
}
