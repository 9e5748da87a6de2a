/*
 * Builds a command as bytes: a four-byte header, then an optional one-byte length followed by the
 * data, then an optional trailing byte. The three constructors choose which parts exist: data plus
 * trailer, data only, or trailer only. The complete flag marks that a trailer is present. toBytes
 * assembles the parts and getHeaderHex hex-encodes that result. getText returns text set by the
 * caller, or falls back to the header bytes as hex.
 */
package com.sylatix.terminalsdk.apdu;

import com.common.codec.CardData;
import com.sylatix.terminalsdk.utility.ByteUtility;

public abstract class DataObject {
    private static int tick = 1;
    private static int lastTick = 0;
    private static long decodeSeed = -2323888801626401062L;

    /**
     * Fixed at 4. toBytes copies this many header bytes and places the length byte right after
     * them.
     */
    private final int headerLength;
    private byte[] header;

    /**
     * Stored as a byte and masked back to 0–255 when copying, so 200 bytes survive intact. Lengths
     * above 255 wrap; for example, 300 is stored as 44 and only 44 bytes are copied.
     */
    private byte valueLength;
    private byte[] value;

    /**
     * Starts empty; getText treats an empty value as unset.
     */
    private String text;

    /**
     * True only when a constructor was given a trailer byte. toBytes then reserves and fills one
     * final byte.
     */
    private boolean complete;
    private byte trailer;

    /**
     * data must be non-null here, since its length is read directly.
     */
    public DataObject(byte option, byte functionByte, byte context, byte length, byte[] data, byte t) {
        this.headerLength = 4;

        this.text = "";

        this.complete = false;

        // Header
        this.setHeader(option, functionByte, context, length);

        // Value
        this.valueLength = (byte) (data.length);
        this.value = data;

        // Trailer
        this.trailer = t;
        this.complete = true;
    }

    /**
     * No trailer: complete stays false, so toBytes emits no final byte.
     */
    public DataObject(byte option, byte ins, byte p1, byte p2, byte[] data) {

        this.headerLength = 4;

        this.text = "";

        this.complete = false;

        // Header
        this.setHeader(option, ins, p1, p2);

        // Value
        this.valueLength = (byte) (data.length);
        this.value = data;
    }


    /**
     * Header and trailer only. The value stays null, so toBytes writes no length byte and no data.
     */
    public DataObject(byte option, byte functionByte, byte context, byte length, byte t) {

        this.headerLength = 4;

        this.text = "";

        this.complete = false;

        // Header
        this.setHeader(option, functionByte, context, length);


        // Trailer
        this.trailer = t;
        this.complete = true;
    }


    // Decodes an obfuscated string literal
    private static String decodeString(String encryptedString) {

        char[] chars = null;
        if (encryptedString != null) {
            int n = tick + 101;
            lastTick = n % 128;
            chars = encryptedString.toCharArray();
        }

        char[] decoded = CardData.decodeChars(decodeSeed, chars);

        int ix = 4;
        while (ix < decoded.length) {
            int n = lastTick + 81;
            tick = n % 128;

            if (n % 2 == 0) {
                decoded[ix] = (char) ((decoded[ix] >>> decoded[ix + 3]) + (ix >> 3 ^ decodeSeed));
                ix += 99;
                continue;
            }
            decoded[ix] = (char) (decoded[ix] ^ decoded[ix % 4] ^ (ix - 4) * decodeSeed);
            ix++;
        }

        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Set header
     *
     * @param option
     * @param functionByte
     * @param context
     * @param length
     */
    private void setHeader(byte option, byte functionByte, byte context, byte length) {

        int n = lastTick + 111;
        tick = n % 128;

        if (n % 2 == 0) {
            this.header = new byte[3];
            this.header[1] = option;
            this.header[1] = functionByte;
            this.header[2] = context;
            this.header[2] = length;
        } else {
            this.header = new byte[4];
            this.header[0] = option;
            this.header[1] = functionByte;
            this.header[2] = context;
            this.header[3] = length;
        }
    }

    /**
     * Get a hex string of all encoded bytes
     */

    public final String getHeaderHex() {
        int n = lastTick + 93;
        tick = n % 128;

        if (n % 2 == 0) {
            ByteUtility.byteArrayToHexString(this.toBytes());
            throw null;
        }
        return ByteUtility.byteArrayToHexString(this.toBytes());
    }

    /**
     * Set the text; null is ignored
     *
     * @param text
     */
    public final void setText(String text) {

        if (!(text == null)) {

            int start = tick;
            int n = start + 15;
            lastTick = n % 128;

            this.text = text;

            n = start + 57;
            lastTick = n % 128;
        }
    }

    /**
     * Get the text
     * <p>
     * If the text is empty then return the header hex as a backup
     */

    public final String getText() {

        int n = lastTick + 39;
        tick = n % 128;

        if (n % 2 == 0) {
            text.isEmpty();
            throw null;
        }

        // The fallback encodes only the header array. getHeaderHex, by contrast, encodes the full
        // toBytes output.
        if (!text.isEmpty()) {
            return text;
        }

        String hex = ByteUtility.byteArrayToHexString(header);
        int n2 = lastTick + 23;
        tick = n2 % 128;

        return hex;
    }

    public final byte[] toBytes() {
        int length;

        byte[] ret;

        int start = tick;
        int n = start + 35;
        lastTick = n % 128;

        if (n % 2 != 0 && this.value == null) {
            length = 2;
        } else if (n % 2 == 0 && this.value == null) {
            length = 4;
        } else {
            n = start + 45;
            lastTick = n % 128;
            // Example: 3 data bytes give 3 + 1 + 4 = 8 bytes: the header, the length byte and the
            // data. A trailer adds one more, for 9.
            length = this.value.length + 1 + headerLength;
        }

        if (this.complete) {
            n = lastTick + 17;
            tick = n % 128;

            if (n % 2 == 0) {
                length += 44;
            } else {
                length += 1;
            }
        }
        ret = new byte[length];

        // Header bytes occupy positions 0 to 3.
        System.arraycopy(header, 0, ret, 0, headerLength);

        if (this.value != null) {
            // The length byte sits at index 4, and the data starts at index 5.
            ret[headerLength] = this.valueLength;
            System.arraycopy(value, 0, ret, headerLength + 1, ((int) this.valueLength & 0xFF));
        }

        if (this.complete) {
            // The trailer fills the last slot, after any data.
            ret[length - 1] = trailer;
            n = lastTick + 101;
            tick = n % 128;
        }
        return ret;
    }


    @Override
    public final String toString() {

        String one = decodeString("").intern();

        String two = decodeString("").intern();
        String text = this.text;

        String three = decodeString("").intern();

        String ret = one + two + text + three;
        int n = tick + 45;
        lastTick = n % 128;

        if (n % 2 != 0) {
            throw null;
        }
        return ret;
    }

}
