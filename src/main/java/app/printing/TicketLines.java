package app.printing;

public final class TicketLines {
    // Prints the text followed by a line feed and returns a fresh builder for the next line
    public static StringBuilder printLine(app.receipt.ReceiptPrinter arc,
                                          String value,
                                          int tipus,
                                          int tipus2,
                                          int tipus3) {
        arc.printText(value, tipus, tipus2, tipus3);
        arc.feedLines();
        return new StringBuilder();
    }
}
