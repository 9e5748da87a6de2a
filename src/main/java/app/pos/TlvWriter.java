/*
 * Appends a TLV's encoded bytes to the builder as hex text.
 */
package app.pos;

import app.bytes.BytesHelper;
import tlv.CvmDecoder;

public final class TlvWriter {
    public static void appendTlv(CvmDecoder tlv, StringBuilder builder) {
       builder.append(BytesHelper.toHexString(tlv.toBytes()));
    }
}
