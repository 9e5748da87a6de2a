package app.payment;

import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.util.Arrays;
import java.util.List;

import app.util2.HexUtils;

/**
 * Small helpers shared by the reader links, the printer handler, the image loaders and the
 * collection classes: byte slices and numbers, hex text, argument checks and hash spreading.
 * Numbers are read and written big-endian.
 */
public final class ByteUtils {

    public static String toHexString(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static String toHex(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static String toText(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    /** Bytes from {@code from} (inclusive) to {@code to} (exclusive). */
    public static byte[] slice(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }

    public static byte[] copyOfRange(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }

    /** The bytes as one unsigned number. */
    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int bytesToInt(byte[] bytes) {
        return toInt(bytes);
    }

    public static byte[] fromInt(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    public static <T> List<T> toList(T[] items) {
        return Arrays.asList(items);
    }

    public static boolean isContentUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }

    public static boolean isValidSize(int width, int height) {
        return MediaStoreUtil.isThumbnailSize(width, height);
    }

    /** ZXing's Data Matrix look-ahead: the encodation mode that suits the message from start on. */
    public static int lookAheadTest(CharSequence message, int start, int currentMode) {
        return com.google.zxing.datamatrix.encoder.HighLevelEncoderAccess.lookAheadTest(message, start, currentMode);
    }

    /** Throws ZXing's IllegalArgumentException for a character no Data Matrix mode can encode. */
    public static void illegalCharacter(char c) {
        com.google.zxing.datamatrix.encoder.HighLevelEncoderAccess.illegalCharacter(c);
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " not in [0, " + size + ")");
        }
        return index;
    }

    public static int checkIndex(int index, int size) {
        return checkElementIndex(index, size);
    }

    /** Mixes the high bits of a hash code into the low ones, which pick the table slot. */
    public static int spreadHash(int hashCode) {
        return hashCode ^ (hashCode >>> 16);
    }

    public static int spreadHash(Object key) {
        return spreadHash(key == null ? 0 : key.hashCode());
    }

    public static int smearedHash(Object key) {
        return spreadHash(key == null ? 0 : key.hashCode());
    }
}
