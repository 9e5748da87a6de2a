/*
 * Finds the element tagged 0x9F34 in hex-encoded TLV data and splits its value into a rule byte, a
 * method byte and a flag word. The lower six bits of the rule pick a group of flags, and a method
 * of 1 or 2 adds bit 0 or 1. Data without that tag yields null.
 */
package app.cvm;

import androidx.annotation.Nullable;

import tlv.CvmDecoder;

import app.bytes.BytesHelper;

public class CvmParser {

    @Nullable
    public static RawCvmData parseCvm(String rawCvm) {
        CvmDecoder id = CvmDecoder.find(BytesHelper.hexToBytes(rawCvm), 0x9F34);
        if (id != null) {
            String cvm = id.getValueHex();
            int cvmParsed = Integer.parseInt(cvm, 16);
            // Bits 16 to 23 are the rule and bits 0 to 7 the method, and the middle byte is
            // ignored. For the value "410300", the rule is 0x41, its lower six bits give 1, the
            // method is 0, and the flag word is 32. A value too large for an int makes parseInt
            // throw NumberFormatException.
            byte byteRule = (byte) ((cvmParsed >> 16) & 0xFF);
            byte byteMethod = (byte) (cvmParsed & 0xFF);
            byte cvmRule = (byte) (byteRule & 0x3F);
            int receipt = 0;

            if (cvmRule == 1)
                receipt = (1 << 5);
            else if (cvmRule == 2)
                receipt = (1 << 5) | (1 << 4) | (1 << 3);
            else if (cvmRule == 3)
                receipt = (1 << 5) | (1 << 2);
            else if (cvmRule == 4)
                receipt = (1 << 5) | (1 << 4);
            else if (cvmRule == 5)
                receipt = (1 << 5) | (1 << 4) | (1 << 2);
            else if (cvmRule == 30)
                receipt = (1 << 2);

            int bpCvmResult = receipt;
            if (byteMethod == 2)
                bpCvmResult |= (1 << 1);
            else if (byteMethod == 1)
                bpCvmResult |= (1 << 0);

            // The rule byte lands in the cvm field and the method byte in result, both
            // sign-extended, so a rule of 0x80 or more is stored as a negative number.
            return new RawCvmData(byteRule, byteMethod, bpCvmResult, cvm) ;
        }

        return null;
    }

}
