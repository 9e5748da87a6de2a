/*
 * Turns a ReceiptData (merchant user, device and one card transaction) into a card receipt in
 * three forms: a line-based printer command string that uses '@' as its line separator, a ZPL
 * label string, or a series of calls on a MessageEncoder. It also builds a transaction summary
 * report from a TrxSummaryTicketModel. Each receipt path first flattens its input through
 * merchantToMap, transactionToMap and appDataToMap into string maps, then reads fixed keys from
 * them, so renaming a key in one of those three methods means renaming it in every formatter. The
 * two receipt strings and the report are finished by toPrintable, while printReceipt writes
 * straight to the encoder.
 */
package app.receipt;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emvtags.EmvTagBuilder;
import app.printing.MessageEncoder;
import app.util2.StringUtils;

import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.rentetor.rentetor.model.web.responses.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds printable receipts (printer command text, ZPL, or through a {@link MessageEncoder})
 * and the transaction summary report.
 */
public class ReceiptFormatter2 {
    /**
     * Builds the text receipt in three blocks: merchant header, payment data, and EMV and
     * authorization footer. Each block is a format string whose '@' marks line ends, and the
     * blocks are joined before '@' becomes "\r\n" at the very end, so a value containing '@' would
     * also break the line there. The "cvm" entry must parse as an int, which appDataToMap ensures
     * by storing a null CVM as "0". Every value read here with toString() must be non-null.
     */
    public static String formatTextReceipt(ReceiptData data, boolean isCopy) {
        Map<String,Object> emisor = merchantToMap(data);
        Map<String,Object> pago = transactionToMap(data.getTransaction());
        Map<String,Object> emv = appDataToMap(data.getTransaction());

        String comercio = emisor.get("nombreComercial").toString();
        String razonSocial = emisor.get("razonSocial").toString();
        String rfc = emisor.get("rfc").toString();
        String direccion = emisor.get("direccion").toString();
        String direccionEstado = emisor.get("direccion_estado").toString();
        String numAfiliacion = emisor.get("afiliacion").toString();
        String etiquetaDevice = emisor.get("etiqueta").toString();

        razonSocial = razonSocial.toUpperCase(Locale.US);
        rfc = rfc.toUpperCase(Locale.US);
        direccion = direccion.toUpperCase(Locale.US);
        direccionEstado = direccionEstado.toUpperCase(Locale.US);
        int AUTENTICACION = Integer.parseInt((String) emv.get("cvm"));

        // The "! ..." header slot that buildSummaryReport fills with its computed height holds a
        // fixed 1150 here. The empty second argument leaves the TEXT row at 170 blank, and the RFC
        // and address rows follow 20 units apart, with the device label at 280.
        String adicionalTag = String.format("" +
                        "! 20 200 200 1150 1@" +
                        "CENTER@/-BPCOMPONENTSEPARATOR-/@" +
                        "CENTER@TEXT 7 2 0 120 %s@" +
                        "TEXT 7 0 0 170 %s@" +
                        "TEXT 7 0 0 190 %s@" +
                        "TEXT 7 0 0 210 %s@" +
                        "TEXT 7 0 0 230 %s@" +
                        "TEXT 0 0 0 280 %s@" +
                        "LINE 0 300 350 300 4@",
                comercio, "", rfc, direccion, direccionEstado, etiquetaDevice);
        // (a) Datos de la transacción
        boolean isRefund = Double.valueOf(pago.get("devuelta").toString()).intValue() != 0;
        String card = pago.get("tarjeta").toString();
        String label = pago.get("appLabel").toString();
        String autorizacion = pago.get("autorizacion").toString();
        // idTransaccion is reparsed through Double and cut to int, so "123" and "123.0" both print
        // as 123. A "devuelta" of "1" (refund) switches the status word to CANCELACION and
        // suppresses the tip breakdown below.
        String transaccion = String.valueOf(Double.valueOf(pago.get("idTransaccion").toString()).intValue());
        String total = pago.get("montoTotal").toString();
        String importe = pago.get("price").toString();
        String propina = pago.get("propina") != null ? pago.get("propina").toString() : null;
        String modo = pago.get("capture").toString();
        String importe_formatted = "";
        String propina_formatted = "";
        // The subtotal and tip lines appear only when a tip exists, differs from "0.00" and the
        // payment is not a refund. transactionToMap always supplies "propina", as "0.00" when
        // there is no tip, so for a plain sale both strings stay empty and the sale format still
        // receives two empty arguments.
        if ( propina != null && !propina.equals("0.00") && propina.length() > 0 && !isRefund) {
            importe_formatted = "$" + StringUtils.formatMoneyString(importe);
            propina_formatted = "+ $" + StringUtils.formatMoneyString(propina) + " Propina";
        }
        total = StringUtils.formatMoneyString(total);
        total = "$" + total;
        // The months-without-interest count comes from "meses". A value that fails to parse is
        // treated as 0, and the installment text then stays empty.
        int NumCuotas = 0;
        try { NumCuotas = Integer.parseInt(emv.get("meses").toString()); }
        catch (Exception ignored) {}
        // The arguments are positional and must follow the placeholder order of the string
        // EmvTagBuilder.saleFormat() returns; nine values are passed.
        String datosPago = String.format(EmvTagBuilder.saleFormat(),
                card,
                label,
                isRefund ? "CANCELACION" : "APROBADA",
                autorizacion,
                transaccion,
                total,
                importe_formatted,
                propina_formatted,
                NumCuotas > 0 ? String.format(Locale.US,"%d Meses Sin Intereses",NumCuotas) : ""
        );
        boolean esAmex = pago.get("amex").toString().equals("1");
        String appID = emv.get("appId").toString();
        String cvm = emv.get("arqc").toString();
        String fecha = emv.get("fecha").toString();
        String hora = emv.get("hora").toString();
        String nombre_cliente = emv.get("cardHolder").toString();
        // appDataToMap has already uppercased the prefix and turned "%S" back into "%s". An empty
        // prefix falls back to a fixed sentence. Either way, each literal "%s" is swapped for the
        // merchant name by replace rather than String.format, and the result is later passed only
        // as a format argument. Example: a prefix "pago en %s" arrives as "PAGO EN %s" and becomes
        // "PAGO EN " followed by the merchant name.
        String fiidDesc = (String) emv.get("fiidPrefix");
        if ( fiidDesc == null || fiidDesc.isEmpty() )
            fiidDesc = String.format(Locale.US, "Transaccion realizada a traves de %s", comercio);
        // insert the merchant name into the description
        fiidDesc = fiidDesc.replace("%s", comercio);
        StringBuilder receipt = new StringBuilder();
        String template2;
        // Contactless capture takes priority over the CVM check. After that, a cvm of 1 means PIN,
        // and every other value, including the default 0, gets the two-line signature wording.
        // Each branch changes only the line handed to EmvTagBuilder.textTemplate.
        if ( modo.equalsIgnoreCase("nfc") )
            template2 = EmvTagBuilder.textTemplate("TEXT 7 0 0 750 AUTORIZADO MEDIANTE CONTACTLESS@");
        else if ( AUTENTICACION == 1 )
            template2 = EmvTagBuilder.textTemplate("TEXT 7 0 0 750 AUTORIZADO MEDIANTE PIN@");
        else
            template2 = EmvTagBuilder.textTemplate("TEXT 7 0 0 730 AUTORIZADO CON@TEXT 7 0 0 750 FIRMA DIGITAL@");
        // Nine values go in template order: "TC" instead of "ARQC" for American Express, then the
        // cryptogram (held in the variable cvm), AID, date, time, cardholder, description,
        // affiliation and the original-or-copy marker.
        receipt.append( String.format(Locale.US,template2,
                (esAmex ? "TC" : "ARQC"),
                cvm,appID, fecha, hora,
                nombre_cliente, fiidDesc, numAfiliacion,
                isCopy?"COPIA - TARJETAHABIENTE":"ORIGINAL - NEGOCIO"
        ) );
        String cadenaImpresion = adicionalTag + datosPago + receipt;
        // '@' becomes CRLF across all three joined blocks before toPrintable runs on the whole
        // text.
        return toPrintable(cadenaImpresion.replace("@", "\r\n"));
    }

    /**
     * Sends the same receipt to the encoder one line at a time instead of building a command
     * string, and finishes with feedLines(2, true). Unlike formatTextReceipt, the amounts carry no
     * "$" prefix. In the signature case, a non-null bitmapSign is printed in place of the
     * "AUTORIZADO CON / FIRMA DIGITAL" text.
     */
    public static void printReceipt(ReceiptData pts, boolean isCopy, MessageEncoder encoder, Bitmap bitmapSign ) {
        Map<String,Object> emisor = merchantToMap(pts);
        Map<String,Object> pago = transactionToMap(pts.getTransaction());
        Map<String,Object> emv = appDataToMap(pts.getTransaction());

        String comercio = emisor.get("nombreComercial").toString();
        String razonSocial = emisor.get("razonSocial").toString();
        String rfc = emisor.get("rfc").toString();
        String direccion = emisor.get("direccion").toString();
        String direccionEstado = emisor.get("direccion_estado").toString();
        String numAfiliacion = emisor.get("afiliacion").toString();
        String etiquetaDevice = emisor.get("etiqueta").toString();

        razonSocial = razonSocial.toUpperCase(Locale.US);
        rfc = rfc.toUpperCase(Locale.US);
        direccion = direccion.toUpperCase(Locale.US);
        direccionEstado = direccionEstado.toUpperCase(Locale.US);
        int AUTENTICACION = Integer.parseInt((String) emv.get("cvm"));

        // FONT_SIZE0 is passed as the third encodeMessage argument on the merchant name, status,
        // authorization, total and authorization-method lines. The other lines pass 0, 1 or 2
        // there.
        int FONT_SIZE0 = 16;
        encoder.encodeMessage(comercio + "\n\n", 1, FONT_SIZE0, 0 , false);
        encoder.encodeMessage("\n", 1, 0, 0 ,false);
        encoder.encodeMessage(rfc+"\n", 1, 0, 0, false);
        encoder.encodeMessage(direccion+"\n", 1, 0,0, false);
        encoder.encodeMessage(direccionEstado+"\n\n", 1, 0,0, false);
        encoder.encodeMessage(etiquetaDevice+"\n", 1, 0,0, false);

        String DiscardMe = "";
        encoder.encodeMessage(DiscardMe, 1, 0,0, false);

        boolean isRefund = Double.valueOf(pago.get("devuelta").toString()).intValue() != 0;
        String card = pago.get("tarjeta").toString();
        String label = pago.get("appLabel").toString();
        String autorizacion = pago.get("autorizacion").toString();
        String transaccion = String.valueOf(Double.valueOf(pago.get("idTransaccion").toString()).intValue());
        String total = pago.get("montoTotal").toString();
        String importe = pago.get("price").toString();
        String propina = pago.get("propina") != null ? pago.get("propina").toString() : null;
        String modo = pago.get("capture").toString();
        String importe_formatted = "";
        String propina_formatted = "";
        // Same tip rule as the text receipt, but the subtotal and tip strings are built without
        // "$" or "+". The line after the total therefore prints them back to back, followed by "
        // Propina".
        if (null != propina && !propina.equals("0.00") && propina.length() > 0 && !isRefund) {
            importe_formatted = "" + StringUtils.formatMoneyString(importe);
            propina_formatted = "" + StringUtils.formatMoneyString(propina) + " Propina";
        }
        total = StringUtils.formatMoneyString(total);
        total = "" + total;

        // A "meses" value that does not parse leaves the count at 0, so the installment line
        // prints as a bare newline.
        int NumCuotas = 0;
        try { NumCuotas = Integer.parseInt(emv.get("meses").toString()); }
        catch (Exception ignored) {}

        encoder.encodeMessage("Tarjeta " + card + "\n", 0, 0,0, false);
        encoder.encodeMessage(label+"\n\n" , 0, 0,0, false);
        // The status word is CANCELACION for refunds and APROBADA otherwise, matching the text
        // receipt.
        encoder.encodeMessage((isRefund ? "CANCELACION" : "APROBADA") + "\n\n",1, FONT_SIZE0,0, false);
        encoder.encodeMessage("Autorizacion " + autorizacion+"\n", 0, FONT_SIZE0,0, false);
        encoder.encodeMessage("Transaccion " + transaccion+"\n\n", 0, 0,0, false);
        encoder.encodeMessage("Total " + total+"\n", 2, FONT_SIZE0,0,false);
        encoder.encodeMessage(importe_formatted + propina_formatted + "\n", 2, 1,0, false);
        encoder.encodeMessage((NumCuotas > 0 ? String.format(Locale.US,"%d Meses Sin Intereses",NumCuotas) : "") +"\n", 2, 1,0, false);

        // (b) Datos EMV
        boolean esAmex = pago.get("amex").toString().equals("1");
        String appID = emv.get("appId").toString();
        String cvm = emv.get("arqc").toString();
        String fecha = emv.get("fecha").toString();
        String hora = emv.get("hora").toString();
        String nombre_cliente = emv.get("cardHolder").toString();
        // The empty-prefix fallback here is just the merchant name, because the sentence
        // "Transaccion realizada a traves de" is printed on its own line further down.
        String fiidDesc = (String) emv.get("fiidPrefix");
        if ( fiidDesc == null || fiidDesc.isEmpty() )
            fiidDesc = String.format(Locale.US, "%s", comercio);
        // insert the merchant name into the description
        fiidDesc = fiidDesc.replace("%s", comercio);
        if (  modo.equals("") || modo.equals("")  ) {
            encoder.encodeMessage((NumCuotas > 0 ? "\n" : "") + (esAmex ? "" : "") + cvm + "\n", 0, 0, 0, false);
            encoder.encodeMessage("" + appID + "\n", 0, 0,0, false);
        }

        // Date and time come from appDataToMap as yyyy-MM-dd and HH:mm. The time line has no
        // trailing newline because each authorization message below starts with one.
        encoder.encodeMessage("Fecha: " + fecha+"\n", 0, 0, 0, false );
        encoder.encodeMessage("Hora: " + hora, 0, 0, 0,false );
        // Same priority as the text receipt: contactless first, then PIN for cvm 1, and otherwise
        // either the signature bitmap or the signature text.
        if ( modo.equalsIgnoreCase("nfc") )
            encoder.encodeMessage("\nAUTORIZADO MEDIANTE CONTACTLESS\n", 1, FONT_SIZE0, 0, false);
        else if ( AUTENTICACION == 1 )
            encoder.encodeMessage("\nAUTORIZADO MEDIANTE PIN\n", 1, FONT_SIZE0, 0, false);
        else {
            if (bitmapSign == null) {
                encoder.encodeMessage("\nAUTORIZADO CON\n", 1, FONT_SIZE0, 0, false);
                encoder.encodeMessage("FIRMA DIGITAL\n", 1, FONT_SIZE0, 0, false);
            } else {
                // signature bitmap here
                encoder.encodeBitmap(bitmapSign, 1, 300, 88, false);
                encoder.encodeMessage("\n", 1, FONT_SIZE0, 0, false );
            }
        }
        encoder.encodeMessage("", 1 , 0, 0, false);
        // Cardholder name, description and affiliation close the receipt, followed by the
        // original-or-copy marker and a two-line feed.
        encoder.encodeMessage( nombre_cliente + "\n\n", 1, 0,0, false);
        encoder.encodeMessage( "Transaccion realizada a traves de\n", 1, 2,0, false);
        encoder.encodeMessage( fiidDesc + "\n", 1, 2 ,0, false);
        encoder.encodeMessage("Afiliacion " + numAfiliacion + "\n\n", 1, 2, 0, false);
        encoder.encodeMessage(isCopy ? "COPIA - TARJETAHABIENTE" : "ORIGINAL - NEGOCIO\n" , 1, FONT_SIZE0,0, false);
        encoder.feedLines(2, true);
    }

    /**
     * Builds the end-of-period report as one '@'-separated command string whose rows sit at
     * absolute vertical positions. The header must state the total height, so every block is
     * formatted first while a running TOP counter advances, and the header is formatted last from
     * the final TOP and placed first. The counts are turned into strings and back into ints for
     * the plural choice, and the caller's ticketModel gets its two lists replaced on the way.
     */
    public static String buildSummaryReport(@NonNull TrxSummaryTicketModel ticketModel,
                                            @NonNull String sinceDate,
                                            @NonNull String untilDate) {
        String deviceName = ticketModel.getDeviceName();
        String commerceName = ticketModel.getCommerceName();
        String totalOfTransactions = String.valueOf(ticketModel.getTotalOfTransactions());
        String totalOfRefunds = String.valueOf(ticketModel.getTotalOfRefunds());
        String amountSubtotal = ""+ticketModel.getAmountSubTotal();
        String amountTip = ""+ticketModel.getAmountTip();
        String totalAmount = ""+ticketModel.getTotalAmount();
        String cardIssuerJson = new Gson().toJson(ticketModel.getCardIssuer());
        String paymentTypeJson = new Gson().toJson(ticketModel.getPaymentType());

        // Plural
        String strTransacciones = Integer.parseInt(totalOfTransactions) == 1 ? "transaccion" : "transacciones";
        String strDevoluciones = Integer.parseInt(totalOfRefunds) == 1 ? "devolucion" : "devoluciones";

        // a row of the tables: name, transactions and amount at row %d each
        String row = "TEXT 7 0 0 %d %s@TEXT 7 0 110 %d %s@TEXT 7 0 270 %d $%s@";
        // TOTAL TABLE
        String totalTableHeader = String.format(Locale.US, "CENTER@TEXT 7 1 0 430 %s@"
                        + "LEFT@TEXT 7 0 0 500 %s@TEXT 7 0 110 500 %s@TEXT 7 0 270 500 %s@LINE 0 540 350 540 2@"
                        + "TEXT 7 0 0 570 $%s@TEXT 7 0 110 570 $%s@TEXT 7 0 270 570 $%s@",
                "TOTAL", "Subtotal", "Propina", "Total", amountSubtotal, amountTip, totalAmount);
        // DESGLOSE POR EMISOR: HEADER
        String desgloseEmisorHeader = String.format(Locale.US, "CENTER@TEXT 7 1 0 760 %s@"
                        + "LEFT@TEXT 7 0 0 830 %s@TEXT 7 0 110 830 %s@TEXT 7 0 270 830 %s@LINE 0 900 350 900 2@",
                "DESGLOSE POR EMISOR", "Emisor", "Transacciones", "Total");
        // DESGLOSE POR EMISOR
        StringBuilder desgloseEmisor = new StringBuilder();
        // The issuer list is written to JSON and parsed back with an explicit
        // List<TrxSummaryTicketCardIssuerEntry> type, then stored on the model. The loop below
        // therefore reads entries parsed as that type.
        Type typeCardIssuer = new TypeToken<List<TrxSummaryTicketCardIssuerEntry>>() {}.getType();
        List<TrxSummaryTicketCardIssuerEntry> cardIssuerList = new Gson().fromJson(cardIssuerJson, typeCardIssuer);
        ticketModel.setCardIssuer(cardIssuerList);
        // Issuer rows start at 930, and each takes 50 units. Two issuers print at 930 and 980 and
        // leave TOP at 1030. With an empty list no rows print, and TOP stays at 930.
        int TOP = 930;
        for (TrxSummaryTicketCardIssuerEntry cardIssuerEntry : ticketModel.getCardIssuer()) {
            desgloseEmisor.append(String.format(Locale.US, row, TOP, cardIssuerEntry.getCardIssuer(),
                    TOP, cardIssuerEntry.getTotalOfTransactions(),
                    TOP, "" + cardIssuerEntry.getTotalAmount()));
            TOP += 50;
        }
        // TABLE FOOTER
        int footerLineTop = TOP;
        TOP += 30;
        String tableFooter = String.format(Locale.US, "LINE 0 %d 350 %d 2@" + row + "LINE 0 %d 350 %d 4@",
                footerLineTop, footerLineTop,
                TOP, "Total",
                TOP, totalOfTransactions,
                TOP, totalAmount,
                TOP + 100, TOP + 100
        );
        TOP += 100;
        // DESGLOSE POR TIPO: COLUMN HEADER
        TOP += 50;
        int DESGLOSE_POR_TIPO_HEADER = TOP;
        int columnHeaderTop = DESGLOSE_POR_TIPO_HEADER + 70;
        int headerLineTop = columnHeaderTop + 70;
        String desglosePorTipoHeader = String.format(Locale.US, "CENTER@TEXT 7 1 0 %d %s@"
                        + "LEFT@TEXT 7 0 0 %d %s@TEXT 7 0 110 %d %s@TEXT 7 0 270 %d %s@LINE 0 %d 350 %d 2@",
                DESGLOSE_POR_TIPO_HEADER, "DESGLOSE POR TIPO",
                columnHeaderTop, "Tarjeta",
                columnHeaderTop, "Transacciones",
                columnHeaderTop, "Total",
                headerLineTop, headerLineTop);
        // DESGLOSE POR TIPO
        StringBuilder desglosePorTipo = new StringBuilder();
        // Same JSON round trip as for the issuers, here typed as
        // List<TrxSummaryTicketPaymentTypeEntry>, again replacing the model's list.
        Type typePayment = new TypeToken<List<TrxSummaryTicketPaymentTypeEntry>>() {}.getType();
        List<TrxSummaryTicketPaymentTypeEntry> paymentTypeList = new Gson().fromJson(paymentTypeJson, typePayment);
        ticketModel.setPaymentType(paymentTypeList);
        int DESGLOSE_POR_TIPO_START = headerLineTop + 30;
        TOP = DESGLOSE_POR_TIPO_START;
        // Rows are again 50 apart, starting at 1380: three payment types print at 1380, 1430 and
        // 1480 and leave TOP at 1530.
        for (TrxSummaryTicketPaymentTypeEntry paymentTypeEntry : ticketModel.getPaymentType()) {
            desglosePorTipo.append(String.format(Locale.US, row, TOP, paymentTypeEntry.getPaymentType(),
                    TOP, paymentTypeEntry.getTotalOfTransactions(),
                    TOP, "" + paymentTypeEntry.getTotalAmount()));
            TOP += 50;
        }
        // TABLE FOOTER
        int footer2LineTop = TOP;
        // The second footer has its line at TOP and the total row 30 lower, with no closing line.
        // The totals repeat the model's grand figures rather than summing the rows. Example: line
        // at 1530, row at 1560.
        TOP += 30;
        String tableFooter2 = String.format(Locale.US, "LINE 0 %d 350 %d 2@" + row,
                footer2LineTop, footer2LineTop,
                TOP, "Total",
                TOP, totalOfTransactions,
                TOP, totalAmount
        );
        // The final 100 leaves space below the last row. In the example, 1660 becomes the height
        // written into the header.
        TOP += 100;

        // the header carries the total height of the report
        String beginReceiptStart = String.format(Locale.US, "! 20 200 200 %d 1@CENTER@/-BPCOMPONENTSEPARATOR-/@"
                        + "CENTER@TEXT 7 1 0 30 %s@TEXT 7 0 0 120 %s@TEXT 7 0 0 170 %s@TEXT 7 0 0 220 %s - %s@"
                        + "TEXT 7 0 0 270 %s %s@TEXT 7 0 0 320 %s %s@LINE 0 370 350 370 4@", TOP,
                "REPORTE DE TRANSACCIONES", deviceName, commerceName,sinceDate,untilDate,
                totalOfTransactions, strTransacciones, totalOfRefunds, strDevoluciones);

        // print all tickets so far
        StringBuilder sb0 = new StringBuilder();
        // Append order is print order, so the header goes first even though it was formatted last.
        // "PRINT@" closes the command.
        sb0.append(beginReceiptStart);
        sb0.append(totalTableHeader);
        sb0.append(desgloseEmisorHeader);
        sb0.append(desgloseEmisor);
        sb0.append(tableFooter);
        sb0.append(desglosePorTipoHeader);
        sb0.append(desglosePorTipo);
        sb0.append(tableFooter2);
        sb0.append(String.format(Locale.US, "PRINT@"));
        // '@' becomes CRLF across the whole report before toPrintable runs.
        sb0 = new StringBuilder(toPrintable(sb0.toString().replace("@","\r\n")));
        return sb0.toString();
    }

    /**
     * Builds the receipt as a ZPL label: ^XA opens it, ^PW400 and ^LL1145 set width and length,
     * and each field begins with a {left-margin} token and uses {paper-width} as its ^FB width.
     * Both tokens are replaced only after the three blocks are joined, and quiteZoneWidth decides
     * both. Above 300, each origin becomes ^FO20, otherwise ^FO0, and the width is the number
     * itself. For example, 384 gives ^FO20 and ^FB384.
     */
    public static String formatZplReceipt(ReceiptData data, boolean isCopy, int quiteZoneWidth) {
        Map<String,Object> emisor = merchantToMap(data);
        Map<String,Object> pago = transactionToMap(data.getTransaction());
        Map<String,Object> emv = appDataToMap(data.getTransaction());

        String comercio = emisor.get("nombreComercial").toString();
        String razonSocial = emisor.get("razonSocial").toString();
        String rfc = emisor.get("rfc").toString();
        String direccion = emisor.get("direccion").toString();
        String direccionEstado = emisor.get("direccion_estado").toString();
        String numAfiliacion = emisor.get("afiliacion").toString();
        String etiquetaDevice = emisor.get("etiqueta").toString();
        int AUTENTICACION = Integer.parseInt((String) emv.get("cvm"));

        razonSocial = razonSocial.toUpperCase(Locale.US);
        rfc = rfc.toUpperCase(Locale.US);
        direccion = direccion.toUpperCase(Locale.US);
        direccionEstado = direccionEstado.toUpperCase(Locale.US);

        // Header fields are centered single-line blocks from y 150 to 305, with a ^GB box at 340.
        // As in the text receipt, the second value is empty, leaving the field at 190 blank.
        String adicionalTag = String.format(Locale.US, "" +
                        "^XA^PON^PW400^MNN^LL%d^LH0," +
                        "60/-BPCOMPONENTSEPARATOR-/" +
                        "{left-margin},150^FB{paper-width},1,0,C^A0,N,30,30^FD%s^FS" +
                        "{left-margin},190^FB{paper-width},1,0,C^A0,N,20,20^FD%s^FS" +
                        "{left-margin},215^FB{paper-width},1,0,C^A0,N,20,20^FD%s^FS" +
                        "{left-margin},240^FB{paper-width},1,0,C^A0,N,20,20^FD%s^FS" +
                        "{left-margin},265^FB{paper-width},1,0,C^A0,N,20,20^FD%s^FS" +
                        "{left-margin},305^FB{paper-width},1,0,C^A0,N,18,18^FD%s^FS" +
                        "{left-margin},340^GB{paper-width},5,5,B,0^FS",
                1145,
                comercio, "", rfc, direccion, direccionEstado, etiquetaDevice);
        boolean isRefund = Double.valueOf(pago.get("devuelta").toString()).intValue() != 0;
        String card = pago.get("tarjeta").toString();
        String label = pago.get("appLabel").toString();
        String autorizacion = pago.get("autorizacion").toString();
        String transaccion = String.valueOf(Double.valueOf(pago.get("idTransaccion").toString()).intValue());
        String total = pago.get("montoTotal").toString();
        String importe = pago.get("price").toString();
        String propina = pago.get("propina") != null ? pago.get("propina").toString() : null;
        String modo = pago.get("capture").toString();
        // The total is formatted before the tip check here, with the same result as the other
        // formatters because the check does not read it.
        total = StringUtils.formatMoneyString(total);
        String importe_formatted = "";
        String propina_formatted = "";
        if (null != propina && !propina.equals("0.00") && propina.length() > 0 && !isRefund) {
            importe_formatted = "$" + StringUtils.formatMoneyString(importe);
            propina_formatted = "+ $" + StringUtils.formatMoneyString(propina) + " Propina";
        }
        total = "$" + total;
        int NumCuotas = 0;
        try { NumCuotas = Integer.parseInt(emv.get("meses").toString()); }
        catch (Exception ignored) {}
        // The payment data is one left-aligned ^FB field at y 415 holding up to nine lines. Each
        // "\\&" in the Java literal produces ZPL's \& line break. Subtotal and tip share one line,
        // separated by a space.
        String datosPago = String.format(Locale.US, "{left-margin},%d", 415) + String.format(
                "^FB{paper-width},9,4,L^A0,N,20,20^FDTarjeta %s\\&%s\\&%s\\&Autorizacion: %s\\&Transaccion: %s\\&Total %s\\&%s %s\\&%s^FS",
                card, label, isRefund ? "CANCELACION" : "APROBADA", autorizacion, transaccion, total,
                importe_formatted, propina_formatted,
                NumCuotas > 0 ? String.format(Locale.US, "%d Meses Sin Intereses", NumCuotas) : "");
        boolean esAmex = pago.get("amex").toString().equals("1");
        String appID = emv.get("appId").toString();
        String cvm = emv.get("arqc").toString();
        String fecha = emv.get("fecha").toString();
        String hora = emv.get("hora").toString();
        String nombre_cliente = emv.get("cardHolder").toString();
        String fiidDesc = (String) emv.get("fiidPrefix");
        if ( fiidDesc == null || fiidDesc.isEmpty() )
            fiidDesc = String.format(Locale.US, "Transaccion realizada a traves de %s", comercio);
        // insert the merchant name into the description
        fiidDesc = fiidDesc.replace("%s", comercio);
        StringBuilder receipt = new StringBuilder();
        String template2;
        // Same authorization priority as the text receipt; each branch differs only in the ZPL
        // field handed to EmvTagBuilder.zplTemplate.
        if ( modo.equalsIgnoreCase("nfc") )
            template2 = EmvTagBuilder.zplTemplate("{left-margin},750^FB{paper-width},1,0,C^A0,N,20,20^FDAUTORIZADO MEDIANTE CONTACTLESS^FS");
        else if ( AUTENTICACION == 1 )
            template2 = EmvTagBuilder.zplTemplate("{left-margin},750^FB{paper-width},1,0,C^A0,N,20,20^FDAUTORIZADO MEDIANTE PIN^FS");
        else
            template2 = EmvTagBuilder.zplTemplate("{left-margin},730^FB{paper-width},2,0,C^A0,N,20,20^FDAUTORIZADO CON\\&FIRMA DIGITAL^FS");
        // 675 fills the zpl template's first placeholder, ahead of the same nine values
        // formatTextReceipt passes.
        receipt.append( String.format(Locale.US,template2,
                675,
                (esAmex ? "TC" : "ARQC"),
                cvm,appID, fecha, hora,
                nombre_cliente, fiidDesc, numAfiliacion,
                isCopy?"COPIA - TARJETAHABIENTE":"ORIGINAL - NEGOCIO"
        ) );
        String cadenaImpresion = adicionalTag + datosPago + receipt;
        // The tokens are swapped after the blocks are joined, so a single replace covers every
        // field; ZPL needs no '@' conversion.
        cadenaImpresion = cadenaImpresion.replace("{left-margin}", quiteZoneWidth > 300 ? "^FO20" : "^FO0");
        cadenaImpresion = cadenaImpresion.replace("{paper-width}", "" + quiteZoneWidth);
        return toPrintable( cadenaImpresion );
    }

    // Consulta y Pago
    public static Map<String, Object> transactionToMap(BPTransaction transaction) {
        // Flattens a transaction into strings under fixed keys. StringUtils.mapOf takes
        // value-then-key pairs, as the keys read by the formatters show.
        String pan = transaction.getMaskedPAN();
        // American Express is recognized only by an exact cardIssuer of "American Express" and
        // stored as "1" or "0". The app label falls back to the card issuer when null.
        boolean esAmex = "American Express".equals(transaction.getCardIssuer());
        String amex = esAmex ? "1" : "0";
        String modoEntrada = nullToEmpty(transaction.getCaptureMode());
        String maskedCardNumber = StringUtils.maskCardNumber(pan);
        String banco = transaction.getAppLabel();
        if (banco == null)
            banco = transaction.getCardIssuer();
        String autorizacion = transaction.getAuthorization();
        String transaccion = String.valueOf(transaction.getId());
        // Amounts are fixed to two decimals with HALF_DOWN, so an exact half rounds toward zero:
        // 10.005 becomes 10.00, while 10.006 becomes 10.01. The total adds the unrounded tip to
        // the already rounded amount and rounds again. For example, 10.00 plus 1.255 is 11.255,
        // which becomes 11.25.
        String importe = transaction.getAmount().setScale(2, RoundingMode.HALF_DOWN).toString();
        BigDecimal importeBD = new BigDecimal(importe);
        // Without a tip, propina stays "0.00", which the formatters treat as no tip, and the total
        // equals the rounded amount.
        String propina = "0.00";
        String total;
        BigDecimal totalBD;
        BigDecimal tip = transaction.getTip();
        if( tip != null ) {
            propina = tip.setScale(2, RoundingMode.HALF_DOWN).toString();
            totalBD = importeBD.add( tip );
            totalBD = totalBD.setScale(2, RoundingMode.HALF_DOWN);
        } else {
            totalBD = importeBD.setScale(2, RoundingMode.HALF_DOWN);
        }
        total = totalBD.toString();

        // The refund flag is stored as "1" or "0"; the formatters read it through Double and
        // compare against 0.
        String devuelta = transaction.isRefund() ? "1" : "0";

        return StringUtils.mapOf(
                modoEntrada, "capture",
                amex, "amex",
                maskedCardNumber, "tarjeta",
                banco, "appLabel",
                autorizacion, "autorizacion",
                transaccion, "idTransaccion",
                total, "montoTotal",
                importe, "price",
                propina, "propina",
                devuelta, "devuelta");
    }

    /**
     * Collects the EMV and display fields. App id and cryptogram default to "". The installment
     * plan and CVM are stored as strings, with a null CVM stored as "0" so the formatters'
     * Integer.parseInt gets a number.
     */
    public static Map<String, Object> appDataToMap(BPTransaction transaction) {
        String appId = "";
        if( transaction.getAppID() != null )
            appId = transaction.getAppID();

        String arqc = "";
        if( transaction.getArqc() != null )
            arqc = transaction.getArqc();

        // Uppercasing with Locale.US also turns a "%s" marker into "%S", so the second replace
        // restores "%s" for the formatters to substitute the merchant name.
        String fiidPrefix = nullToEmpty(transaction.getFiidPrefix());
        fiidPrefix = fiidPrefix.toUpperCase(Locale.US).replace("%S", "%s");
        fiidPrefix = Normalizer.normalize(fiidPrefix, Normalizer.Form.NFD).replaceAll("", "");

        // Stored under "meses"; the formatters print it as the months-without-interest count when
        // it is above 0.
        int PAGO = transaction.getQ6Plan();

        // Date reads the timestamp as epoch milliseconds. Both formats use the default time zone
        // and Locale.US, giving "HH:mm" and "yyyy-MM-dd".
        Date trxDate = new Date(transaction.getTimestamp());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String hora = timeFormat.format(trxDate);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String fecha = dateFormat2.format(trxDate);
        String cardholderName = nullToEmpty(transaction.getCardholderName());

        Integer autenticacion = transaction.getCvm() != null ? transaction.getCvm() : 0;
        return StringUtils.mapOf(
                appId, "appId",
                arqc, "arqc",
                fecha, "fecha",
                hora, "hora",
                cardholderName, "cardHolder",
                Integer.toString(PAGO), "meses",
                fiidPrefix, "fiidPrefix",
                autenticacion.toString(), "cvm");
    }

    // (c) Datos del comercio y dispositivo
    public static Map<String, Object> merchantToMap(ReceiptData pts) {
        // Builds the merchant fields: name, legal name, RFC, a street line kept near 30
        // characters, a "city, state" line, the device label, and the affiliation taken from the
        // transaction's fiid.
        UserInfo userInfo = pts.getUser();
        Device deviceInfo = pts.getDevice();
        BPTransaction transaction = pts.getTransaction();

        String nombreComercial;
        // A null merchant name falls back to a fixed default name.
        String nombreComercialCP850 = userInfo.getMerchantName();
        if( nombreComercialCP850 != null )
            nombreComercial = Normalizer.normalize(nombreComercialCP850, Normalizer.Form.NFD).replaceAll("", "");
        else
            nombreComercial = "Rentetor";

        String razonSocial = userInfo.getLegalName();

        // RFC becomes "" when null; the legal name is passed on as it comes.
        String rfc = "";
        if( userInfo.getRfc() != null)
            rfc = userInfo.getRfc();
        String calle = nullToEmpty(userInfo.getStreet());
        String ciudad = nullToEmpty(userInfo.getCity());
        String estado = nullToEmpty(userInfo.getState());

        String exterior = userInfo.getAddressExtNo();
        String interiorOriginal = userInfo.getAddressIntNo();
        String etiquetaDevice = deviceInfo.getLabel();

        if (exterior == null || exterior.trim().length() == 0)
            exterior = "";
        // Counts street, exterior number and one joining space. Example: street "Av Reforma" (10)
        // and exterior "12" give 13.
        int sumaLongitud = exterior.length() + calle.length() + 1;

        // the street line may hold at most 30 characters
        if (sumaLongitud <= 30) {
            // The interior number is added as "exterior -interior" only if street, both numbers
            // and three more characters still fit in 30. With "Av Reforma", "12" and "B" that is
            // 10+2+1+3=16, so the line becomes "Av Reforma 12 -B". Otherwise the interior number
            // is dropped.
            if (interiorOriginal != null) {

                sumaLongitud = interiorOriginal.length() + exterior.length() + calle.length() + 3;
                if (sumaLongitud <= 30) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(exterior);
                    sb.append(" -");
                    sb.append(interiorOriginal);
                    exterior = sb.toString();
                }
            }
        } else {
            // street and exterior number are too long: truncate the street
            calle = calle.substring(0,28 - exterior.length());
        }

        // The street line is street, a space, then the exterior text, so a blank exterior leaves a
        // trailing space.
        StringBuilder sbDir1 = new StringBuilder();
        sbDir1.append(calle);
        sbDir1.append(" ");
        sbDir1.append(exterior);
        String direccion = sbDir1.toString();
        // The second line is city, ", ", then state; with both empty it is just ", ".
        sbDir1 = new StringBuilder();
        sbDir1.append(ciudad);
        sbDir1.append(", ");
        sbDir1.append(estado);
        String direccion_estado = sbDir1.toString();

        // The affiliation number comes from the transaction's fiid and becomes "" when null.
        String afiliacion = transaction.getFiid();
        if ( afiliacion == null )
            afiliacion = "";

        return StringUtils.mapOf(
                nombreComercial, "nombreComercial",
                razonSocial, "razonSocial",
                rfc, "rfc",
                direccion, "direccion",
                afiliacion, "afiliacion",
                direccion_estado, "direccion_estado",
                etiquetaDevice, "etiqueta");
    }

    /**
     * Applies a fixed chain of literal String.replace calls in order and returns the result.
     * formatTextReceipt, buildSummaryReport and formatZplReceipt each pass their finished output
     * through it, after any '@' to CRLF conversion.
     */
    public static String toPrintable(String input){
        String output = input;
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        output = output.replace("","");
        return output;
    }

    public static String nullToEmpty(@Nullable String s) {
        return s == null ? "" : s;
    }
}
