package printer2;

/**
 * Computes the data checksum required by the communications API.
 */
public class Crc8 extends Object {
    
    /** CRC-8 (polynomial x^8 + x^2 + x + 1, 0x07), most significant bit first. */
    public static final char[] table = makeTable(0x07);

    /**
     * Builds the byte-wise lookup table for a polynomial: entry n is the CRC of the single byte n.
     */
    public static char[] makeTable(int polynomial) {
        char[] result = new char[256];
        for (int n = 0; n < 256; n++) {
            int crc = n;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ polynomial) & 0xFF : (crc << 1) & 0xFF;
            }
            result[n] = (char) crc;
        }
        return result;
    }
    
    /**
     * Returns the CRC checksum for the supplied set of input
     * data.
     * @param bytes The array for which a checksum is requested
     * @return The checksum of the data
     */
    public static byte checksum(byte[] bytes) {
        char crc = 0x00;
        for(int i = 0; i < bytes.length; i++) {
            int value = ((int)bytes[i]) & 0xFF;
            crc = (char)(((char)value) ^ ((char)crc));
            crc = table[crc];
        }
        return (byte)crc;
    }
}
