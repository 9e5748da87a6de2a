// Stand-in for ZXing's Data Matrix Encoder (package-private in zxing core) as the app's encoders name
// it: one encodation mode, writing the context's message from its position on.
package encoding;

public interface Encoder {
    void decode(EncoderContext context);
}
