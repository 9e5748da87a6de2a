package app.cvm;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Tag 9F34 (CVM results: method code, condition, result) read from a card's TLV. */
public class CvmParserTest {

    @Test
    public void pinMethodsSetThePinBitSignatureOnlyItsOwn() {
        // 42 = enciphered PIN online (rule 2), result 02 = successful
        RawCvmData pinOnline = CvmParser.parseCvm("5A0842424242424242429F3403420302");
        assertEquals(0x42, pinOnline.cvm);
        assertEquals(0x3A, pinOnline.bpCvmResult);
        // 1E = signature, result 00 = unknown
        assertEquals(0x04, CvmParser.parseCvm("9F34031E0300").bpCvmResult);
        // 3F = no CVM required: no receipt bits
        assertEquals(0x00, CvmParser.parseCvm("9F34033F0000").bpCvmResult);
        assertNull(CvmParser.parseCvm("5A084242424242424242"));
    }
}
