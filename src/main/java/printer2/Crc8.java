package printer2;

/**
 * Computes the data checksum required by the communications API.
 */
public class Crc8 extends Object {
    
    public static final char[] table = new char[] {};
    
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
