/*
 * Gson type token that carries List<TrxSummaryTicketPaymentTypeEntry>, letting a JSON array
 * deserialize into typed payment type entries.
 */
package app.receipt;

import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PaymentTypeEntryListToken extends TypeToken<List<TrxSummaryTicketPaymentTypeEntry>> {
}
