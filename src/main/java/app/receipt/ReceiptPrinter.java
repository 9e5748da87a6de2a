/*
 * Builds a byte buffer of printer command sequences and text for a receipt. The constructor writes
 * a fixed prefix, then chained builder methods for alignment, bold, font and size, separators,
 * line feeds and bitmaps each append their bytes to the public buffer through writeBytes, which
 * logs write errors instead of throwing. Bytes land in call order and style commands stay in
 * force, so each printText call changes only the settings its arguments select. printBitmap scales
 * an image to a dot width and encodes it either as padded raster rows in SIMPLYPRINTPRO mode or as
 * the shorter of a run-length and an 8-dot band encoding.
 */
package app.receipt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import logging.Logger2;
import app.util2.HexUtils;
import printer2.PrinterDriver;
import app.callbacks.CrashReporter;
import util.PrintParams;

public class ReceiptPrinter {

    /**
     * Command byte sequences appended verbatim by the constructor, setAlignment and printText;
     * every instance shares the same arrays.
     */
    public static final byte[] INIT_PRINTER =               new byte[]{0x1B, 0x40};
    public static final byte[] PERIPHERAL_ON =              new byte[]{0x1b, 0x3d, 1};
    public static final byte[] PERIPHERAL_OFF =             new byte[]{0x1b, 0x3d, 2};
    public static final byte[] LINE_FEED =                  new byte[]{0x0A};
    public static final byte[] ALIGN_LEFT =                new byte[]{0x1b, 'a', 0x00};
    public static final byte[] ALIGN_CENTER =               new byte[]{0x1b, 'a', 0x01};
    public static final byte[] ALIGN_RIGHT =                new byte[]{0x1b, 'a', 0x02};
    public static final byte[] BOLD_ON =                    new byte[]{0x1B, 0x45, 0x01};
    public static final byte[] BOLD_OFF =                   new byte[]{0x1B, 0x45, 0x00};
    public static final byte[] FONT_A =                     new byte[]{0x1B, 0x4D, 0x00};
    public static final byte[] FONT_B =                     new byte[]{0x1B, 0x4D, 0x01};
    public static final byte[] FONT_C =                     new byte[]{0x1B, 0x4D, 0x02};
    public static final byte[] FONT_D =                     new byte[]{0x1B, 0x4D, 0x03};
    public static final byte[] NORMAL_SIZE =                new byte[]{0x1D, 0x21, 0x00};
    public static final byte[] DOUBLE_SIZE =                new byte[]{0x1D, 0x21, 0x11};
    public static final byte[] CHAR_SPACING_ZERO =          new byte[]{0x1B, 0x20, 0x00};
    /**
     * Holds every byte written since construction. Callers read it after chaining, and nothing in
     * this class clears or sends it.
     */
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /**
     * Both separators are 48 characters long and are built during field initialisation, before the
     * constructor body runs.
     */
    public String dashLine = buildSeparator("-");
    public String equalsLine = buildSeparator("=");

    /**
     * Writes the prefix in this order, so every buffer starts with initialisation, the
     * peripheral-on sequence, one line feed and zero character spacing before any caller content.
     */
    public ReceiptPrinter() {
        writeBytes(ReceiptPrinter.INIT_PRINTER);
        writeBytes(ReceiptPrinter.PERIPHERAL_ON);
        writeBytes(ReceiptPrinter.LINE_FEED);
        writeBytes(ReceiptPrinter.CHAR_SPACING_ZERO);
    }

    /**
     * Always appends exactly two line feeds; printEqualsLine and printDashLine call it before and
     * after a separator.
     */
    public ReceiptPrinter feedLines(){
        for(int i = 0; i < 2; i ++){
            writeBytes(ReceiptPrinter.LINE_FEED);
        }
        return this;
    }

    /**
     * Starts with one copy and appends 47 more, so "-" yields 48 dashes; a longer argument is also
     * repeated 48 times, e.g. "ab" gives 96 characters.
     */
    public final String buildSeparator(String col1){
        StringBuilder separatorBuilder = new StringBuilder(col1);
        for(int i = 0; i < 47; i++){
            separatorBuilder.append(col1);
        }
        return separatorBuilder.toString();
    }

    /**
     * A value outside 0 to 2 writes nothing, so the alignment sent last stays in effect.
     */
    public ReceiptPrinter setAlignment(int alignmentType) { // 0 left, 1 center, 2 right
        switch (alignmentType) {
            case 0: writeBytes(ReceiptPrinter.ALIGN_LEFT); break;
            case 1: writeBytes(ReceiptPrinter.ALIGN_CENTER); break;
            case 2: writeBytes(ReceiptPrinter.ALIGN_RIGHT); break;
        }
        return this;
    }

    /**
     * Scales the bitmap to a width of 384 divided by scaleFactor, with any non-positive factor
     * treated as 1, and keeps the aspect ratio: a 768x300 image with scaleFactor 2 becomes 192
     * wide and round(0.25*300)=75 tall. It then encodes the image according to printer.mode. Every
     * path returns this; error paths report through printer.reportError instead of throwing.
     */
    public ReceiptPrinter printBitmap(@NonNull Bitmap bitmap, PrinterDriver printer, int scaleFactor) {
        int resizeFactor = 1;
        if(scaleFactor > 0) resizeFactor = scaleFactor;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;

        int newWidth = 384 / resizeFactor;
        double scaleWidth = ((double)newWidth) / ((double)bitmap.getWidth());

        Bitmap aux = Bitmap.createScaledBitmap(bitmap,newWidth,(int)Math.round(scaleWidth * bitmap.getHeight()),false);

        // The options table always holds the scaled bitmap, CENTER alignment and padding 0, so the
        // lookups below find these values.
        Hashtable<String, Object> printContent = new Hashtable<String, Object>();
        printContent.put("bitmap", aux);
        printContent.put("alignType",  PrinterDriver.Justification.CENTER);
        printContent.put("padding",  0);


        PrintParams.check(printContent);

        // Only BLUETOOTH_2, BLUETOOTH_4 and USB connections go on. Any other connection reports
        // COMM_LINK_UNINITIALIZED and adds no image data.
        if(printer.connection != PrinterDriver.ConnectionType.BLUETOOTH_2 && printer.connection != PrinterDriver.ConnectionType.BLUETOOTH_4 && printer.connection != PrinterDriver.ConnectionType.USB) {
            printer.reportError(PrinterDriver.ErrorCode.COMM_LINK_UNINITIALIZED, "");
            writeBytes(null);
            return this;
        }
        if(!printContent.containsKey("bitmap")) {
            printer.reportError(PrinterDriver.ErrorCode.INPUT_INVALID, "Missing bitmap");
            writeBytes(null);
            return this;
        }

        Bitmap image;
        try {
            image = (Bitmap)printContent.get("bitmap");
        } catch(Exception castError) {
            printer.reportError(PrinterDriver.ErrorCode.INPUT_INVALID, "Wrong bitmap");
            writeBytes(null);
            return this;
        }

        // Each row becomes a fixed-length record of bOutLine+4 bytes: a marker, a length,
        // left-padding zero bytes, the packed pixels and a two-byte trailer.
        if(printer.mode == PrinterDriver.PrinterMode.SIMPLYPRINTPRO) {
            PrinterDriver.Justification posAlign = PrinterDriver.Justification.LEFT;
            int padding = 0;

            if(printContent.containsKey("alignType")) {
                try {
                    posAlign = (PrinterDriver.Justification)printContent.get("alignType");
                } catch (Exception ignored) {
                }
            }

            if(printContent.containsKey("padding")) {
                Object e = printContent.get("padding");
                // Integer.MIN_VALUE marks an unresolved value. If the entry has none of the
                // handled types or parsing throws, padding stays negative and becomes 150 below.
                padding = -2147483648;

                try {
                    if (e instanceof Integer) {
                        padding = ((Integer) e).intValue();
                    } else if (e instanceof String) {
                        padding = Integer.parseInt((String) e);
                    } else if (e instanceof PrinterDriver.ErrorCorrection) {
                        if (e == PrinterDriver.ErrorCorrection.L) {
                            padding = 76;
                        } else if (e == PrinterDriver.ErrorCorrection.M) {
                            padding = 77;
                        } else if (e == PrinterDriver.ErrorCorrection.Q) {
                            padding = 81;
                        } else {
                            padding = 72;
                        }
                    } else if (e instanceof PrinterDriver.CutMode) {
                        if (e == PrinterDriver.CutMode.FULL_CUT) {
                            padding = 48;
                        } else if (e == PrinterDriver.CutMode.PARTIAL_CUT) {
                            padding = 49;
                        } else if (e == PrinterDriver.CutMode.FEED_AND_FULL_CUT) {
                            padding = 65;
                        } else {
                            padding = 66;
                        }
                    } else if (e instanceof PrinterDriver.UnderlineMode) {
                        if (e == PrinterDriver.UnderlineMode.NONE) {
                            padding = 0;
                        } else if (e == PrinterDriver.UnderlineMode.ABOVE) {
                            padding = 1;
                        } else if (e == PrinterDriver.UnderlineMode.BELOW) {
                            padding = 2;
                        } else if (e == PrinterDriver.UnderlineMode.ABOVE_AND_BELOW) {
                            padding = 3;
                        } else {
                            padding = 0;
                        }
                    }
                } catch (Exception ignored) {
                }

                if(padding < 0) {
                    padding = 150;
                }
            } else if(posAlign == PrinterDriver.Justification.LEFT_WITH_PADDING) {
                printer.reportError(PrinterDriver.ErrorCode.INPUT_INVALID, "Missing padding");
                writeBytes(null);
                return this;
            }

            // Padding is computed against a 576-dot line and kept byte aligned
            switch(posAlign) {
                // LEFT discards any padding resolved above.
                case LEFT:
                    padding = 0;
                    break;
                // A 200-dot image gives (576-200)/2 = 188, rounded down to 184, which is 23 fill
                // bytes; a 384-dot image gives 96 unchanged.
                case CENTER:
                    padding = (576 - image.getWidth()) / 2;
                    if(padding % 8 != 0){
                        padding = (padding / 8) * 8;
                    }

                    break;
                case RIGHT:
                    padding = 576 - image.getWidth();
                    if(padding % 8 != 0){
                        padding = (padding / 8) * 8;
                    }

                    break;
                // An explicit padding is only rounded down to a multiple of 8, e.g. 150 becomes
                // 144.
                case LEFT_WITH_PADDING:
                    if(padding % 8 != 0){
                        padding = (padding / 8) * 8;
                    }

                    break;
                default:
                    if(padding % 8 != 0){
                        padding = (padding / 8) * 8;
                    }
            }

            int width = image.getWidth();
            int height = image.getHeight();
            // Only whole bytes of the width are sent. bInLine is width/8, so up to 7 rightmost
            // columns are dropped when the width is not a multiple of 8. For a 192-dot image with
            // padding 96: bInLine 24, fillLine 12, bOutLine 36, and each record is 40 bytes.
            int bInLine = width / 8;
            int fillLine = padding / 8;
            int bOutLine = bInLine + fillLine;
            // Sized for exactly what the loop writes per row: a marker byte, a length byte,
            // bOutLine bytes and two trailing bytes.
            byte[] graphicsLine = new byte[(bOutLine + 4) * height];
            byte[] bLine = new byte[bInLine];
            int[] bit = new int[8];
            int lineCounter = 0;

            rows:
            for(int i = 0; i < height; ++i) {
                for(int k = 0; k < bInLine; ++k) {
                    for(int j = 0; j < 8; ++j) {
                        // An int value of -1 is opaque white (0xFFFFFFFF) and is the only colour
                        // left blank. Any tint or any transparency becomes a dot.
                        if(image.getPixel(k * 8 + j, i) == -1) {
                            bit[j] = 0;
                        } else {
                            bit[j] = 1;
                        }
                    }

                    // Packs the eight pixels most significant bit first, so the leftmost pixel of
                    // each group is bit 7.
                    bLine[k] = (byte)(bit[0] * 128 + bit[1] * 64 + bit[2] * 32 + bit[3] * 16 + bit[4] * 8 + bit[5] * 4 + bit[6] * 2 + bit[7]);
                }

                // lineCounter always points at the last index written. The first row therefore
                // writes at 0 without advancing, and later rows pre-increment to continue right
                // after the previous record.
                if(i != 0) {
                    ++lineCounter;
                    graphicsLine[lineCounter] = 22;
                } else {
                    graphicsLine[lineCounter] = 22;
                }

                ++lineCounter;
                graphicsLine[lineCounter] = (byte)bOutLine;
                int i1 = 0;

                // Emits fillLine zero bytes, then the row data and the trailer, then moves the
                // outer loop on to the next row.
                while(true) {
                    if(i1 >= fillLine) {
                        for(int byteIndex = 0; byteIndex < bInLine; ++byteIndex) {
                            ++lineCounter;
                            graphicsLine[lineCounter] = bLine[byteIndex];
                        }

                        ++lineCounter;
                        graphicsLine[lineCounter] = 21;
                        ++lineCounter;
                        graphicsLine[lineCounter] = 1;
                        continue rows;
                    }

                    ++lineCounter;
                    graphicsLine[lineCounter] = 0;
                    ++i1;
                }
            }

            writeBytes(graphicsLine);
            return this;

        } else {
            byte[] graphicsLine;
            // The scaled width never exceeds 384, so the two encodings below always run.
            if(image.getWidth() > 384) {
                graphicsLine = null;
            } else {
                // First encoding: run-length encoded rows
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Holds one 0/1 entry per pixel in row-major order. The run-length pass fills it
                // and the band encoding reuses it.
                graphicsLine = new byte[image.getWidth() * image.getHeight()];
                int runLength = 0;

                for(int y = 0; y < image.getHeight(); y++) {
                    byte[] header = HexUtils.hexStringToBytes("1B2A43");

                    stream.write(header, 0, header.length);
                    // The width follows the row header as the low byte and then the high byte,
                    // e.g. 384 gives 128 then 1.
                    stream.write((byte)(image.getWidth() & 255));
                    stream.write((byte)(image.getWidth() >> 8 & 255));
                    // Runs alternate between light and dark and always start with light, so a row
                    // whose first pixel is dark begins with a zero-length light run. For a 4-pixel
                    // row of light, light, dark, dark, the bytes after the width are 2, 2, then
                    // 10.
                    byte lastBit = 0;
                    int x = 0;

                    while(true) {
                        if(x >= image.getWidth()) {
                            if(runLength > 0) {
                                stream.write((byte)runLength & 255);
                                runLength = 0;
                            }

                            stream.write(10);
                            break;
                        }

                        int pixel = image.getPixel(x, y);
                        // A pixel is dark when its alpha is at least 50 and the mean of its red,
                        // green and blue is below 150; opaque grey 0x808080 averages 128, so it
                        // prints.
                        if((pixel >> 24 & 255) >= 50 && ((pixel >> 16 & 255) + (pixel >> 8 & 255) + (pixel & 255)) / 3 < 150) {
                            graphicsLine[image.getWidth() * y + x] = 1;
                            if(lastBit != 1) {
                                stream.write((byte)runLength & 255);
                                runLength = 1;
                                lastBit = 1;
                            } else {
                                ++runLength;
                                // A run longer than 255 is split: 255 is written, then a
                                // zero-length run of the other colour, and counting goes on. For
                                // example, 300 dark pixels become 255, 0, 45.
                                if(runLength > 255) {
                                    stream.write('ÿ');
                                    stream.write(0);
                                    runLength -= 255;
                                }
                            }
                        } else {
                            graphicsLine[image.getWidth() * y + x] = 0;
                            if(lastBit != 0) {
                                stream.write((byte)runLength & 255);
                                runLength = 1;
                                lastBit = 0;
                            } else {
                                ++runLength;
                                if(runLength > 255) {
                                    stream.write('ÿ');
                                    stream.write(0);
                                    runLength -= 255;
                                }
                            }
                        }

                        ++x;
                    }
                }

                byte[] rleData = stream.toByteArray();

                // Second encoding: 8-dot vertical bands, one byte per column
                int packedSize = image.getWidth() * (int)Math.ceil((double)image.getHeight() / 8.0D);
                byte[] packed = new byte[packedSize];
                int bandCount = 0;

                for(int column = 0; column < image.getWidth(); ++column) {
                    for(int band = 0; band < (int)Math.ceil((double)image.getHeight() / 8.0D); ++band) {
                        for(int bitIndex = 0; bitIndex < 8; ++bitIndex) {
                            if(band * 8 + bitIndex < image.getHeight()) {
                                // Row band*8+bitIndex goes to bit 7-bitIndex, so the top row of
                                // each band is the most significant bit of the column byte.
                                packed[image.getWidth() * band + column] = (byte)(packed[image.getWidth() * band + column] | graphicsLine[image.getWidth() * (band * 8 + bitIndex) + column] << 7 - bitIndex);
                            }
                        }
                    }
                }

                // The stream is reused for the band output once the run-length bytes have been
                // copied out.
                stream.reset();
                bandCount = packedSize / image.getWidth();

                for(int band = 0; band < bandCount; ++band) {
                    byte[] bandHeader = HexUtils.hexStringToBytes("1B2A00");
                    stream.write(bandHeader, 0, bandHeader.length);
                    stream.write((byte)(image.getWidth() & 255));
                    stream.write((byte)(image.getWidth() >> 8 & 255));
                    byte[] bandRow = new byte[image.getWidth()];
                    System.arraycopy(packed, image.getWidth() * band, bandRow, 0, image.getWidth());
                    stream.write(bandRow, 0, image.getWidth());
                    stream.write(10);
                }

                byte[] bandData = stream.toByteArray();
                // Send whichever encoding is shorter
                if(rleData.length < bandData.length) {
                    graphicsLine = rleData;
                } else {
                    // Equal lengths also select the band encoding.
                    graphicsLine = bandData;
                }
            }

            writeBytes(graphicsLine);
            return this;
        }

    }

    /**
     * Puts two line feeds on each side of the 48-character '=' line, printed left-aligned, with
     * bold off, at normal size in FONT_C.
     */
    public ReceiptPrinter printEqualsLine(){
        feedLines();
        printText(equalsLine, 0, 0,1);
        feedLines();
        return this;
    }

    /**
     * Same layout as printEqualsLine, but with the 48-character dash line.
     */
    public ReceiptPrinter printDashLine(){
        feedLines();
        printText(dashLine, 0, 0,1);
        feedLines();
        return this;
    }

    /**
     * Writes the alignment, then bold, then size and font, and then the text. A bold value other
     * than 0 or 1, or a type outside 0 to 3, writes nothing and leaves the earlier setting in
     * force. The text is encoded with the platform default charset, and no line feed is added.
     */
    public ReceiptPrinter printText(@NonNull String textStr,int justification, int bold, int type){
        this.setAlignment(justification);
        switch (bold){
            case 1: writeBytes(ReceiptPrinter.BOLD_ON); break;
            case 0: writeBytes(ReceiptPrinter.BOLD_OFF); break;
        }
        switch (type){
            case 0:
                writeBytes(ReceiptPrinter.NORMAL_SIZE);
                writeBytes(ReceiptPrinter.FONT_A);
                break;
            case 1:
                writeBytes(ReceiptPrinter.NORMAL_SIZE);
                writeBytes(ReceiptPrinter.FONT_C);
                break;
            case 2:
                writeBytes(ReceiptPrinter.DOUBLE_SIZE);
                writeBytes(ReceiptPrinter.FONT_B);
                break;
            case 3:
                writeBytes(ReceiptPrinter.DOUBLE_SIZE);
                writeBytes(ReceiptPrinter.FONT_D);
                break;
        }
        writeBytes(textStr.getBytes());
        return this;
    }

    /**
     * Catches any failure of the write, logs its message and reports it to CrashReporter, then
     * returns normally so a builder chain keeps going.
     */
    public final void writeBytes(byte[] data){
        try {
            buffer.write(data);
        }catch (Exception e){
            Logger2.instance.log("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
    }

}
