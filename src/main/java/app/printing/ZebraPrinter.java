/*
 * Opens a Bluetooth connection to a chosen printer address and, when a ticket is ready, schedules
 * a timer task that turns the job into printer command text and writes it to that connection.
 * saveLastPrinter replaces the shared connection field, onTicketPrinted creates and schedules a
 * PrintTask, and purgeTimer cancels that task and closes the connection, so a print needs an
 * address to have been saved first. PrintTask.run settles the command language (1, 2, or 0 to ask
 * the printer object), then dispatches on docType to the receipt, summary or list builders. The
 * builders split their text on the "/-BPCOMPONENTSEPARATOR-/" marker and write the pieces in
 * order, with images placed between pieces on the image-section path. Outcomes go out through
 * sendStatus: 8 after a run finishes, 6 when output is missing or something fails.
 */
package app.printing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable2;
import emvtags.EmvTagBuilder;
import app.imaging.BitmapImage;
import logging.Logger2;
import app.printer.BluetoothPrinter;
import app.printer.PrintPresenter;
import app.receipt.CardIssuerEntryListToken;
import app.receipt.PaymentTypeEntryListToken;
import app.receipt.ReceiptFormatter;
import app.receipt.ReceiptFormatter2;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.rentetor.rentetor.model.web.responses.UserInfo;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zebra.sdk.comm.ConnectionException;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

public class ZebraPrinter extends BluetoothPrinter {

    /**
     * Shared by every PrintTask: run() checks it and passes it into each print method, whose
     * parameter of the same name shadows it. It is replaced each time saveLastPrinter gets a valid
     * address.
     */
    public com.zebra.sdk.comm.b_2 connection;
    /**
     * Latest scheduled task, kept so purgeTimer can cancel it; each onTicketPrinted overwrites the
     * reference.
     */
    public PrintTask printTask;

    public ZebraPrinter(@NonNull Activity activity, @Nullable PrintPresenter presenter) {
        super(activity, presenter);
    }

    /**
     * Records the printer name on the handler, then, for a valid address, swaps in a new
     * connection for that address; if the new connection is not yet connected, a DispatchRunnable2
     * is posted 200 ms later. Status 7 is sent both for an invalid address and when an already
     * connected connection was in place before the swap.
     */
    @Override
    public void saveLastPrinter(@Nullable String address) {
        handler.printerName = getDeviceName(address);
        sendStatus(1, 2);
        super.saveLastPrinter(address);
        if (isValidPrinter(address)) {
            if (connection != null && connection.isConnected()) {
                sendStatus(7, 0);
            }
            connection = new com.zebra.sdk.comm.a_2(address);
            if (!connection.isConnected()) {
                handler.postDelayed(new DispatchRunnable2(this), 200);
            }
        } else {
            sendStatus(7, 0);
        }
    }

    /**
     * Runs after the superclass cleanup. A failing cancel is logged and reported but does not stop
     * the connection from being closed, and close failures are swallowed, so purging never throws
     * from here.
     */
    @Override
    public void purgeTimer() {
        super.purgeTimer();
        if (printTask != null) {
            try {
                printTask.cancel();
            }
            catch (Exception e) {
                Logger2.instance.error("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            }
            // Cleared even when cancel threw, so a later purge does not touch the same task again.
            printTask = null;
        }
        if (connection != null) {
            try {
                connection.close();
            }
            catch (Exception ignored) {

            }
        }
    }

    /**
     * The task is stored in printTask before it is scheduled so purgeTimer can reach it; a second
     * call drops the reference to the earlier task.
     */
    @Override
    public void onTicketPrinted(@NonNull PrintRequest job, int lang, int docType) {
        super.onTicketPrinted(job, lang, docType);
        scheduleTask(printTask = new PrintTask(job, lang, docType));
    }

    @Override
    public String getPrinterName() {
        return "ZebraImz";
    }

    /**
     * One print job bound to a command language (1, 2, or 0 for the printer to report one in run)
     * and a docType (1 for the image-section receipt path, 2 for a transaction list, 3 for a
     * summary report). Headers built here take job.deviceSerial and job.merchantId.
     */
    public class PrintTask extends TimerTask {

        public PrintRequest job;
        public int language;
        public int docType;

        public PrintTask(@NonNull PrintRequest job, int language, int docType) {
            this.job = job;
            this.language = language;
            this.docType = docType;
        }

        /**
         * Language 2 uses ReceiptFormatter.buildSummary and language 1 uses buildSummaryLabel with
         * 350; any other value leaves result null, sends status 6 and writes nothing. Pieces 0 and
         * 1 are written in order, so a result without the separator throws
         * ArrayIndexOutOfBoundsException, which run turns into status 6.
         */
        public final void printRawList(@NonNull List list, @NonNull com.zebra.sdk.comm.b_2 connection, @Nullable int language) throws ConnectionException {
            String result = null;
            if (language != 0) {
                if (language == 2) {
                    result = ReceiptFormatter.buildSummary(list, job.deviceSerial, job.merchantId);
                } else if (language == 1) {
                    result = ReceiptFormatter.buildSummaryLabel(list, job.deviceSerial, job.merchantId, 350);
                }
            }
            if (result != null) {
                final String[] components = result.split("/-BPCOMPONENTSEPARATOR-/");

                connection.write(components[0].getBytes());

                connection.write(components[1].getBytes());
            } else {
                sendStatus(6, 0);
            }
        }

        public final void printReceipt(@NonNull ReceiptData receipt, @NonNull com.zebra.sdk.comm.b_2 connection, @Nullable int language) throws ConnectionException {
            String result = null;
            if (language != 0) {
                if (language == 2) {
                    String lDeviceSerialNo = job.deviceSerial;
                    String lRefNumber = job.merchantId;
                    List<BPTransaction> lTransactions = receipt.getTransactions();
                    UserInfo userInfo = receipt.getUser();
                    Device device = receipt.getDevice();

                    // A missing merchant id prints as empty text in the header instead of "null".
                    if (lRefNumber == null) lRefNumber = "";
                    // Without a merchant name the header shows DemoPay.
                    String merchantNameLex = userInfo.getMerchantName();
                    if (merchantNameLex != null)
                        merchantNameLex = Normalizer.normalize(merchantNameLex, Normalizer.Form.NFD).replaceAll("", "");
                    else merchantNameLex = "DemoPay";
                    String deviceLabel = ReceiptFormatter2.nullToEmpty(device.getLabel());

                    // Rows start below the header rule drawn at y 150. Each row moves currentRow
                    // on by 25, or by 40 when a tip line follows. Example: a plain sale and then a
                    // tipped one put rows at 160 and 185 and the tip line at 210, and leave
                    // currentRow at 225 for the totals.
                    int currentRow = 160;

                    BigDecimal sTotal = BigDecimal.ZERO; // SALES
                    BigDecimal tTotal = BigDecimal.ZERO; // TIP
                    BigDecimal finalTotal = BigDecimal.ZERO; // TOTAL (SALES + TIP)
                    String finalZplToPrint = "";

                    for (BPTransaction transaction : lTransactions) {
                        boolean isRefund = transaction.isRefund();
                        int q6Plan = transaction.getQ6Plan();
                        String trxId = String.valueOf(transaction.getId());
                        // HALF_DOWN rounds only exact halves toward zero, so 10.005 becomes 10.00
                        // while 10.006 becomes 10.01. The sums are rescaled after every add so
                        // they keep two decimals.
                        BigDecimal amount = transaction.getAmount().setScale(2, RoundingMode.HALF_DOWN);
                        BigDecimal tip = transaction.getTip().setScale(2, RoundingMode.HALF_DOWN);
                        BigDecimal amountPlusTip = amount.add(tip).setScale(2, RoundingMode.HALF_DOWN);
                        // Refunds still get a row, with "-" passed for the amount, but they are
                        // left out of all three totals.
                        if (!isRefund) {
                            sTotal = sTotal.add(amount).setScale(2, RoundingMode.HALF_DOWN);
                            tTotal = tTotal.add(tip).setScale(2, RoundingMode.HALF_DOWN);
                            finalTotal = finalTotal.add(amountPlusTip).setScale(2, RoundingMode.HALF_DOWN);
                        }
                        String amountText = String.format(Locale.US, "", isRefund ? "-" : "", amountPlusTip.toString());
                        String tipText = "";
                        // compareTo treats 0 and 0.00 alike, so a tip line appears only for a tip
                        // that is really nonzero.
                        if (tip.compareTo(BigDecimal.ZERO) != 0)
                            tipText = String.format("$%s + $%s Propina", amount.toString(), tip.toString());
                        Calendar calendar = Calendar.getInstance();
                        Date latestUpdate = new Date(transaction.getTimestamp());
                        calendar.setTime(latestUpdate);
                        SimpleDateFormat df = new SimpleDateFormat("", Locale.getDefault());
                        String planText = "";
                        if (q6Plan > 0) {
                            planText = String.format(Locale.US, "", q6Plan);
                        }
                        String dateText = String.format("", df.format(latestUpdate));
                        String zplRow = String.format(Locale.getDefault(),
                                "TEXT 7 0 0 %d %s %s %s %s@", currentRow, dateText, trxId, amountText, planText);

                        boolean hasTip = tipText.length() > 0;
                        if (hasTip) {
                            currentRow += 25;
                            zplRow += String.format(Locale.getDefault(), "", currentRow, tipText);
                            currentRow += 15;
                        }
                        else {
                            currentRow += 25;
                        }

                        finalZplToPrint += zplRow;
                    }
                    //sub total tip finalAmount
                    String totals = String.format(Locale.US, EmvTagBuilder.totalsFormat(currentRow),
                            sTotal.toString(), tTotal.toString(), finalTotal.toString());
                    // The page height argument is currentRow + 50, which is 275 in the example
                    // above. The totals, positioned from currentRow, come after all rows. "@"
                    // marks line breaks and becomes CRLF before ReceiptFormatter2.toPrintable
                    // runs.
                    result = String.format(Locale.US,
                            "! 20 200 200 %d 1@CENTER@/-BPCOMPONENTSEPARATOR-/@" +
                                    "LEFT@TEXT 7 2 0 30 %s@" +
                                    "TEXT 7 0 0 80 %s@" +
                                    "TEXT 7 0 0 100 %s@" +
                                    "TEXT 7 0 0 120 %s - %s@" +
                                    "LINE 0 150 350 150 4@",
                            currentRow + 50, merchantNameLex, deviceLabel, "Resumen de transacciones", lDeviceSerialNo, lRefNumber);

                    result += finalZplToPrint;
                    result += totals;
                    result = ReceiptFormatter2.toPrintable(result.replace("@", "\r\n"));

                } else if (language == 1) {
                    String lDeviceSerialNo = job.deviceSerial;
                    String lRefNumber = job.merchantId;
                    List<BPTransaction> lTransactions = receipt.getTransactions();
                    UserInfo userInfo = receipt.getUser();
                    Device device = receipt.getDevice();

                    if (!lDeviceSerialNo.equals(lRefNumber))
                        lDeviceSerialNo = String.format(Locale.getDefault(), "", lDeviceSerialNo, lRefNumber);
                    String merchantNameLex = userInfo.getMerchantName();
                    if (merchantNameLex != null)
                        merchantNameLex = Normalizer.normalize(merchantNameLex, Normalizer.Form.NFD).replaceAll("", "");
                    else merchantNameLex = "DemoPay";
                    String deviceLabel = ReceiptFormatter2.nullToEmpty(device.getLabel());

                    BigDecimal sTotal = BigDecimal.ZERO; // SALES
                    BigDecimal tTotal = BigDecimal.ZERO; // TIP
                    BigDecimal finalTotal = BigDecimal.ZERO;
                    String finalZplToPrint = String.format(Locale.getDefault(), "", 350);

                    // Each sale moves yIndex on by 30, plus 25 more when a tip line follows.
                    // Example: a plain sale and then a tipped one put rows at 10 and 40 and the
                    // tip at 65, and leave yIndex at 95.
                    int yIndex = 10;
                    Iterator<BPTransaction> iterator = lTransactions.iterator();
                    while (iterator.hasNext()) {
                        BPTransaction transaction = iterator.next();
                        boolean isRefund = transaction.isRefund();
                        // Unlike the language 2 branch, refunds are skipped entirely here: they
                        // are neither printed nor counted.
                        if (!isRefund) {
                            int q6Plan = transaction.getQ6Plan();
                            String trxId = String.valueOf(transaction.getId());
                            BigDecimal amount = transaction.getAmount().setScale(2, RoundingMode.HALF_DOWN);
                            BigDecimal tip = transaction.getTip().setScale(2, RoundingMode.HALF_DOWN);
                            sTotal = sTotal.add(amount).setScale(2, RoundingMode.HALF_DOWN);
                            tTotal = tTotal.add(tip).setScale(2, RoundingMode.HALF_DOWN);
                            finalTotal = finalTotal.add(amount.add(tip)).setScale(2, RoundingMode.HALF_DOWN);
                            String amountText = amount.add(tip).setScale(2, RoundingMode.HALF_DOWN).toString();
                            String tipText = "";
                            if (tip.compareTo(BigDecimal.ZERO) != 0) tipText = String.format("$%s + $%s Propina", amount.toString(), tip.toString());
                            Calendar calendar = Calendar.getInstance();
                            Date latestUpdate = new Date(transaction.getTimestamp());
                            calendar.setTime(latestUpdate);
                            SimpleDateFormat df = new SimpleDateFormat("", Locale.getDefault());
                            String planText = "";
                            if (q6Plan > 0) planText = String.format(Locale.US, "", q6Plan);
                            String dateText = String.format("", df.format(latestUpdate));
                            String zplRow = String.format(Locale.getDefault(),
                                    "{left-margin},%d^A0,N,20,20^FD%s  %s  $%s %s^FS",
                                    yIndex, dateText, trxId, amountText, planText);
                            boolean hasTip = tipText.length() > 0;
                            if (hasTip) {
                                yIndex += 25;
                                zplRow += String.format(Locale.getDefault(),
                                        "{left-margin}, %d^FB{paper-width},1,0,R^A0,N,18,18^FD%s^FS",
                                        yIndex, tipText);
                            }
                            yIndex += 30;
                            finalZplToPrint += zplRow;
                        }
                    }

                    // After the rows, 350 is added, and the label length ^LL becomes yIndex + 145.
                    // In the example, yIndex goes to 445 and ^LL to 590. The totals are passed as
                    // doubles here, not as strings.
                    yIndex += 350;
                    String totals = String.format(Locale.getDefault(), "",
                            yIndex, sTotal.doubleValue(), tTotal.doubleValue(), finalTotal.doubleValue());

                    // ^XA opens the format, ^PW400 sets the print width, ^MNN selects continuous
                    // media so ^LL alone fixes the length, and ^LH0,60 moves the label home 60
                    // dots down. Only these setup commands come before the separator.
                    String header = String.format(Locale.US,
                            "^XA" +
                                    "^PON" +
                                    "^PW400" +
                                    "^MNN" +
                                    "^LL%d" +
                                    "^LH0,60" +
                                    "/-BPCOMPONENTSEPARATOR-/" +
                                    "{left-margin},150^A0,N,30,30^FD%s^FS" +
                                    "{left-margin},190^A0,N,22,22^FD%s^FS" +
                                    "{left-margin},225^A0,N,22,22^FD%s :^FS" +
                                    "{left-margin},260^A0,N,22,22^FD%s^FS" +
                                    "{left-margin},280^GB{paper-width},5,5,B,0^FS",
                            yIndex + 145, merchantNameLex, deviceLabel, "Resumen de transacciones", String.format(Locale.US, "", lDeviceSerialNo));

                    // The {left-margin} placeholder is removed and {paper-width} is substituted in
                    // the formatted text, and only then does ReceiptFormatter.stripControlChars
                    // run, so every template above can use both placeholders.
                    result = ReceiptFormatter.stripControlChars(
                            String.format("", header, finalZplToPrint, totals)
                                    .replace("{left-margin}", "")
                                    .replace("{paper-width}", String.format(Locale.US, "", 350)));
                }

            }

            // Same two-piece write as printRawList: a result without the separator throws, and run
            // reports that as status 6.
            if (result != null) {
                final String[] components = result.split("/-BPCOMPONENTSEPARATOR-/");

                connection.write(components[0].getBytes());

                connection.write(components[1].getBytes());

            } else {
                sendStatus(6, 0);
            }
        }

        /**
         * Needs at least four separator-delimited pieces and interleaves them with images: piece
         * 0, then the profile image, then piece 1, then either the signature image or piece 2, and
         * finally piece 3. Piece 2 is written only when no signature image is sent.
         */
        public final void printImageSection(@NonNull String section, @NonNull com.zebra.sdk.printer.internal.f_2 zplPrinter, @NonNull com.zebra.sdk.comm.b_2 connection, @NonNull int language) throws IOException, ConnectionException {
            if (job.signatureRequired) {
                // Applied to the whole section before splitting, so every occurrence in any piece
                // is changed.
                section = section.replace("realizada a traves de", "realizada a traves de:");
            }
            final String[] components = section.split("/-BPCOMPONENTSEPARATOR-/");
            BitmapImage profile = null;
            BitmapImage signature = null;
            // The profile bitmap is loaded from the stored profile image path, or from the bundled
            // default_profile drawable when that path is blank. Without a context, no profile
            // image is sent at all.
            if (getContext() != null) {
                if (RenteTorPreferences.getProfileImage(getContext()).trim().length() == 0) {
                    Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(),
                            R.drawable.default_profile);
                    profile = new BitmapImage(icon);
                }
                else {
                    Bitmap icon = BitmapFactory.decodeFile(RenteTorPreferences.getProfileImage(getContext()));
                    profile = new BitmapImage(icon);

                }
            }

            connection.write(components[0].getBytes());

            if (profile != null) {
                if (language == 2) zplPrinter.a(profile, 0, 0, 100, 100, true);
                else zplPrinter.a(profile, 140, 20, 100, 100, true);
            }

            connection.write(components[1].getBytes());

            // For language 2, a present signature always takes the place of piece 2. For language
            // 1, a job of type 1 always gets piece 2 and no signature, and other types follow the
            // same signature-or-piece-2 rule.
            if (language == 2) {
                if (job.signature != null) {
                    signature = new BitmapImage(job.signature);
                    zplPrinter.a(signature, 0, 650, 250, 150, true);
                } else {
                    connection.write(components[2].getBytes());
                }
            } else {
                if (job.type == 1) {
                    connection.write(components[2].getBytes());
                } else {
                    if (job.signature != null) {
                        signature = new BitmapImage(job.signature);
                        zplPrinter.a(signature, 70, 110, 250, 150, true);
                    } else {
                        connection.write(components[2].getBytes());
                    }
                }

            }

            connection.write(components[3].getBytes());
        }

        /**
         * The formatters take the response as a Map<String, Object>, built by serializing it with
         * gson and parsing it back; Gson turns JSON numbers in such a map into Double. The
         * language 2 and 1 results go through printImageSection, and any other language sends
         * status 6.
         */
        public final void printResponse(@NonNull ResponseFields response, @NonNull com.zebra.sdk.printer.internal.f_2 zplPrinter, @NonNull com.zebra.sdk.comm.b_2 connection, @NonNull int language) throws IOException, ConnectionException {
            String result = null;
            String responseString = gson.toJson(response);
            Map<String, Object> responseMap = gson.fromJson(responseString,
                    new TypeToken<Map<String, Object>>() {}.getType());

            if (language == 2) {
                result = ReceiptFormatter.buildCardReceipt(responseMap, true);
            } else if (language == 1) {
                result = ReceiptFormatter.buildLabelReceipt(responseMap, true, 350);
            }
            if (result != null) {
                printImageSection(result, zplPrinter, connection, language);
            } else {
                sendStatus(6, 0);
            }
        }

        /**
         * Language 2 delegates to ReceiptFormatter2.buildSummaryReport. Language 1 assembles the
         * report from a header, totals, per-issuer rows and per-payment-type rows, and all their
         * vertical positions advance one shared counter, cardIssuerY. The result is written as
         * pieces 0 and 1; other languages send status 6.
         */
        public final void printSummary(@NonNull TrxSummaryTicketModel summary, @NonNull com.zebra.sdk.comm.b_2 connection, @NonNull int language) throws ConnectionException {
            String result = null;

            if (language == 2) {
                result = ReceiptFormatter2.buildSummaryReport(summary, job.deviceSerial, job.merchantId);
            } else if (language == 1) {
                String lDeviceSerialNo = job.deviceSerial;
                String lRefNumber = job.merchantId;
                String deviceName = summary.getDeviceName();
                String commerceName = summary.getCommerceName();
                String lTotalOfTransactions = String.valueOf(summary.getTotalOfTransactions());
                String lTotalOfRefunds = String.valueOf(summary.getTotalOfRefunds());
                String sTotal = summary.getAmountSubTotal() + "";
                String tTotal = summary.getAmountTip() + "";
                String finalTotal = summary.getTotalAmount() + "";
                String serializedCardIssuer = new Gson().toJson(summary.getCardIssuer());
                String serializedPaymentType = new Gson().toJson(summary.getPaymentType());

                String transaction = "transacciones";
                // The singular word is used only for exactly one; zero takes the plural.
                if (Integer.parseInt(lTotalOfTransactions) == 1) transaction = "transaccion";
                String refundTrx = "devoluciones";
                if (Integer.parseInt(lTotalOfRefunds) == 1) refundTrx = "devolucion";

                String totalTextTicket = String.format(Locale.US, "",
                        "TOTAL", "Subtotal", "Propina", "Total", sTotal, tTotal, finalTotal);

                String cardIssuerTextTicket = String.format(Locale.US, "",
                        "DESGLOSE POR EMISOR", "Emisor", "Transacciones", "Total");

                // The issuer list on the passed summary is replaced by a new list parsed from its
                // own JSON and typed by CardIssuerEntryListToken, so printing changes the caller's
                // summary object. The payment-type list below is handled the same way.
                summary.setCardIssuer((List)new Gson().fromJson(serializedCardIssuer, new CardIssuerEntryListToken().getType()));
                // Issuer rows start at y 850 and step by 50. Java evaluates arguments left to
                // right, so a "cardIssuerY += 30" argument gives the old value to the arguments
                // before it and the new value to those after it. Example with two issuers: rows at
                // 850 and 900 leave 950, and the issuer totals take 950, then 980 three times,
                // leaving 1050.
                int cardIssuerY = 850;
                String cardIssuerRows = "";
                Iterator<TrxSummaryTicketCardIssuerEntry> iterator = summary.getCardIssuer().iterator();
                while (iterator.hasNext()) {
                    TrxSummaryTicketCardIssuerEntry trxSummaryTicketCardIssuerEntry = iterator.next();
                    cardIssuerRows += String.format(Locale.US, "",
                            cardIssuerY, trxSummaryTicketCardIssuerEntry.getCardIssuer(), cardIssuerY, trxSummaryTicketCardIssuerEntry.getTotalOfTransactions(), cardIssuerY, "" + trxSummaryTicketCardIssuerEntry.getTotalAmount());
                    cardIssuerY += 50;
                }
                String cardIssuerTotals = String.format(Locale.US, "",
                        cardIssuerY, cardIssuerY += 30, "Total", cardIssuerY, lTotalOfTransactions, cardIssuerY, finalTotal, cardIssuerY += 70);

                // Continuing the example, the type heading takes 1110, then 1180 three times, then
                // 1220, and the extra 30 below puts the first payment-type row at 1250.
                String cardTextTicket = String.format(Locale.US, "",
                        cardIssuerY += 60, "DESGLOSE POR TIPO", cardIssuerY += 70, "Tarjeta", cardIssuerY, "Transacciones", cardIssuerY, "Total", cardIssuerY += 40);

                summary.setPaymentType((List)new Gson().fromJson(serializedPaymentType, new PaymentTypeEntryListToken().getType()));
                cardIssuerY += 30;
                String cardRows = "";
                Iterator<TrxSummaryTicketPaymentTypeEntry> iterator2 = summary.getPaymentType().iterator();

                while (iterator2.hasNext()) {
                    TrxSummaryTicketPaymentTypeEntry trxSummaryTicketPaymenTypeEntry = iterator2.next();
                    cardRows += String.format(Locale.US, "",
                            cardIssuerY, trxSummaryTicketPaymenTypeEntry.getPaymentType(), cardIssuerY, trxSummaryTicketPaymenTypeEntry.getTotalOfTransactions(), cardIssuerY, "" + trxSummaryTicketPaymenTypeEntry.getTotalAmount());
                    cardIssuerY += 50;
                }

                // With one payment type, that row sits at 1250, the totals take 1300 and then 1330
                // three times, and the first header argument below becomes 1330 + 70 = 1400.
                String cardTotals = String.format(Locale.US, "",
                        cardIssuerY, cardIssuerY += 30, "Total", cardIssuerY, lTotalOfTransactions, cardIssuerY, finalTotal);

                String footer = String.format(Locale.US, "");

                String headerForThermalPrinter = String.format(Locale.US, "",
                        cardIssuerY + 70, "REPORTE DE TRANSACCIONES", deviceName, commerceName, lDeviceSerialNo, lRefNumber, lTotalOfTransactions, transaction, lTotalOfRefunds, refundTrx);

                result = headerForThermalPrinter + totalTextTicket + cardIssuerTextTicket + cardIssuerRows + cardIssuerTotals
                        + cardTextTicket + cardRows + cardTotals + footer;
                result = ReceiptFormatter2.toPrintable(result.replace("{paper-width}", String.format(Locale.US, "", 500)));

            }

            if (result != null) {
                final String[] components = result.split("/-BPCOMPONENTSEPARATOR-/");
                connection.write(components[0].getBytes());
                connection.write(components[1].getBytes());
            } else {
                sendStatus(6, 0);
            }
        }

        /**
         * Runs on the timer. A language field outside 0, 1 and 2 only shows an error message.
         * Otherwise everything runs inside one try, so any failure is logged, passed to
         * CrashReporter and reported as status 6.
         */
        @Override
        public void run() {
            if (language != 2 && language != 1 && language != 0) {
                showError(R.string.print_lang_not_supported);
            }
            else {
                try {
                    // Status 6 is sent for a missing or unconnected connection, and the code below
                    // still runs.
                    if (connection == null || !connection.isConnected()) {
                        sendStatus(6, 0);
                    }

                    // This local copy shadows the field, so the value read for 0 below changes
                    // only this run and not the task's stored language.
                    int language = 0;
                    if (this.language == 2) language = 2;
                    else if (this.language == 1) language = 1;

                    com.zebra.sdk.printer.internal.f_2 zplPrinter;

                    // The printer object is obtained one way while the language is still 0 and
                    // another way once it is known.
                    if (language == 0) zplPrinter = com.zebra.sdk.printer.d_2.a(connection);
                    else zplPrinter = com.zebra.sdk.printer.internal.h_2.a(language, connection);

                    // For 0, the language becomes the int returned by zplPrinter.c(). An
                    // IllegalArgumentException is rethrown to the outer catch and ends as status
                    // 6; any other exception falls back to language 1. A value other than 1 or 2
                    // makes the builders below produce no text and send status 6.
                    if (language == 0) {
                        try {
                            language = zplPrinter.c();
                        } catch (Exception e) {
                            if (e instanceof IllegalArgumentException) throw e;
                            else language = 1;
                        }
                    }

                    // docType 1 prefers job.response over job.receipt, and docType 2 prefers
                    // job.items over job.receipt. When none of the fields for the docType is set,
                    // or docType has another value, nothing is written but status 8 is still sent.
                    if (docType == 1) {
                        if (job.response != null) {
                            printResponse(job.response, zplPrinter, connection, language);
                        }
                        else if (job.receipt != null) {
                            String result = null;
                            // A plain receipt is formatted by ReceiptFormatter2, as text for
                            // language 2 or with 350 for language 1, and then printed through the
                            // same image-section path as a response.
                            if (language == 2) result = ReceiptFormatter2.formatTextReceipt(job.receipt, true);
                            else if (language == 1) result = ReceiptFormatter2.formatZplReceipt(job.receipt, true, 350);

                            if (result != null) {
                                printImageSection(result, zplPrinter, connection, language);
                            } else {
                                sendStatus(6, 0);
                            }
                        }

                    } else if (docType == 3) {
                        if (job.summary != null) {
                            printSummary(job.summary, connection, language);
                        }
                    } else if (docType == 2) {
                        if (job.items != null) {
                            printRawList(job.items, connection, language);
                        } else if (job.receipt != null) {
                            printReceipt(job.receipt, connection, language);
                        }
                    }

                    sendStatus(8, 0);
                } catch (Exception e) {
                    Logger2.instance.error("Error! %s", e.getMessage());
                    CrashReporter.logException(e);
                    sendStatus(6, 0);
                }
            }
        }
    }
}
