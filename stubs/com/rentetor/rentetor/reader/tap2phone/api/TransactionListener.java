// Part of the stand-in for the tap-to-phone kit (not served by any registry): what a contactless
// transaction reports. onOutcome gets the card's online data (hex TLV, with the amount as tag 9F02) when a
// card was read, or null and the reason when none was.
package com.rentetor.rentetor.reader.tap2phone.api;

public interface TransactionListener {
    void onOutcome(String tlv, String failure);
}
