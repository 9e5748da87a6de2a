// Opens two package-private helpers of ZXing's Data Matrix HighLevelEncoder (zxing core, served) to the
// app's EDIFACT encoder, codec/ChunkCodec, through app.payment.ByteUtils: the look-ahead that picks the
// next encodation mode, and the illegal-character error.
package com.google.zxing.datamatrix.encoder;

public final class HighLevelEncoderAccess {
    private HighLevelEncoderAccess() {
    }

    public static int lookAheadTest(CharSequence message, int start, int currentMode) {
        return HighLevelEncoder.lookAheadTest(message, start, currentMode);
    }

    public static void illegalCharacter(char c) {
        HighLevelEncoder.illegalCharacter(c);
    }
}
