/*
 * Gson type token with the same List<TrxSummaryTicketPaymentTypeEntry> type, so deserialized
 * payment type lists keep their element type.
 */
package app.receipt;

import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PaymentTypeEntryListTokenAlt extends TypeToken<List<TrxSummaryTicketPaymentTypeEntry>> {
}
