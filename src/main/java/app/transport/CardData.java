package app.transport;

/**
 * What the Sunmi reader told about the card of the current sale: its number, kind, track 2, the PIN
 * type chosen on the pad and the KSN of the key the data was encrypted with.
 */
public final class CardData {
    public String cardNo;
    public String track2;
    public int cardType;
    public int pinType;
    public String ksn;
}
