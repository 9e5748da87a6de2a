// Stand-in for ZXing's Data Matrix EncoderContext (package-private in zxing core): the message, the
// position in it, the codewords written so far, the encodation mode to switch to next, and the
// smallest symbol that holds the codewords (sized by ZXing's public SymbolInfo).
package encoding;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

public class EncoderContext {
    /** The part of a SymbolInfo the encoders read. */
    public static final class Symbol {
        public final int dataCapacity;

        Symbol(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }

    public final String message;
    public final StringBuilder codewords;
    public int pos;
    public int newEncoding = -1;
    public Symbol symbolInfo;

    public EncoderContext(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public int getRemainingCharacters() {
        return message.length() - pos;
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public void updateSymbolInfo(int length) {
        if (symbolInfo == null || length > symbolInfo.dataCapacity) {
            symbolInfo = new Symbol(SymbolInfo.lookup(length).getDataCapacity());
        }
    }

    public void refreshSymbolInfo() {
        updateSymbolInfo(getCodewordCount());
    }
}
