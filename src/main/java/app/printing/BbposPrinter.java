/*
 * Drives a Bluetooth receipt printer through the shared PrinterDriver, turning payment records and
 * transaction summaries into printer byte streams. Construction reuses the single static driver
 * instance, creating it only on first use, and installs this object's callback as its listener.
 * onTicketPrinted wraps the request in a TicketPrintTask, keeps it in printTask and schedules it.
 * The task's run picks a payment ticket (mode 1) or a summary ticket (mode 3), lays out lines in a
 * ReceiptPrinter buffer, and hands the whole buffer to the driver in one print call. purgeTimer
 * tears down both the link and any pending task.
 */
package app.printing;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.CrashReporter;
import app.callbacks.TaskRunnable2;
import logging.Logger2;
import app.printer.BluetoothPrinter;
import app.printer.PrintPresenter;
import app.receipt.ReceiptPrinter;
import app.receipt.TicketDateFormatter;
import app.util2.StringUtils;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.rentetor.rentetor.model.web.responses.UserInfo;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.TimerTask;

import printer2.PrinterDriver;

public class BbposPrinter extends BluetoothPrinter {

    /**
     * Taken from the static PrinterDriver.instance, so every BbposPrinter shares the same driver,
     * and handleLinkLost in purgeTimer acts on that shared object.
     */
    public final PrinterDriver driver;

    /**
     * Passed in at construction; printPaymentTicket reads its ready flag to choose between the
     * cardholder copy label and the merchant original label.
     */
    public final PrintPresenter config;

    /**
     * The most recently scheduled task, kept so purgeTimer can cancel it; each onTicketPrinted
     * call replaces it.
     */
    public TicketPrintTask printTask;

    /**
     * Listener handed to the shared driver, carrying a reference to the enclosing printer in its
     * printer field.
     */
    public class BbposCallback implements PrinterDriver.PrinterListener {
        public final BbposPrinter printer = BbposPrinter.this;
    }

    public BbposPrinter(@NonNull Activity activity,
                        @Nullable PrintPresenter config) {
        super(activity, config);

        BbposCallback cbk = new BbposCallback();

        if (activity != null) {
            activity.toString();
        }
        // The first printer built creates the shared driver and needs a non-null activity for it.
        // Later printers only swap the static listener to their own callback, so the newest
        // printer's callback is the one registered.
        if (PrinterDriver.instance == null) {
            if (activity == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            PrinterDriver.instance = new PrinterDriver(activity, cbk);
        } else {
            PrinterDriver.listener = cbk;
        }
        // Points at the shared instance whether it was just created or already existed.
        driver = PrinterDriver.instance;

        this.config = config;
    }

    /**
     * Records the chosen device name, reports a status, persists the choice through the
     * superclass, then looks up the Bluetooth device. When the device is found, a TaskRunnable2 is
     * posted 200 ms later. Status 7,0 is reported both for an invalid name and for a name with no
     * device behind it.
     */
    @Override
    public void saveLastPrinter(@Nullable String name) {
        handler.printerName = getDeviceName(name);

        sendStatus(1, 2);

        super.saveLastPrinter(name);

        if (isValidPrinter(name)) {
            BluetoothDevice bph = getRemoteDevice(name);
            if (bph != null) {
                handler.postDelayed(new TaskRunnable2(this, bph), 200L);
            } else {
                sendStatus(7, 0);
            }
        } else {
            sendStatus(7, 0);
        }
    }

    /**
     * Besides the base cleanup, tells the driver the link is lost and cancels the pending task.
     * Exceptions from either step are swallowed so cleanup always reaches the end, and printTask
     * is cleared so the next schedule starts fresh.
     */
    @Override
    public void purgeTimer() {
        super.purgeTimer();

        // cancel anything related to the bluetooth communication
        if (driver != null) {
            try {
                driver.handleLinkLost();
            } catch (Exception ignored) {
            }
        }

        if (printTask != null) {
            try {
                printTask.cancel();
            } catch (Exception ignored) {
            }
            printTask = null;
        }
    }

    /**
     * The kind argument is ignored and 3 is used for both the superclass call and the task; 3 is
     * the only kind run() accepts. The task is stored before scheduling so purgeTimer can reach
     * it.
     */
    @Override
    public void onTicketPrinted(@NonNull PrintRequest data, int kind, int forPrint) {
        super.onTicketPrinted(data, 3, forPrint);

        scheduleTask(printTask = new TicketPrintTask(data, 3, forPrint));
    }

    @Override
    public String getPrinterName() {
        return "Bbpos";
    }

    /**
     * Timer job that formats one print request and sends it; data, kind and mode are set at
     * construction and select the layout in run().
     */
    public class TicketPrintTask extends TimerTask {

        public PrintRequest data;

        public int kind;

        /**
         * 1 prints a payment ticket and 3 prints a transaction summary; any other value ends in
         * the error status and message at the bottom of run().
         */
        public int mode;

        public TicketPrintTask(@NonNull PrintRequest data, int kind, int mode) {
            this.data = data;
            this.kind = kind;
            this.mode = mode;
        }

        /**
         * Empty text and the literal text "null" come back unchanged; all other text goes through
         * the replacement chain below before being printed.
         */
        public final String cleanText(@NonNull String text) {
            if (!text.isEmpty() && !"null".equals(text)) {
                return text.replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "")
                        .replace("", "");
            }
            return text;
        }

        /**
         * Maps null and the literal text "null" to an empty string, so absent fields print as
         * blanks rather than as the word null.
         */
        public final @NonNull String orEmpty(@Nullable String value) {
            if (value == null || "null".equals(value))
                return "";
            return value;
        }

        /**
         * Needs at least 15 positional fields in the order unpacked below, and prints nothing at
         * all when given fewer; both callers in run() pass exactly 15.
         */
        public final void printPaymentTicket(@NonNull String... texts) {
            if (texts.length < 15)
                return;
            ReceiptPrinter arc = new ReceiptPrinter();
            /* Encabezado */
            Bitmap nBip;
            // The header image is the stored profile image file, or the bundled default drawable
            // when the stored path is blank. Without a context the header is skipped and the
            // ticket starts with the merchant name.
            if (getContext() != null) {
                if (RenteTorPreferences.getProfileImage(getContext()).trim().length() == 0) {
                    nBip = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.default_profile);
                } else {
                    nBip = BitmapFactory.decodeFile(RenteTorPreferences.getProfileImage(getContext()));
                }
                arc.setAlignment(1);
                arc.printBitmap(nBip, driver, 2);
                arc.feedLines();
            }
            // Index order is the contract with run(): 0 formatted total, 1 app id, 2 ARQC, 3 legal
            // name, 4 and 5 address lines, 6 masked card, 7 scheme, 8 state, 9 authorization, 10
            // transaction id, 11 date, 12 business name, 13 affiliation, 14 capture mode.
            String amount = texts[0],
                    imei = texts[1],
                    aid = texts[2],
                    name = texts[3],
                    x = texts[4], //address 1
                    y = texts[5], //address 2
                    card_num = texts[6],
                    scheme = texts[7];
            String state = texts[8];
            String autorization = texts[9],
                    trid = texts[10],
                    trDate = texts[11],
                    bName = texts[12],
                    fiid = texts[13],
                    captura = texts[14];

            // The amount arrives already formatted and is inserted as-is, e.g. "115.50" becomes
            // "Total 115.50 MXN".
            String card_appl = String.format("Total %s MXN", amount);
            /* Cuerpo */
            arc.printText(name, 1, 1, 3);
            arc.feedLines();
            arc.printText(x, 0, 0, 2);
            arc.printText(y, 0, 0, 2);
            arc.printDashLine();
            arc.printText("Tarjeta ", 0, 0, 2);
            arc.printText(card_num, 2, 1, 2);
            arc.feedLines();
            arc.printText(scheme, 0, 0, 2);
            arc.feedLines();
            arc.printText(String.format("%s", state), 1, 1, 2);
            arc.feedLines();
            arc.printText("Autorizacion:  " + autorization, 0, 0, 2);
            arc.feedLines();
            arc.printText("Transaccion:  " + trid, 0, 0, 2);
            arc.printEqualsLine();
            arc.feedLines();
            arc.printText(card_appl, 1, 1, 2);
            arc.printEqualsLine();
            // Because printLine has already printed the aid value and returned an empty builder,
            // the outer printText prints only the imei value, on the following line.
            arc.printText("" +
                    TicketLines.printLine(arc, "" + aid, 0, 0, 1)
                    .append("").append(imei), 0, 0, 1);
            arc.feedLines();
            arc.printText(trDate, 1, 1, 2);
            arc.printDashLine();
            // Verification text is chosen in order: contactless capture first, then data.type 1 as
            // PIN, then the signature bitmap when one exists, otherwise a digital-signature
            // notice.
            if (captura.equalsIgnoreCase("nfc")) {
                arc.printText("AUTORIZADO MEDIANTE CONTACTLESS", 1, 1, 2);
                arc.feedLines();
                arc.printText("FIRMA DIGITAL", 1, 0, 3);
                arc.feedLines();
            } else if (data.type == 1) {
                arc.printText("AUTORIZADO MEDIANTE PIN", 1, 1, 2);
                arc.feedLines();
                arc.printText("FIRMA DIGITAL", 1, 0, 3);
                arc.feedLines();
            } else {
                if (data.signature == null) {
                    arc.printText("AUTORIZADO CON", 1, 1, 2);
                    arc.feedLines();
                    arc.printText("FIRMA DIGITAL", 1, 0, 3);
                    arc.feedLines();
                } else {
                    /* Firma */
                    arc.setAlignment(1);
                    arc.printBitmap(data.signature, driver, 1);
                    arc.feedLines();
                }
            }
            // Same pattern as above: the fixed phrase prints on one line, and the business name
            // alone prints on the next.
            arc.printText(TicketLines.printLine(arc, "Transaccion realizada a traves de: ", 1, 0, 2)
                    .append("").append(bName).toString(), 1, 1, 2);
            arc.feedLines();
            arc.printText("Afiliacion: " + fiid, 1, 0, 2);
            arc.feedLines();
            arc.feedLines();
            // A ready presenter marks this print as the cardholder copy; otherwise it is the
            // merchant original.
            if (config.ready) {
                arc.printText("COPIA - TARJETAHABIENTE", 1, 0, 2);
            } else {
                arc.printText("ORIGINAL - NEGOCIO", 1, 0, 2);
            }
            arc.feedLines();
            arc.feedLines();
            arc.feedLines();
            // The peripheral-off command is appended last, so it reaches the driver only after all
            // the ticket content in the same buffer.
            arc.writeBytes(ReceiptPrinter.PERIPHERAL_OFF);

            // The whole ticket goes out in a single driver.print call.
            sendBytes(arc.buffer.toByteArray());
        }

        /**
         * Does nothing without a driver. Print failures are logged and sent to the crash reporter
         * but are not rethrown, so run() ends normally either way.
         */
        public final void sendBytes(byte[] bytes) {
            if (driver == null)
                return;
            try {
                driver.print(bytes);
            } catch (Exception er) {
                Logger2.logInstance.error("Error! %s", er.getMessage());
                CrashReporter.logException(er);
            }
        }

        /**
         * Runs when the timer fires. Each successful branch returns right after sending. Mode 1
         * with neither response nor receipt data, and any mode other than 1 or 3, fall through to
         * the error status and message at the end.
         */
        @Override
        public void run() {
            if (mode == 1) {
                // Tasks made by onTicketPrinted always carry kind 3, so this guard only rejects
                // tasks built with another kind.
                if (kind != 3) {

                    showError(R.string.print_lang_not_supported);

                    return;
                }

                // Response fields take priority over receipt data when both are present.
                if (null != data.response) {
                    BigDecimal tranMonto = data.response.getTranMonto();
                    BigDecimal tranPropina = BigDecimal.ZERO;
                    if (data.response.getTranPropina() != null) {
                        tranPropina = data.response.getTranPropina();
                    }
                    // The tip is added only when the refund flag is present and not 1. For
                    // example, amount 100, tip 15.5 and flag 0 give 115.50, while flag 1 or a
                    // missing flag leaves 100.00.
                    BigDecimal tranTotal = tranMonto;
                    if (null != data.response.getTranDevolucion()
                            && data.response.getTranDevolucion().intValue() != 1) {
                        tranTotal = tranTotal.add(tranPropina);
                    }
                    // HALF_UP to two places before formatting, so 10.125 becomes 10.13.
                    tranTotal = tranTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    String formatted = StringUtils.formatCurrency(tranTotal.toString());
                    String tranIdApp = orEmpty(data.response.getTranAppId());
                    String tranArqc = orEmpty(data.response.getTranArqc());

                    String street = data.response.getUsuaCalle() + " " + data.response.getUsuaNumeroExterior() + " " +
                            data.response.getUsuaNumeroInterior();
                    String city = data.response.getUsuaMunicipio() + ", " + data.response.getUsuaEstado();
                    String cardNo = StringUtils.maskCardNumber(data.response.getTranT2m());
                    // State is APROBADA unless the refund flag equals 1; a missing flag also
                    // counts as approved.
                    printPaymentTicket(
                        formatted,
                        tranIdApp,
                        tranArqc,
                        orEmpty(data.response.getUsuaRazonSocial()), //name
                        street, //address 1
                        city, //address 2
                        cardNo,
                        data.response.getTranTipotarjeta(), //scheme
                        null == data.response.getTranDevolucion()
                                || data.response.getTranDevolucion().intValue() != 1 ? "APROBADA" : "DEVOLUCION", //state
                        data.response.getRespAutorizacion(), //Autorizacion
                        data.response.getTranIdTransaccion(), //transaccion
                        TicketDateFormatter.format(data.response.getTranFechaHora()), //date
                        orEmpty(data.response.getUsuaNombreComercial()), //bName
                        orEmpty(data.response.getRespAfiliacion()), //fiid
                        data.response.getTranCaptura()
                    );
                    return;
                }
                // Receipt path: the tip is always added when present, with no refund check. The
                // ARQC is masked before printing, and a missing ARQC prints as blank.
                if (null != data.receipt) {
                    BPTransaction tran = data.receipt.getTransaction();
                    BigDecimal tranMonto = tran.getAmount();
                    BigDecimal tranPropina = BigDecimal.ZERO;
                    if (tran.getTip() != null) {
                        tranPropina = tran.getTip();
                    }
                    BigDecimal tranTotal = tranMonto;
                    tranTotal = tranTotal.add(tranPropina);
                    tranTotal = tranTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    String formatted = StringUtils.formatCurrency(tranTotal.toString());
                    String tranIdApp = orEmpty(tran.getAppID());
                    String tranArqc = tran.getArqc();
                    if (tranArqc != null) {
                        tranArqc = StringUtils.maskCardLast4(tranArqc);
                    } else {
                        tranArqc = "";
                    }

                    UserInfo user = data.receipt.getUser();

                    String street = user.getStreet() + " " + user.getAddressExtNo() + " " +
                            user.getAddressIntNo() + " ";
                    String city = user.getCity() + ", " + user.getState();
                    String cardNo = StringUtils.maskCardNumber(tran.getMaskedPAN());
                    String scheme = tran.getCardIssuer();
                    String state = tran.isRefund() ? "DEVOLUCION" : "APROBADA";
                    String autorizacion = orEmpty(tran.getAuthorization());
                    // If getId yields null, String.valueOf gives "null", which orEmpty turns into
                    // an empty transaction id.
                    String transaccion = orEmpty(String.valueOf(tran.getId()));
                    String tranDate = TicketDateFormatter.format(tran.getTimestamp()); //fecha
                    printPaymentTicket(
                        formatted,
                        tranIdApp,
                        tranArqc,
                        orEmpty(user.getLegalName()), //name
                        street,     //address 1
                        city,       //address 2
                        cardNo,
                        scheme,
                        state,
                        autorizacion,
                        transaccion,
                        tranDate,
                        orEmpty(user.getMerchantName()), //bName
                        orEmpty(tran.getFiid()), //fiid
                        tran.getCaptureMode()
                    );
                    return;
                }
            } else if (mode == 3) {
                TrxSummaryTicketModel summary = data.summary;
                // Summary mode needs both a summary object and kind 3; otherwise it shows the
                // unsupported-language error and stops without printing.
                if (kind != 3 || null == summary) {
                    showError(R.string.print_lang_not_supported);
                    return;
                }
                String deviceName = summary.getDeviceName();
                String commerceName = summary.getCommerceName();
                String deviceSerial = data.deviceSerial;
                String merchantId = data.merchantId;
                String totalTrxs = String.valueOf(summary.getTotalOfTransactions());
                String totalRefunds = String.valueOf(summary.getTotalOfRefunds());
                String totalAmountWOTips = "" + summary.getAmountSubTotal();
                String totalAmountTips = "" + summary.getAmountTip();
                String charge = "" + summary.getTotalAmount();
                // The issuer and payment-type lists are serialized to JSON here and parsed back
                // below into summary_details. The printed rows come from those parsed copies, not
                // from the original list objects.
                String cardIssuerJSON = new Gson().toJson(summary.getCardIssuer());
                String paymentTypeJSON = new Gson().toJson(summary.getPaymentType());
                // Positions used below: 0 device name, 1 commerce name, 2 serial, 3 merchant id, 4
                // transaction count, 5 refund count, 6 subtotal, 7 tips, 8 total, 9 issuer JSON,
                // 10 payment-type JSON.
                String[] arg = {
                        deviceName,
                        commerceName,
                        deviceSerial,
                        merchantId,
                        totalTrxs,
                        totalRefunds,
                        totalAmountWOTips,
                        totalAmountTips,
                        charge,
                        cardIssuerJSON,
                        paymentTypeJSON
                };
                ReceiptPrinter arc = new ReceiptPrinter();
                // Without an activity no labels can be resolved, so the body is skipped and only
                // the trailing feeds and peripheral-off command are sent.
                if (getActivity() != null) {
                    String title = getActivity().getString(R.string.title_ticket_header_caps);
                    // A count of exactly 1 picks the singular label, passed through cleanText, and
                    // any other count picks the plural; so 1 gives the singular label while 0 or 3
                    // give the plural.
                    String transactionLabel = Integer.parseInt(arg[4]) == 1 ?
                            cleanText(getActivity().getString(R.string.text_transaction_label)) :
                            getActivity().getString(R.string.text_transactions_label);
                    String refundLabel = Integer.parseInt(arg[5]) == 1 ?
                            cleanText(getActivity().getString(R.string.text_refund_label)) :
                            getActivity().getString(R.string.text_refunds_label);
                    TrxSummaryTicketModel summary_details = new TrxSummaryTicketModel();
                    /* Cuerpo */
                    arc.printText(title, 0, 1, 2);
                    arc.feedLines();
                    arc.printText(cleanText(arg[0]), 0, 1, 2);
                    arc.feedLines();
                    // The nested printLine calls print commerce name, device serial and merchant
                    // id on three separate lines and leave b empty. The counts then go on one
                    // line, e.g. "5 <transactions label>, 1 <refund label>".
                    StringBuilder b = TicketLines.printLine(arc,
                            TicketLines.printLine(arc,
                                    TicketLines.printLine(arc, cleanText(arg[1]), 0, 0, 2)
                                            .append(arg[2]).append("").toString(),
                                    0, 0, 2)
                                    .append(arg[3]).append("").toString(),
                            0, 0, 2);
                    b.append(arg[4]).append(" ").append(transactionLabel).append(", ");
                    arc.printText(b.append(arg[5]).append(" ").append(refundLabel).toString(), 0, 0, 2);
                    arc.printEqualsLine();
                    arc.feedLines();
                    // Prints the totals header, then a row of subtotal, tip and total labels, then
                    // a row with the three amounts, each separated by three spaces.
                    b = TicketLines.printLine(arc, getActivity().getString(R.string.title_ticket_total_caps), 0, 1, 2);
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_subtotal, b, "   ");
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_tip, b, "   ");
                    arc.printText(TicketLines.printLine(arc, b.append(getActivity().getString(R.string.title_ticket_total)).toString(), 1, 1, 2)
                        .append(arg[6]).append("   ").append(arg[7]).append("   ").append(arg[8]).toString(), 1, 0, 2);
                    arc.printEqualsLine();
                    arc.feedLines();
                    b = TicketLines.printLine(arc, getActivity().getString(R.string.title_ticket_card_issuer_header_caps), 0, 1, 2);
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_card_issuer, b, "   ");
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_transactions, b, "   ");
                    b.append(getActivity().getString(R.string.title_ticket_total));
                    arc.printText(b.toString(), 1, 1, 2);
                    // The TypeToken subclass carries the generic list type, so Gson can rebuild a
                    // List of issuer entries from arg[9].
                    summary_details.setCardIssuer(new Gson().fromJson(arg[9], new CardIssuerListType(BbposPrinter.TicketPrintTask.this).getType()));
                    // One row per issuer: name, count and dollar-prefixed amount, separated by
                    // five spaces. An empty list prints only the headings and the dash line.
                    for (TrxSummaryTicketCardIssuerEntry e : summary_details.getCardIssuer()) {
                        arc.feedLines();
                        arc.printText(cleanText(e.getCardIssuer()) + "     " +
                                e.getTotalOfTransactions() + "     $" + e.getTotalAmount(), 1, 0, 2);
                    }
                    arc.printDashLine();
                    b = new StringBuilder();
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_total, b, "     ");
                    // The grand total row reuses the overall transaction count and total amount
                    // rather than summing the issuer rows.
                    arc.printText(b.append(arg[4]).append("     ").append(arg[8]).toString(), 1, 1, 2);
                    arc.printEqualsLine();
                    arc.feedLines();
                    b = TicketLines.printLine(arc, getActivity().getString(R.string.title_ticket_payment_type_header_caps), 0, 1, 2);
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_payment_type, b, "   ");
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_transactions, b, "   ");
                    b.append(getActivity().getString(R.string.title_ticket_total));
                    arc.printText(b.toString(), 1, 1, 2);
                    // Same JSON round trip and row layout as the issuer section, applied to
                    // payment types.
                    summary_details.setPaymentType(new Gson().fromJson(arg[10], new PaymentTypeListType(BbposPrinter.TicketPrintTask.this).getType()));
                    for (TrxSummaryTicketPaymentTypeEntry e : summary_details.getPaymentType()) {
                        arc.feedLines();
                        arc.printText(cleanText(e.getPaymentType()) + "     " +
                                e.getTotalOfTransactions() + "     $" + e.getTotalAmount(), 1, 0, 2);
                    }
                    arc.printDashLine();
                    b = new StringBuilder();
                    TicketRows.appendLabel(BbposPrinter.this, R.string.title_ticket_total, b, "     ");
                    arc.printText(b.append(arg[4]).append("     ").append(arg[8]).toString(), 1, 1, 2);
                    arc.feedLines();
                    arc.feedLines();
                }
                // These feeds and the off command run whether or not the body was printed.
                arc.feedLines();
                arc.feedLines();
                arc.writeBytes(ReceiptPrinter.PERIPHERAL_OFF);

                sendBytes(arc.buffer.toByteArray());
                return;
            }

            // Reached for unknown modes and for mode 1 without response or receipt data.
            sendStatus(7, 0);

            if (getActivity() != null) {
                showMessage(String.format(getActivity().getString(R.string.print_reports_error),
                        getActivity().getString(R.string.printer_bbpos)));
            }
        }
    }
}
