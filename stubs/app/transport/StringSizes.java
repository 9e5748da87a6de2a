// Stand-in for the build's string-size helper: the capacity of a builder that holds the text plus
// extra characters.
package app.transport;

public final class StringSizes {
    private StringSizes() {
    }

    public static int capacity(String text, int extra) {
        return text.length() + extra;
    }
}
