/*
 * Gson type token for a list of payment type entries; the constructor's task argument goes unused.
 */
package app.printing;

import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PaymentTypeListType extends TypeToken<List<TrxSummaryTicketPaymentTypeEntry>> {
    public PaymentTypeListType(BbposPrinter.TicketPrintTask task) {
    }
}
