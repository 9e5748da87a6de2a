package app.scan;

/**
 * What the barcode scanner read: the code's text (null when cancelled) and its format.
 */
public final class ScanResult {
    public final Object contents;
    public final String formatName;

    public ScanResult(Object contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }
}
