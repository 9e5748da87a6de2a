package emvtags;

import java.util.Calendar;

import tlv.CvmDecoder;

/**
 * Builds the terminal data objects sent to the EMV kernel at the start of a transaction.
 */
public final class EmvTagBuilder {

    private EmvTagBuilder() {
    }

    /**
     * An object whose value is given as hex text: "00" gives the byte 00, "0000055F" four bytes.
     *
     * @throws IllegalArgumentException when hex has an odd length or a non-hex digit
     */
    public static CvmDecoder stringTag(int tag, String hex) {
        return new CvmDecoder(tag, hexToBytes(hex));
    }

    public static CvmDecoder bytesTag(int tag, byte[] value) {
        return new CvmDecoder(tag, value);
    }

    /**
     * Date as EMV wants it (9A): YYMMDD in BCD, 2026-12-15 gives 26 12 15.
     */
    public static byte[] dateTag(Calendar calendar) {
        return new byte[]{
                bcd(calendar.get(Calendar.YEAR) % 100),
                bcd(calendar.get(Calendar.MONTH) + 1),
                bcd(calendar.get(Calendar.DAY_OF_MONTH)),
        };
    }

    /**
     * Time as EMV wants it (9F21): HHMMSS in BCD on the 24-hour clock, 21:05:09 gives 21 05 09.
     */
    public static byte[] timeTag(Calendar calendar) {
        return new byte[]{
                bcd(calendar.get(Calendar.HOUR_OF_DAY)),
                bcd(calendar.get(Calendar.MINUTE)),
                bcd(calendar.get(Calendar.SECOND)),
        };
    }

    /**
     * The value as four bytes, big-endian: 1 gives 00 00 00 01.
     */
    public static byte[] intTag(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    private static byte bcd(int value) {
        return (byte) (((value / 10) << 4) | (value % 10));
    }

    private static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd length hex: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not hex: " + hex);
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }

    /* Receipt templates: the tail of a printed ticket, written in the printer's language ("@" is a
       line break, "/-BPCOMPONENTSEPARATOR-/" splits off the part that a signature image replaces). */

    private static final String SEPARATOR = "/-BPCOMPONENTSEPARATOR-/";

    /**
     * CPCL totals row of a summary at row y; its arguments are subtotal, tips and total.
     */
    public static String summaryTotalsFormat(int y) {
        return "LINE 0 " + y + " 350 " + y + " 2@"
                + "TEXT 7 0 0 " + (y + 10) + " Subtotal $%s@"
                + "TEXT 7 0 0 " + (y + 30) + " Propinas $%s@"
                + "TEXT 7 1 0 " + (y + 50) + " Total $%s@"
                + "FORM@PRINT@";
    }

    /** The same totals row for the receipt list. */
    public static String totalsFormat(int y) {
        return summaryTotalsFormat(y);
    }

    /**
     * CPCL lines of a card receipt's sale. Arguments: card, card label, state, authorization,
     * transaction, total, amount and tip, months without interest.
     */
    public static String saleFormat() {
        return "LEFT@TEXT 7 0 0 320 Tarjeta %s@"
                + "TEXT 7 0 0 340 %s@"
                + "CENTER@TEXT 7 1 0 370 %s@"
                + "LEFT@TEXT 7 0 0 410 Autorizacion: %s@"
                + "TEXT 7 0 0 430 Transaccion: %s@"
                + "LINE 0 455 350 455 2@"
                + "CENTER@TEXT 7 1 0 465 Total %s@"
                + "TEXT 7 0 0 500 %s %s@"
                + "TEXT 7 0 0 520 %s@";
    }

    /**
     * CPCL tail of a card receipt around the authorization text. Arguments: cryptogram label,
     * cryptogram, AID, date, time, card holder, "paid through" line, affiliation, copy line.
     */
    public static String receiptFooterFormat(String authorization) {
        return "LEFT@"
                + "TEXT 7 0 0 560 %s: %s@"
                + "TEXT 7 0 0 580 AID: %s@"
                + "TEXT 7 0 0 600 %s %s@"
                + "TEXT 7 0 0 620 %s@"
                + SEPARATOR + authorization + SEPARATOR
                + "CENTER@"
                + "TEXT 7 0 0 820 %s@"
                + "TEXT 7 0 0 850 Afiliacion: %s@"
                + "TEXT 7 0 0 880 %s@"
                + "FORM@PRINT@";
    }

    /** The receipt tail for the ticket built from a transaction record (same arguments). */
    public static String textTemplate(String authorization) {
        return receiptFooterFormat(authorization);
    }

    /**
     * ZPL tail of a card receipt: the first argument is the row it starts at, then the same
     * arguments as receiptFooterFormat; {left-margin} and {paper-width} are filled in by the caller.
     */
    public static String labelFooterFormat(String authorization) {
        return "{left-margin},%d^FB{paper-width},5,4,L^A0,N,20,20^FD%s: %s\\&AID: %s\\&%s %s\\&%s^FS"
                + SEPARATOR + authorization + SEPARATOR
                + "{left-margin},850^FB{paper-width},3,4,C^A0,N,20,20^FD%s\\&Afiliacion: %s\\&%s^FS"
                + "^XZ";
    }

    /** The ZPL receipt tail for the ticket built from a transaction record (same arguments). */
    public static String zplTemplate(String authorization) {
        return labelFooterFormat(authorization);
    }
}
