/*
 * Drives a Zebra ZQ110 over Bluetooth by turning each print request into a background TimerTask
 * that writes either a transaction receipt or a transaction summary report through a
 * MessageEncoder. saveLastPrinter records the chosen device and, if it is valid, posts a
 * TaskRunnable2 after 200 ms. onTicketPrinted builds a ZebraZq110ReportTask and schedules it. The
 * task's run branches on mode: 1 prints a receipt, 3 prints a summary, and anything else reports
 * an error. reportTask and receiptWriter are shared between the running task and purgeTimer, which
 * cancels the task and releases the encoder.
 */
package app.printing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.TaskRunnable2;
import app.printer.BluetoothPrinter;
import app.printer.PrintPresenter;
import app.receipt.CardIssuerEntryListTokenAlt;
import app.receipt.PaymentTypeEntryListTokenAlt;
import app.receipt.ReceiptFormatter;
import app.receipt.ReceiptFormatter2;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class ZebraZq110Printer extends BluetoothPrinter {

    /**
     * Holds only the most recently scheduled task, which is the one purgeTimer cancels.
     */
    public ZebraZq110ReportTask reportTask;
    /**
     * Every line of a receipt or report goes through this single encoder, and the encoder is
     * released in purgeTimer.
     */
    public MessageEncoder receiptWriter;

    /**
     * Instantiates a new instance of this printer class.
     * @param activity Contextual activity
     * @param listener Event listener
     */
    public ZebraZq110Printer(@NonNull Activity activity, @Nullable PrintPresenter listener) {
        super(activity, listener);
        // The encoder is built from the same handler the base class uses for status posts, with
        // null as its third argument.
        this.receiptWriter = new MessageEncoder(activity, handler, null);
    }

    /**
     * Persists the reference of an existing printer to the device's memory.
     * @param printer_name Printer's assigned name.
     */
    @Override
    public void saveLastPrinter(@Nullable String printer_name) {

        // The handler's printer name is set before the base class persists the name, so status
        // messages sent from here on carry the resolved device name.
        handler.printerName = getDeviceName(printer_name);
        sendStatus(1, 2);
        super.saveLastPrinter(printer_name);

        // Check the printer support.
        if (isValidPrinter(printer_name)) {
            // Print shortly after the printer reference was saved
            handler.postDelayed(new TaskRunnable2(this, printer_name), 200);
        } else {
            // Show error screen.
            sendStatus(7, 0);
        }
    }
    
    // Stop some background tasks that are still working
    @Override
    public void purgeTimer() {
        super.purgeTimer();

        // Cancel report tasks
        if (reportTask != null) {
            try {
                // Any exception from cancel is swallowed so that the field is still cleared and
                // the encoder below is still released.
                reportTask.cancel();
            } catch (Exception e) {
            }

            reportTask = null;
        }

        if (receiptWriter != null) {
            // receiptWriter is released but kept in the field.
            receiptWriter.release();
        }
    }


    /**
     * Schedules the background print task for a request.
     * @param request Transaction request data.
     * @param deviceType Device type code
     * @param mode Printing mode
     */
    @Override
    public void onTicketPrinted(@NonNull PrintRequest request, int deviceType, int mode) {
        super.onTicketPrinted(request, deviceType, mode);
        // Replaces any earlier task reference without cancelling it, so purgeTimer can reach only
        // this newest task.
        reportTask = new ZebraZq110ReportTask(request, deviceType, mode);
        scheduleTask(reportTask);
    }

    /**
     * Retrieves the printer name
     * @return Name of the printer
     */
    @Override
    public String getPrinterName() {
        return "ZebraZQ110";
    }

    /**
     * Handles the printing process in background.
     */
    public class ZebraZq110ReportTask extends TimerTask {
        public PrintRequest job;
        public int deviceType;
        /**
         * Mode 1 prints a transaction ticket and mode 3 a summary report; run treats any other
         * value, or mode 3 without a summary, as an error.
         */
        public int mode;

        public ZebraZq110ReportTask(@NonNull PrintRequest request, int deviceType, int mode) {
            this.job = request;
            this.deviceType = deviceType;
            this.mode = mode;
        }

        @Override
        public void run() {
            // For mode 1, device types 1 and 2 print; any other device type shows the
            // not-supported string instead of printing.
            if (mode == 1) {
                // Print transaction ticket
                if (deviceType == 2 || deviceType == 1) {
                    if (job.response != null) {
                        // Serializing the response to JSON and reading it back with Gson gives a
                        // generic String-to-Object map for ReceiptFormatter; Gson reads JSON
                        // numbers in such a map as Double.
                        Map<String, Object> responseMap = gson.fromJson(
                                gson.toJson(job.response),
                                new TypeToken<Map<String, Object>>() {}.getType()
                        );

                        // A response takes priority over job.receipt, and only one of the two
                        // formatters runs; false is passed as the second argument in both calls.
                        ReceiptFormatter.printReceipt(responseMap ,false,
                                receiptWriter, job.signature);

                    } else if (job.receipt != null) {
                        ReceiptFormatter2.printReceipt(job.receipt,false,
                                receiptWriter, job.signature);
                    }

                    // Status 8 is sent after either formatter branch and also when both response
                    // and receipt are null.
                    sendStatus(8, 0);
                } else {
                    // Only device types 1 and 2 are supported.
                    showError(R.string.print_reports_not_supported_zq);
                }
            } else if (mode == 3 && job.summary != null) {
                // Print summary report

                // Preparing the Transaction Summary Ticket data in order to be printed
                if (deviceType == 2 || deviceType == 1) {
                    String deviceSerial = job.deviceSerial;
                    String merchantId = job.merchantId;
                    String deviceName = job.summary.getDeviceName();
                    String commerceName = job.summary.getCommerceName();
                    // The totals are turned into strings here and parsed back with
                    // Integer.parseInt below, so they must be whole numbers within int range.
                    String totalOfTransactions = String.valueOf(job.summary.getTotalOfTransactions());
                    String totalOfRefunds = String.valueOf(job.summary.getTotalOfRefunds());
                    // String concatenation gives the plain Java text of each amount, for example
                    // 12.5 becomes "12.5", with no currency sign or fixed decimals.
                    String subtotalAmount = "" + job.summary.getAmountSubTotal();
                    String tipAmount = "" + job.summary.getAmountTip();
                    String totalAmount = "" + job.summary.getTotalAmount();

                    //CardIssuer JSON
                    String cardIssuerJson = (new Gson()).toJson(job.summary.getCardIssuer());

                    //PaymentType JSON
                    String paymentTypeJson = (new Gson()).toJson(job.summary.getPaymentType());

                    //Settlement of transactions and refunds
                    String transactionSettlementText = (Integer.parseInt(totalOfTransactions) == 1 ? "transaccion" : "transacciones");
                    // The word is chosen by exact count: 1 gives "1 transaccion", while 0 or 3
                    // give the plural, for example "3 transacciones, 0 devoluciones".
                    String refundSettlementText = (Integer.parseInt(totalOfRefunds) == 1 ? "devolucion" : "devoluciones");

                    // Section titles pass 16 as the third encoder argument, and data lines such as
                    // the serial and merchant id pass 0.
                    receiptWriter.encodeMessage("REPORTE DE TRANSACCIONES\n\n",0,16,0,false);
                    receiptWriter.encodeMessage(ReceiptFormatter2.toPrintable(deviceName) +"\n",0,16,0,false);
                    receiptWriter.encodeMessage(ReceiptFormatter2.toPrintable(commerceName) +"\n",0,0,0,false);
                    // Concatenating with "" turns a null serial or merchant id into the text
                    // "null" instead of throwing.
                    receiptWriter.encodeMessage(deviceSerial + "",0,0,0,false);
                    receiptWriter.encodeMessage(merchantId + "",0,0,0,false);
                    receiptWriter.encodeMessage("" + totalOfTransactions + " " + transactionSettlementText + ", " + totalOfRefunds + " " + refundSettlementText + "\n\n",0,0,0,false);
                    receiptWriter.encodeMessage("",1,0,0,false);
                    // Receipt body
                    receiptWriter.encodeMessage("TOTAL\n\n",0,16,0,false);
                    // The column header and the amounts line are kept in the same order, subtotal,
                    // tip and total, three spaces apart.
                    receiptWriter.encodeMessage("Subtotal   Propina   Total\n",1,16,0,false);
                    receiptWriter.encodeMessage(subtotalAmount + "   " + tipAmount + "   " + totalAmount + "\n\n",1,0,0,false);

                    // Blank space
                    receiptWriter.encodeMessage("",1,0,0,false);

                    // Settlement per card issuer
                    receiptWriter.encodeMessage("DESGLOSE POR EMISOR\n\n",0,16,0,false);
                    receiptWriter.encodeMessage("Emisor   Transacciones   Total\n",1,16,0,false);
                    // The card issuer list is read back from its own JSON as
                    // TrxSummaryTicketCardIssuerEntry objects and stored on the summary, so the
                    // loop below works with entries of that type.
                    Gson gsonCardIssuer = new Gson();

                    // Generating the card issuer entries
                    List<TrxSummaryTicketCardIssuerEntry> cardIssuerEntries = gsonCardIssuer.fromJson(cardIssuerJson,
                            new CardIssuerEntryListTokenAlt().getType());
                    job.summary.setCardIssuer(cardIssuerEntries);

                    // Each issuer prints as one line, for example an issuer "VISA" with 4
                    // transactions totalling 250.0 prints as "VISA     4     $250.0".
                    for (TrxSummaryTicketCardIssuerEntry cardIssuerEntry : job.summary.getCardIssuer()) {
                        String cardIssuer = cardIssuerEntry.getCardIssuer();
                        String transactions = String.valueOf(cardIssuerEntry.getTotalOfTransactions());
                        String total = String.valueOf(cardIssuerEntry.getTotalAmount());

                        // Printing the card issuer entries, transactions and total
                        receiptWriter.encodeMessage(ReceiptFormatter2.toPrintable(cardIssuer) + "     " + transactions + "     $" + total + "\n",1,0,0,false);
                    }

                    // Blank space
                    receiptWriter.encodeMessage("",1,0,0,false);

                    // Grand total
                    receiptWriter.encodeMessage("Total" + "     " + totalOfTransactions + "     " + totalAmount + "\n\n",1,16,0,false);

                    // Blank space
                    receiptWriter.encodeMessage("",1,0,0,false);

                    // Settlement per type of card
                    receiptWriter.encodeMessage("DESGLOSE POR TIPO\n\n",0,16,0,false);
                    receiptWriter.encodeMessage("Tarjeta   Transacciones   Total\n",1,16,0,false);
                    // Payment types go through the same JSON round trip into
                    // TrxSummaryTicketPaymentTypeEntry objects and are stored back on the summary
                    // before the loop.
                    Gson gsonPaymentType = new Gson();

                    // Generating the payment type entries
                    List<TrxSummaryTicketPaymentTypeEntry> paymentTypeEntries = gsonPaymentType.fromJson(paymentTypeJson,
                            new PaymentTypeEntryListTokenAlt().getType());
                    job.summary.setPaymentType(paymentTypeEntries);
                    for (TrxSummaryTicketPaymentTypeEntry paymentTypeEntry : job.summary.getPaymentType()) {
                        String paymentType = paymentTypeEntry.getPaymentType();
                        String transactions = String.valueOf(paymentTypeEntry.getTotalOfTransactions());
                        String total = String.valueOf(paymentTypeEntry.getTotalAmount());

                        receiptWriter.encodeMessage(ReceiptFormatter2.toPrintable(paymentType) + "     " + transactions + "     $" + total + "\n",1,0,0,false);
                    }

                    // Blank space
                    receiptWriter.encodeMessage("",1,0,0,false);

                    // Grand total
                    receiptWriter.encodeMessage("Total" + "     " + totalOfTransactions + "     " + totalAmount + "\n\n",1,16,0,false);

                    // The summary path ends with this call once every line has been encoded, while
                    // the receipt path leaves output to the formatter classes.
                    receiptWriter.printBuffer(2, true);

                    // Done
                    sendStatus(8, 0);
                } else {
                    // Only device types 1 and 2 are supported.
                    showError(R.string.print_reports_not_supported_zq);
                }
            } else {
                // Something went wrong and we cannot continue

                // Show error screen
                sendStatus(7, 0);

                // Show error message
                if (getActivity() != null)
                    showMessage(String.format(getActivity().getString(R.string.print_reports_error),
                            getActivity().getString(R.string.printer_zebra_110)));
            }
        }
    }
}
