/*
 * Reduces input characters to six-bit values and packs each four into three codeword bytes, then
 * deals with the shorter tail when the run ends. decode walks the EncoderContext and hands each
 * group to decodeChunk for the bit packing. It exchanges state with its caller only through the
 * context's pos, codewords, symbolInfo and newEncoding. Beside it sit two byte-array copy helpers,
 * a sleep helper that lazily sets the static instance, and an executor factory.
 */
package codec;

import com.google.android.play.core.assetpacks.t1_2;
import com.google.android.play.core.internal.br;

import app.gservices.ByteArraySlicer;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.payment.ByteUtils;

import app.providers.ValueProvider;

import app.bytes.ByteArrayCopier;

import encoding.Encoder;
import encoding.EncoderContext;

public class ChunkCodec implements ValueProvider, ByteArraySlicer, ByteArrayCopier, Encoder {
    @Override
    public void decode(EncoderContext decoder) {
        // Pack characters four at a time into three-byte groups while the look-ahead stays in this mode
        String chunkRemainingData = "";
        StringBuilder binaryData = new StringBuilder();
        while (decoder.hasMoreCharacters()) {
            int chunk = decoder.getCurrentChar();
            char chunkChar = 'a';
            // Codes 32 to 63 keep their value and codes 64 to 94 lose 64, so each accepted
            // character fits in six bits; for example '@' (64) becomes 0.
            if (chunk >= 32 && chunk <= 63) {
                chunkChar = (char) (chunk);
            } else if (chunk >= 64 && chunk <= 94) {
                chunkChar = (char) (chunk - 64);
            } else {
                ByteUtils.illegalCharacter((char) chunk);
                // If illegalCharacter returns, throw null raises a NullPointerException. This exit
                // comes before the try, so newEncoding is left as it was.
                throw null;
            }
            binaryData.append(chunkChar);
            decoder.pos++;
            if (binaryData.length() >= 4) {
                chunkRemainingData = decodeChunk(binaryData, 0);
                decoder.codewords.append(chunkRemainingData);
                binaryData.delete(0, 4);
                // The look-ahead runs only right after a full group has been flushed, so the
                // buffer is always empty when the loop breaks here.
                if (ByteUtils.lookAheadTest(decoder.message, decoder.pos, 4) != 4) {
                    decoder.newEncoding = 0;
                    break;
                }
            }
        }

        // Append the 0x1F end marker to the remaining characters
        binaryData.append('\u001f');
        try {
            if (!binaryData.toString().equals("")) {
                int trailingInputLength = binaryData.length();
                if (trailingInputLength == 1) {
                    // The end marker alone is dropped when the symbol has at most two free codewords left
                    decoder.refreshSymbolInfo();
                    int available = decoder.symbolInfo.dataCapacity - decoder.getCodewordCount();
                    int remaining = decoder.getRemainingCharacters();
                    if (remaining > available) {
                        decoder.updateSymbolInfo(decoder.getCodewordCount() + 1);
                        available = decoder.symbolInfo.dataCapacity - decoder.getCodewordCount();
                    }
                    // With no leftovers, the marker is dropped when the rest of the input fits in
                    // at most two free codewords; the finally block still resets newEncoding.
                    if (remaining <= available && available <= 2) {
                        return;
                    }
                }
                if (trailingInputLength > 4) {
                    throw new IllegalStateException("Count must not exceed 4");
                }
                int trailingBytes = trailingInputLength - 1;
                chunkRemainingData = decodeChunk(binaryData, 0);
                // resetFlags is set when input has ended with at most two leftovers. It is cleared
                // if at least three codewords stay free after reserving room for them, and the
                // leftovers are then written packed.
                boolean resetFlags = !decoder.hasMoreCharacters() && (trailingBytes <= 2);
                if (trailingBytes <= 2) {
                    decoder.updateSymbolInfo(decoder.getCodewordCount() + trailingBytes);
                    if ((decoder.symbolInfo.dataCapacity - decoder.getCodewordCount()) >= 3) {
                        decoder.updateSymbolInfo(decoder.getCodewordCount() + chunkRemainingData.length());
                        resetFlags = false;
                    }
                }
                if (resetFlags) {
                    decoder.symbolInfo = null;
                    // Moving pos back leaves the leftover characters unconsumed for the next
                    // encoding.
                    decoder.pos -= trailingBytes;
                } else {
                    decoder.codewords.append(chunkRemainingData);
                }
            }
        } finally {
            decoder.newEncoding = 0;
        }
    }

    public static String decodeChunk(CharSequence binaryData, int startIndex) {
        int binaryDataLength = binaryData.length() - startIndex;
        if (binaryDataLength == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        int chunk1 = (int) binaryData.charAt(startIndex);
        int chunk2 = binaryDataLength >= 2 ? (int) binaryData.charAt(startIndex + 1) : 0;
        int chunk3 = binaryDataLength >= 3 ? (int) binaryData.charAt(startIndex + 2) : 0;
        int chunk4 = binaryDataLength >= 4 ? (int) binaryData.charAt(startIndex + 3) : 0;
        // Example: the values 1, 2, 3, 4 give v = 262144 + 8192 + 192 + 4 = 270532, whose bytes
        // are 4, 32 and 196; absent values count as 0.
        int v = (chunk1 << 18) + (chunk2 << 12) + (chunk3 << 6) + chunk4;

        char data1 = (char) ((v >> 16) & 0xFF);
        char data2 = (char) ((v >> 8) & 0xFF);
        char data3 = (char) (v & 0xFF);

        //Decode
        StringBuilder sb = new StringBuilder(3);
        sb.append(data1);
        // One value yields one byte, two values yield two bytes, and three or four values yield
        // three bytes.
        if (binaryDataLength >= 2) sb.append(data2);
        if (binaryDataLength >= 3) sb.append(data3);
        return sb.toString();
    }

    @Override
    public byte[] copyRange(byte[] bytes, int offset, int length) {
        // If offset plus length runs past the array, copyOfRange pads the copy with zeros, whereas
        // copyBytes throws in that case.
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    @Override
    public byte[] copyBytes(byte[] bytes, int offset, int arraySize) {
        byte[] byteArray = new byte[arraySize];
        System.arraycopy(bytes, offset, byteArray, 0, arraySize);
        return byteArray;
    }

    public static ChunkCodec instance;

    public ChunkCodec(int size) {
    }

    public static void sleepQuietly(long duration) {
        if (instance == null) instance = new ChunkCodec(6);
        try {
            // An interrupt ends the sleep early and is dropped. Because sleep clears the interrupt
            // flag when it throws, the thread no longer shows as interrupted.
            Thread.sleep(duration);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public Object createExecutor() {
        // The executor is returned as Object, so callers must cast it to ExecutorService; its
        // tasks run one at a time.
        ExecutorService service = Executors.newSingleThreadExecutor(t1_2.a);
        br.j(service);
        return service;
    }
}
