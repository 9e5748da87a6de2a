package tlv;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One BER-TLV data object (tag, value) as EMV uses them, with the codec for lists of them: decode
 * a buffer into its top-level objects, encode a list back, find one tag (also inside constructed
 * objects) and map the top-level tags to their values.
 */
public final class CvmDecoder {

    public final TlvTag tag;
    public final byte[] value;

    public CvmDecoder(int tag, byte[] value) {
        this(new TlvTag(tag), value);
    }

    public CvmDecoder(TlvTag tag, byte[] value) {
        this.tag = tag;
        this.value = value == null ? new byte[0] : value;
    }

    /**
     * Tag, length (short form below 128, else 81/82/83/84 and the length bytes) and value.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tagBytes = tag.toBytes();
        out.write(tagBytes, 0, tagBytes.length);
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            int size = 1;
            while (size < 4 && (length >>> (8 * size)) != 0) {
                size++;
            }
            out.write(0x80 | size);
            for (int i = size - 1; i >= 0; i--) {
                out.write(length >>> (8 * i));
            }
        }
        out.write(value, 0, length);
        return out.toByteArray();
    }

    /**
     * The value as upper-case hex, two digits a byte.
     */
    public String getValueHex() {
        StringBuilder sb = new StringBuilder(value.length * 2);
        for (byte b : value) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * The top-level objects of data, in order. Padding bytes 00 and FF between objects are skipped.
     *
     * @throws IllegalArgumentException when a tag or length runs past the end of data
     */
    public static List<CvmDecoder> decode(byte[] data) {
        List<CvmDecoder> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        int pos = 0;
        while (pos < data.length) {
            int first = data[pos] & 0xFF;
            if (first == 0x00 || first == 0xFF) {
                pos++;
                continue;
            }
            // Tag: a low 5-bit value of 1F means more bytes follow, each with bit 8 set but the last.
            int tag = first;
            pos++;
            if ((first & 0x1F) == 0x1F) {
                int b;
                do {
                    if (pos >= data.length) {
                        throw new IllegalArgumentException("TLV tag runs past the end of the data");
                    }
                    b = data[pos++] & 0xFF;
                    tag = (tag << 8) | b;
                } while ((b & 0x80) != 0);
            }
            if (pos >= data.length) {
                throw new IllegalArgumentException("TLV length missing for tag " + Integer.toHexString(tag));
            }
            int length = data[pos++] & 0xFF;
            if ((length & 0x80) != 0) {
                int size = length & 0x7F;
                if (size == 0 || size > 4 || pos + size > data.length) {
                    throw new IllegalArgumentException("Bad TLV length for tag " + Integer.toHexString(tag));
                }
                length = 0;
                for (int i = 0; i < size; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            }
            if (length < 0 || pos + length > data.length) {
                throw new IllegalArgumentException("TLV value runs past the end of the data for tag " + Integer.toHexString(tag));
            }
            list.add(new CvmDecoder(tag, Arrays.copyOfRange(data, pos, pos + length)));
            pos += length;
        }
        return list;
    }

    /**
     * The objects of list one after the other.
     */
    public static byte[] encode(List<CvmDecoder> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (CvmDecoder tlv : list) {
            byte[] bytes = tlv.toBytes();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /**
     * The first object with the tag, searched depth-first through constructed objects, or null.
     */
    public static CvmDecoder find(byte[] data, int tag) {
        for (CvmDecoder tlv : decode(data)) {
            if (tlv.tag.getValue() == tag) {
                return tlv;
            }
            if (tlv.tag.isConstructed()) {
                CvmDecoder inner;
                try {
                    inner = find(tlv.value, tag);
                } catch (IllegalArgumentException notTlv) {
                    // A template whose content is not well-formed TLV holds no findable tag.
                    inner = null;
                }
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * The top-level tags of data with their values, in order; a repeated tag keeps its last value.
     */
    public static Map<TlvTag, byte[]> parseMap(byte[] data) {
        Map<TlvTag, byte[]> map = new LinkedHashMap<>();
        for (CvmDecoder tlv : decode(data)) {
            map.put(tlv.tag, tlv.value);
        }
        return map;
    }

    @Override
    public String toString() {
        return tag + ":" + getValueHex();
    }
}
