/*
 * Keeps the one static driver reference that the command encoders use and offers hex conversion
 * for log output. When the class loads, a static initializer picks two padding counts from the
 * device model and manufacturer strings, then writes zero-byte runs and alternating 0x05/0xFA
 * patterns into one stream, resetting it after each. toHex and fromHex convert between byte arrays
 * and text with two hex digits per byte.
 */
package printer2;

import android.os.Build;

import java.io.ByteArrayOutputStream;

/**
 * Holds the shared printer driver instance and provides
 * data conversion helpers.
 */
public class PrinterHolder extends Object {
    
    /**
     * Assigned outside this class. ShortCommand.encode and ExtendedCommand.encode both call
     * onCommandEncoded on it, so it must be set before the first command is encoded.
     */
    public static PrinterDriver instance;
    
    static {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        // Read once, at class initialization. The groups below are tested in order and the first
        // match decides both counts.
        String model = Build.MODEL;
        // Padding lengths depend on the device model; the buffers built below are not kept
        int preCount = 25;
        int preEndCount = 16;
        // equalsIgnoreCase makes these model comparisons case-insensitive. A match here gives 16
        // leading and 50 trailing zero bytes.
        if (model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("Lenovo P700i") || 
                model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("HYUNDAI H6") || 
                model.equalsIgnoreCase("Lenovo A798t") || 
                model.equalsIgnoreCase("Lenovo A690") || 
                model.equalsIgnoreCase("TOOKY T85") || 
                model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("") || 
                model.equalsIgnoreCase("T-Mobile G2") || 
                model.equalsIgnoreCase("GHONG W100") || 
                model.equalsIgnoreCase("Lenovo A65") || 
                model.equalsIgnoreCase(""))
        {
            preCount = 16;
            preEndCount = 50;
        }
        else {
            // Reached only when the first group fails. A match gives 16 leading and 100 trailing
            // bytes.
            if (model.equalsIgnoreCase("8150") || 
                    model.equalsIgnoreCase("Lenovo K860") || 
                    model.equalsIgnoreCase("") || 
                    model.equalsIgnoreCase("") || 
                    model.equalsIgnoreCase("") || 
                    model.equalsIgnoreCase(""))
            {
                preCount = 16;
                preEndCount = 100;
            }
            else {
                // The manufacturer is upper-cased before contains, so only upper-case search text
                // can match it. This group gives 16 and 25.
                if (model.equalsIgnoreCase("") || 
                        model.equalsIgnoreCase("") || 
                        model.equalsIgnoreCase("SAMSUNG-SGH-I717") || 
                        model.equalsIgnoreCase("") || 
                        model.equalsIgnoreCase("") || 
                        model.equalsIgnoreCase("Lenovo A366t") || 
                        model.equalsIgnoreCase("Lenovo A520") || 
                        model.equalsIgnoreCase("Lenovo A500") || 
                        model.equalsIgnoreCase("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        model.toUpperCase().contains("") || 
                        Build.MANUFACTURER.toUpperCase().contains("SAMSUNG"))
                {
                    preCount = 16;
                    preEndCount = 25;
                }
                else {
                    if (model.equalsIgnoreCase("") || 
                            model.equalsIgnoreCase("") || 
                            model.equalsIgnoreCase("") || 
                            model.equalsIgnoreCase(""))
                    {
                        preCount = 50;
                        preEndCount = 50;
                    }
                    else if (!model.equalsIgnoreCase(""))
                        preCount = model.equalsIgnoreCase("") ? 50 : 16;
                    
                }
            }
        }
        // Writes preCount zero bytes; with preCount 16 the array taken next is 16 bytes long.
        for (int i = 0; i < preCount; i++)
            s.write((byte)0x00);
        s.toByteArray();
        // Resetting here keeps the trailing run from being appended to the leading one.
        s.reset();
        for (int i = 0; i < preEndCount; i++)
            s.write((byte)0x00);
        s.toByteArray();
        s.reset();
        // Each pass writes two bytes, so this loop and the next give 14 bytes of 0x05 followed by
        // 14 of 0xFA, 28 in all.
        for (int i = 0; i < 7; i++) {
            s.write((byte)0x05);
            s.write((byte)0x05);
        }
        for (int i = 0; i < 7; i++) {
            s.write((byte)0xFA);
            s.write((byte)0xFA);
        }
        s.toByteArray();
        s.reset();
        // The same 28-byte pattern with the order reversed: 0xFA first, then 0x05.
        for (int i = 0; i < 7; i++) {
            s.write((byte)0xFA);
            s.write((byte)0xFA);
        }
        for (int i = 0; i < 7; i++) {
            s.write((byte)0x05);
            s.write((byte)0x05);
        }
        s.toByteArray();
        s.reset();
    }
    
    /**
     * Converts raw byte data to a string of hexadecimal notation. The
     * resulting string is twice as long as the input data, where each
     * character represents four bits (a nibble) of the original input
     * data.
     * @param data The sequence to convert
     * @return A hexadecimal representation of the input data
     */
    public static String toHex(byte[] data) {
        // A null array yields the text "null" instead of throwing, so callers can log it directly.
        if (data == null)
            return "null";
        String out = "";
        for (int i = 0; i < data.length; i++)
            out += Integer.toString((data[i] & 0xFF) + 0x100, 16).substring(1);
        return out;
    }
    
    /**
     * Reverses the process of toHex().
     * @see PrinterHolder#toHex
     * @param text The string to parse as a sequence of bytes
     * @return A sequence of bytes parsed as hexadecimal notation
     */
    public static byte[] fromHex(String text) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The loop stops before the last character, so an odd-length string loses its final digit:
        // "abc" gives the single byte 0xab. A pair that is not valid hex makes parseInt throw
        // NumberFormatException.
        for(int i = 0; i < (text.length()-1); i += 2)
            stream.write(Integer.parseInt(text.substring(i, i+2), 16));
        return stream.toByteArray();
    }
}
