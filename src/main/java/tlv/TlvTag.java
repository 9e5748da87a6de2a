package tlv;

/**
 * A BER-TLV tag held as the int of its bytes read big-endian: 0x9F34 for the two bytes 9F 34, 0x81
 * for the single byte 81. Two tags are equal when their values are, so it can key a map.
 */
public final class TlvTag {

    private final int value;

    public TlvTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Bit 6 of the first byte marks a constructed tag, whose value is itself a TLV list.
     */
    public boolean isConstructed() {
        return (firstByte() & 0x20) != 0;
    }

    /**
     * The tag's bytes, fewest that hold the value, at least one.
     */
    public byte[] toBytes() {
        int size = 1;
        while (size < 4 && (value >>> (8 * size)) != 0) {
            size++;
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >>> (8 * (size - 1 - i)));
        }
        return bytes;
    }

    private int firstByte() {
        return toBytes()[0] & 0xFF;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TlvTag && ((TlvTag) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toHexString(value).toUpperCase();
    }
}
