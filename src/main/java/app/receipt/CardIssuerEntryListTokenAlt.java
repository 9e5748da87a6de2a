/*
 * Gson type token with the same generic type, List<TrxSummaryTicketCardIssuerEntry>, so parsed
 * lists keep their card issuer element type.
 */
package app.receipt;

import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CardIssuerEntryListTokenAlt extends TypeToken<List<TrxSummaryTicketCardIssuerEntry>> {
}
