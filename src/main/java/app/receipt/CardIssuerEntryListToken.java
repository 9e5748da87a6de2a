/*
 * Gson type token that carries the full generic type List<TrxSummaryTicketCardIssuerEntry>, so
 * deserialization keeps the element type.
 */
package app.receipt;

import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CardIssuerEntryListToken extends TypeToken<List<TrxSummaryTicketCardIssuerEntry>> {
}
