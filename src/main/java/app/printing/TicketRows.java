/*
 * Appends a resolved string resource and a separator to a builder for BbposPrinter column
 * headings; needs the printer's activity.
 */
package app.printing;

public final class TicketRows {
    public static void appendLabel(BbposPrinter bbposPrinter,
                                   int feed,
                                   StringBuilder stringBuilder,
                                   String value) {
        stringBuilder.append(bbposPrinter.getActivity().getString(feed)).append(value);
    }
}
