/*
 * Gson type token for a list of card issuer entries; the constructor's task argument goes unused.
 */
package app.printing;

import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CardIssuerListType extends TypeToken<List<TrxSummaryTicketCardIssuerEntry>> {
    public CardIssuerListType(BbposPrinter.TicketPrintTask task) {
    }
}
