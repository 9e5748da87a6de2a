/*
 * Turns raw transaction records held in maps into printable receipts and transaction summaries, in
 * two printer command text styles and as a MessageEncoder call sequence. parseMerchant,
 * parseTransaction and parseAuthData reshape one raw record into three smaller maps, and
 * buildCardReceipt, printReceipt and buildLabelReceipt read those maps back by fixed keys, so the
 * keys written in the parse methods must match the keys read by the builders. The two summary
 * builders take a list of raw records directly, use the first record for the merchant header, add
 * amounts with two-decimal BigDecimal arithmetic and place each row at a running y coordinate that
 * also sets the page length. All methods are static and share no state, and each string builder
 * passes its finished text through stripControlChars.
 */
package app.receipt;

import android.graphics.Bitmap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.printing.MessageEncoder;
import emvtags.EmvTagBuilder;
import app.util.LengthUtil;
import app.util2.StringUtils;

/**
 * Stateless helper: every member is static, so callers never create an instance and concurrent
 * calls share nothing.
 */
public class ReceiptFormatter {

    /**
     * Builds a line-command summary in three pieces: the rows first, then the totals, and the
     * header last, because the header's first %d is the page height and that is only known after
     * every row has moved y. '@' marks line ends while the text is assembled.
     */
    public static String buildSummary(List<Object> transactions, String subtitle, String m1_disp_id_negocio) {
        StringBuilder builder = new StringBuilder();

        // The merchant header comes from the first record, so an empty list makes List.get throw
        // IndexOutOfBoundsException before anything is built.
        Map merchant = (Map) transactions.get(0);
        // A null date range prints as an empty field instead of the word null.
        String dateRange = m1_disp_id_negocio == null ? "" : m1_disp_id_negocio;

        String normalizedName = Normalizer.normalize(
                getStringOrEmpty(merchant, "usua_nombrecomercial"),
                Normalizer.Form.NFD
        );

        String name = normalizedName.replaceAll("", "");
        String label = getStringOrEmpty(merchant, "disp_etiqueta");

        // The rows start at y 160, just below the header rule the header draws at y 150.
        int y = 160;

        BigDecimal sumTotalMonto = BigDecimal.ZERO;
        BigDecimal sumTotalPropinas = BigDecimal.ZERO;
        BigDecimal sumTotalMontoWP = BigDecimal.ZERO;

        for (Object item : transactions) {
            Map transaction = (Map) item;

            String isRefund = getStringOrEmpty(transaction, "tran_devolucion");
            // Only the exact string "1" marks a cancellation; values such as "1.0" or "true" count
            // as normal sales.
            boolean isCancellation = isRefund.equals("1");

            // tran_q6 may arrive as a decimal string. It is parsed as a double and truncated, so
            // "3.0" becomes 3. A value that is not numeric falls back to 0, which prints no extra
            // column.
            int q6 = 0;
            if (transaction.get("tran_q6") != null) {
                try {
                    q6 = (int) Double.parseDouble(getStringOrEmpty(transaction, "tran_q6"));
                } catch (Exception e) {
                    q6 = 0;
                }
            }

            String monto = String.format(
                    "",
                    getStringOrEmpty(transaction, "tran_monto")
            );

            String propinaRaw = "0.00";

            if (transaction.get("tran_propina") != null) {
                propinaRaw = String.format(
                        "",
                        getStringOrEmpty(transaction, "tran_propina")
                );
            }

            String propinas = propinaRaw;

            // A tip that rounds to zero at two places, such as 0.004, is normalised to "0.00". Its
            // BigDecimal then compares equal to zero and no breakdown line is produced.
            if (propinas.length() == 0 || new BigDecimal(propinas).setScale(2, RoundingMode.HALF_DOWN).compareTo(BigDecimal.ZERO) == 0) {
                propinas = "0.00";
            }

            String m1_idtransaccion = getStringOrEmpty(transaction, "tran_idtransaccion");

            // HALF_DOWN rounds an exact tie toward zero: 10.005 becomes 10.00 and 10.006 becomes
            // 10.01. Each per-row value and each running sum is rescaled the same way, so the
            // totals match the printed rows.
            BigDecimal montoBD = new BigDecimal(monto).setScale(2, RoundingMode.HALF_DOWN);
            BigDecimal propinasBD = new BigDecimal(propinas).setScale(2, RoundingMode.HALF_DOWN);
            BigDecimal montoWP = montoBD.add(propinasBD).setScale(2, RoundingMode.HALF_DOWN);

            // Cancelled rows are still printed, with a leading minus, but they add nothing to the
            // three totals.
            if (!isCancellation) {
                sumTotalMonto = sumTotalMonto.add(montoBD).setScale(2, RoundingMode.HALF_DOWN);
                sumTotalPropinas = sumTotalPropinas.add(propinasBD).setScale(2, RoundingMode.HALF_DOWN);
                sumTotalMontoWP = sumTotalMontoWP.add(montoWP).setScale(2, RoundingMode.HALF_DOWN);
            }

            String montoWithPropina = String.format(
                    Locale.US,
                    "",
                    isCancellation ? "-" : "",
                    montoWP.toString()
            );

            String propinaDesglose = "";

            // The breakdown is produced only for a non-zero tip. For example, a sale of 100.00
            // with a 15.00 tip gives "$100.00 + $15.00 Propina" under a row showing 115.00.
            if (propinasBD.compareTo(BigDecimal.ZERO) != 0) {
                propinaDesglose = String.format(
                        "$%s + $%s Propina",
                        montoBD.toString(),
                        propinasBD.toString()
                );
            }

            String m1_disp_id_tran_date = getStringOrEmpty(transaction, "tran_fechahora");

            // The timestamp is parsed as a double before truncation to long milliseconds, so both
            // "1500000000000" and "1.5E12" give 1500000000000. A non-numeric or empty value throws
            // NumberFormatException.
            long dateInMillis = Double.valueOf(m1_disp_id_tran_date).longValue();
            Calendar mCalendar = Calendar.getInstance();
            Date date = new Date(dateInMillis);
            mCalendar.setTime(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "",
                    Locale.getDefault()
            );

            String finalDate = String.format(
                    "",
                    dateFormat.format(date)
            );

            String q6str = "";
            if (q6 > 0) {
                q6str = String.format(
                        Locale.US,
                        "",
                        q6
                );
            }

            // The row line is placed at the current y. Any breakdown is appended as a second line
            // at a higher y.
            String result = String.format(
                    Locale.getDefault(),
                    "TEXT 7 0 0 %d %s %s %s %s@",
                    y,
                    finalDate,
                    m1_idtransaccion,
                    montoWithPropina,
                    q6str
            );

            // A row with a breakdown uses 40 units (25 before the breakdown line, 15 after it). A
            // plain row uses 25. Two plain rows starting at 160 leave y at 210.
            if (propinaDesglose.length() > 0) {
                y += 25;
                result += String.format(
                        Locale.getDefault(),
                        "",
                        y,
                        propinaDesglose
                );
                y += 15;
            } else {
                y += 25;
            }

            builder.append(result);
        }

        // The totals format is requested for the y reached after the last row and is filled with
        // the amount, tip and amount-plus-tip sums in Locale.US, so the decimal separator is
        // always a dot.
        String m1_disp_id_from = String.format(
                Locale.US,
                EmvTagBuilder.summaryTotalsFormat(y),
                sumTotalMonto.toString(), sumTotalPropinas.toString(), sumTotalMontoWP.toString()
        );

        // The extra 50 leaves room for the totals block. The result becomes the page height in the
        // header: two plain rows give 210 + 50 = 260.
        y += 50;

        String initialHeader = String.format(
                Locale.US,
                "! 20 200 200 %d 1@CENTER@/-BPCOMPONENTSEPARATOR-/" +
                        "@LEFT@TEXT 7 2 0 30 %s@" +
                        "TEXT 7 0 0 80 %s@" +
                        "TEXT 7 0 0 100 %s@" +
                        "TEXT 7 0 0 120 %s - %s@" +
                        "LINE 0 150 350 150 4@",
                y,
                name,
                label,
                "Resumen de transacciones",
                subtitle,
                dateRange
        );

        // Header, rows and totals are joined in print order before '@' becomes CRLF. A merchant
        // name or label that contains '@' is therefore also split onto a new line.
        return ReceiptFormatter.stripControlChars((initialHeader + builder + m1_disp_id_from).replace("@", "\r\n"));
    }

    /**
     * Renders one card sale or cancellation as line-command text with a fixed page height of 1150.
     * The raw record is split by the three parse methods, and isAfiliacion chooses the copy
     * caption printed at the bottom.
     */
    public static String buildCardReceipt(Map map, boolean isAfiliacion) {
        Map merchant = parseMerchant(map);
        Map transaction = parseTransaction(map);
        Map auth = parseAuthData(map);

        String nombreNegocio = getStringOrEmpty(merchant, "nombreComercial");
        String razonSocial = getStringOrEmpty(merchant, "razonSocial");
        String nombreComercial = getStringOrEmpty(merchant, "");
        String direccion = getStringOrEmpty(merchant, "direccion");
        String estadoComercio = getStringOrEmpty(merchant, "direccion_estado");
        String afiliacion = getStringOrEmpty(merchant, "afiliacion");
        String disp_etiqueta = getStringOrEmpty(merchant, "etiqueta");

         razonSocial = razonSocial.toUpperCase(Locale.US);
         nombreComercial = nombreComercial.toUpperCase(Locale.US);
         direccion = direccion.toUpperCase(Locale.US);
         estadoComercio = estadoComercio.toUpperCase(Locale.US);

        // The flag is read from a value that parseAuthData stores as Integer.toString of an
        // Integer, so parseInt gets a number. A value of 1 selects the PIN footer below.
        int doTemplate = Integer.parseInt((String) auth.get(""));

        String template = String.format(
                "! 20 200 200 1150 1@CENTER@/-BPCOMPONENTSEPARATOR-/" +
                        "@CENTER@TEXT 7 2 0 120 %s@" +
                        "TEXT 7 0 0 170 %s@" +
                        "TEXT 7 0 0 190 %s@" +
                        "TEXT 7 0 0 210 %s@" +
                        "TEXT 7 0 0 230 %s@" +
                        "TEXT 0 0 0 280 %s@" +
                        "LINE 0 300 350 300 4@",
                nombreNegocio,
                "",
                nombreComercial,
                direccion,
                estadoComercio,
                disp_etiqueta
        );

        // parseTransaction defaults "devuelta" to "0". Going through Double lets "1.0" as well as
        // "1" mark a cancellation, and any non-zero number does.
        boolean cancelado = Double.valueOf(transaction.get("devuelta").toString()).intValue() != 0;

        String tarjeta = getStringOrEmpty(transaction, "tarjeta");
        String appLabel = getStringOrEmpty(transaction, "appLabel");
        String autorizacion = getStringOrEmpty(transaction, "autorizacion");
        String transaccion = getStringOrEmpty(transaction, "idTransaccion");
        String montoTotal = getStringOrEmpty(transaction, "montoTotal");
        String montoPagado = getStringOrEmpty(transaction, "price");
        String propina = getStringOrEmpty(transaction, "propina");
        String atm = getStringOrEmpty(transaction, "capture");

        String pagoOriginal = "";
        String pagoPropina = "";
        // The original-amount-plus-tip lines appear only for an uncancelled sale with a non-zero
        // tip. parseTransaction formats tips at two places, so a zero or absent tip arrives as
        // "0.00" and is skipped.
        if (!propina.equals("0.00") && propina.length() > 0 && !cancelado) {
            pagoOriginal = StringUtils.formatCurrency(montoPagado);
            pagoPropina =
                    "+ " +
                    StringUtils.formatCurrency(propina) + " Propina";
        }

        String total = StringUtils.formatCurrency(montoTotal);

        int mesesSinIntereses = 0;

        // A missing or non-numeric "meses" value leaves the count at 0, so the
        // months-without-interest line prints empty. The catch also absorbs the
        // NullPointerException that a missing key would raise.
        try {
            mesesSinIntereses = Integer.parseInt(auth.get("meses").toString());
        } catch (Exception e) {
        }

        // The sale section's format receives nine values in this fixed order. Changing the order
        // here must be matched in EmvTagBuilder.saleFormat.
        template += String.format(
                EmvTagBuilder.saleFormat(),
                tarjeta,
                appLabel,
                cancelado ? "CANCELACION" : "APROBADA",
                autorizacion,
                transaccion,
                total,
                pagoOriginal,
                pagoPropina,
                mesesSinIntereses > 0 ? String.format(Locale.US, "%d Meses Sin Intereses", mesesSinIntereses) : ""
        );

        // "amex" holds the flag parseTransaction computes from where '=' sits in the track data.
        // Only "1" switches the cryptogram label from ARQC to TC.
        boolean esAmex = transaction.get("amex").toString().equals("1");
        String appId = auth.get("appId").toString();
        String arqc = auth.get("arqc").toString();
        String fecha = auth.get("fecha").toString();
        String hora = auth.get("hora").toString();
        String titular = auth.get("cardHolder").toString();

        // Without a prefix from the record, a default sentence naming the business is used.
        String prefijo = (String) auth.get("fiidPrefix");
        if (prefijo == null || prefijo.isEmpty())
            prefijo = String.format(
                    Locale.US,
                    "Transaccion realizada a traves de %s",
                    nombreNegocio
            );
        // A prefix may carry a %s placeholder, which parseAuthData keeps lowercase for this step.
        // For example, "PAGO EN %s" becomes "PAGO EN " followed by the business name.
        prefijo = prefijo.replace("%s", nombreNegocio);

        String footer;
        // The checks run in a fixed order: contactless capture wins over a PIN flag, and the
        // digital-signature wording is the fallback. Each branch passes its own authorisation
        // lines into the shared footer format.
        if (atm.equalsIgnoreCase("nfc"))
            footer = EmvTagBuilder.receiptFooterFormat(
                    "TEXT 7 0 0 750 AUTORIZADO MEDIANTE CONTACTLESS@"
            );
        else if (doTemplate == 1)
            footer = EmvTagBuilder.receiptFooterFormat(
                    "TEXT 7 0 0 750 AUTORIZADO MEDIANTE PIN@"
            );
        else
            footer = EmvTagBuilder.receiptFooterFormat(
                    "TEXT 7 0 0 730 AUTORIZADO CON@" + "TEXT 7 0 0 750 FIRMA DIGITAL@"
            );

        // The final argument resolves to exactly one caption: "COPIA - TARJETAHABIENTE" when
        // isAfiliacion is true and "ORIGINAL - NEGOCIO" otherwise.
        template += String.format(
                Locale.US,
                footer,
                esAmex ? "TC" : "ARQC",
                arqc,
                appId,
                fecha,
                hora,
                titular,
                prefijo,
                afiliacion,
                (isAfiliacion ? "COPIA - TARJETAHABIENTE" : "") +
                        (isAfiliacion ? "" : "ORIGINAL - NEGOCIO")
        );

        return ReceiptFormatter.stripControlChars(template.replace("@", "\r\n"));
    }

    /**
     * Prints the same card receipt as buildCardReceipt directly through MessageEncoder, one
     * encodeMessage call per line and in paper order. A non-null Bitmap replaces the
     * digital-signature wording with the printed image. Auth values are read with getStringOrEmpty
     * here, so missing entries print blank instead of throwing.
     */
    public static void printReceipt(Map<String, Object> map, boolean isAfiliacion, MessageEncoder enc, Bitmap bm) {
        Map merchant = parseMerchant(map);
        Map transaction = parseTransaction(map);
        Map auth = parseAuthData(map);

        String nombreNegocio = getStringOrEmpty(merchant, "nombreComercial");
        String razonSocial = getStringOrEmpty(merchant, "razonSocial");
        String nombreComercial = getStringOrEmpty(merchant, "");
        String direccion = getStringOrEmpty(merchant, "direccion");
        String estadoComercio = getStringOrEmpty(merchant, "direccion_estado");
        String afiliacion = getStringOrEmpty(merchant, "afiliacion");
        String disp_etiqueta = getStringOrEmpty(merchant, "etiqueta");

        razonSocial = razonSocial.toUpperCase(Locale.US);
        nombreComercial = nombreComercial.toUpperCase(Locale.US);
        direccion = direccion.toUpperCase(Locale.US);
        estadoComercio = estadoComercio.toUpperCase(Locale.US);

        // The value parsed here, as in buildCardReceipt, decides whether the PIN footer is used.
        int doTemplate = Integer.parseInt((String) auth.get(""));

        enc.encodeMessage(nombreNegocio + "\n\n", 1, 16, 0, false);
        enc.encodeMessage("\n", 1, 0, 0, false);
        enc.encodeMessage(nombreComercial + "\n", 1, 0, 0, false);
        enc.encodeMessage(direccion + "\n", 1, 0, 0, false);
        enc.encodeMessage(estadoComercio + "\n\n", 1, 0, 0, false);
        enc.encodeMessage(disp_etiqueta + "\n", 1, 0, 0, false);

        enc.encodeMessage("", 1, 0, 0, false);

        // Any non-zero value of "devuelta", including "1.0", marks a cancellation.
        boolean cancelado = Double.valueOf(transaction.get("devuelta").toString()).intValue() != 0;

        String tarjeta = getStringOrEmpty(transaction, "tarjeta");
        String appLabel = getStringOrEmpty(transaction, "appLabel");
        String autorizacion = getStringOrEmpty(transaction, "autorizacion");
        String transaccion = getStringOrEmpty(transaction, "idTransaccion");
        String montoTotal = getStringOrEmpty(transaction, "montoTotal");
        String montoPagado = getStringOrEmpty(transaction, "price");
        String propina = getStringOrEmpty(transaction, "propina");
        String atm = getStringOrEmpty(transaction, "capture");

        String pagoOriginal = "";
        String pagoPropina = "";
        // The tip breakdown is printed only for an uncancelled sale with a tip other than "0.00".
        if (!propina.equals("0.00") && propina.length() > 0 && !cancelado) {
            pagoOriginal = StringUtils.formatCurrency(montoPagado);
            pagoPropina =
                    "+ " +
                    StringUtils.formatCurrency(propina) + " Propina";
        }

        String total = StringUtils.formatCurrency(montoTotal);

        int mesesSinIntereses = 0;

        // A missing or non-numeric month count stays 0, and the months line then prints as an
        // empty line.
        try {
            mesesSinIntereses = Integer.parseInt(auth.get("meses").toString());
        } catch (Exception ignored) {}

        enc.encodeMessage("Tarjeta " + tarjeta + "\n", 0, 0, 0, false);
        enc.encodeMessage(appLabel + "\n\n", 0, 0, 0, false);

        enc.encodeMessage((cancelado ? "CANCELACION" : "APROBADA") + "\n\n",
                1, 16, 0, false);

        enc.encodeMessage("Autorizacion " + autorizacion + "\n", 0, 16, 0, false);
        enc.encodeMessage("Transaccion " + transaccion + "\n\n", 0, 0, 0, false);
        enc.encodeMessage("Total " + total +"\n", 2, 16, 0, false);
        enc.encodeMessage(pagoOriginal + pagoPropina + "\n", 2, 1, 0, false);
        enc.encodeMessage((mesesSinIntereses > 0 ? String.format(Locale.US, "%d Meses Sin Intereses", mesesSinIntereses) : "") + "\n", 2, 1, 0, false);

        boolean esAmex = getStringOrEmpty(transaction, "amex").equals("1");
        String appId = getStringOrEmpty(auth, "appId");
        String arqc = getStringOrEmpty(auth, "");
        String fecha = getStringOrEmpty(auth, "fecha");
        String hora = getStringOrEmpty(auth, "hora");
        String titular2 = getStringOrEmpty(auth, "cardHolder");

        String prefijo = (String) auth.get("fiidPrefix");
        if (prefijo == null || prefijo.isEmpty())
            prefijo = String.format(
                    Locale.US,
                    "%s",
                    nombreNegocio
            );
        prefijo = prefijo.replace("%s", nombreNegocio);

        if (atm.equals("") || atm.equals("")) {
            enc.encodeMessage((mesesSinIntereses > 0 ? "\n" : "") + (esAmex ? "" : "") +
                    arqc + "\n", 0, 0, 0, false);
            enc.encodeMessage("" + appId + "\n", 0, 0, 0, false);
        }
        enc.encodeMessage("Fecha: " + fecha + "\n", 0, 0, 0, false);
        enc.encodeMessage("Hora: " + hora, 0, 0, 0, false);

        // The order of the checks is contactless first, then PIN, then signature. Within the
        // signature case a null bitmap falls back to two text lines; otherwise the image is
        // printed with the arguments 300 and 88.
        if (atm.equalsIgnoreCase("nfc"))
            enc.encodeMessage("\nAUTORIZADO MEDIANTE CONTACTLESS\n", 1, 16, 0, false);
        else if (doTemplate == 1)
            enc.encodeMessage("\nAUTORIZADO MEDIANTE PIN\n", 1, 16, 0, false);
        else if (bm == null) {
            enc.encodeMessage("\nAUTORIZADO CON\n", 1, 16, 0, false);
            enc.encodeMessage("FIRMA DIGITAL\n", 1, 16, 0, false);
        } else {
            enc.printBitmap(bm, 1, 300, 88, false);
            enc.encodeMessage("\n", 1, 16, 0, false);
        }

        enc.encodeMessage("",1, 0, 0, false);
        enc.encodeMessage(titular2 + "\n\n", 1, 0, 0, false);

        enc.encodeMessage("Transaccion realizada a traves de\n", 1, 2, 0, false);
        enc.encodeMessage(prefijo + "\n", 1, 2, 0, false);
        enc.encodeMessage("Afiliacion " + afiliacion + "\n\n", 1, 2, 0, false);

        enc.encodeMessage((isAfiliacion
                        ? "COPIA - TARJETAHABIENTE"
                        : "") + (isAfiliacion
                        ? ""
                        : "ORIGINAL - NEGOCIO\n"),
                1, 16, 0, false);

        // Cutting the paper ends the receipt, so it has to stay the last encoder call. Anything
        // encoded after it would start the next ticket.
        enc.cutPaper(2, true);
    }

    /**
     * Builds a ^-command label summary whose page length is computed from the rows. Rows start at
     * y 10 and advance 30 each, plus 25 more when a tip breakdown is added. {left-margin} and
     * {paper-width} stay as placeholders until the end, where printWidth resolves them.
     */
    public static String buildSummaryLabel(List<Object> transactions, String from, String to, int printWidth) {
        StringBuilder builder = new StringBuilder();

        // As in buildSummary, an empty list throws IndexOutOfBoundsException here.
        Map merchant = (Map) transactions.get(0);
        String dateRange = from + "";

        // A single-day range keeps just from. A null from throws NullPointerException at equals.
        if (!from.equals(to)) {
            dateRange = String.format(
                    Locale.getDefault(),
                    "",
                    from, to
            );
        }

        String normalizedName = Normalizer.normalize(
                getStringOrEmpty(merchant, "usua_nombrecomercial"),
                Normalizer.Form.NFD
        );

        String name = normalizedName.replaceAll("", "");
        String label = getStringOrEmpty(merchant, "disp_etiqueta");

        int y = 10;

        BigDecimal sumTotalMonto = BigDecimal.ZERO;
        BigDecimal sumTotalPropinas = BigDecimal.ZERO;
        BigDecimal sumTotalMontoWP = BigDecimal.ZERO;

        builder.append(
                String.format(
                        Locale.getDefault(),
                        "",
                        350
                )
        );

        for (Object hashmap : transactions) {
            Map transaction = (Map) hashmap;

            // Refunds are left out of the summary
            if (!(transaction.containsKey("tran_devolucion") && ((Number) transaction.get("tran_devolucion")).intValue() == 1)) {

                int q6 = 0;
                if (transaction.get("tran_q6") != null) {
                    try {
                        // Unlike buildSummary, which checks tran_devolucion as a string, this loop
                        // casts tran_devolucion and tran_fechahora to Number. A record that holds
                        // them as strings throws ClassCastException.
                        q6 = (int) Double.parseDouble(transaction.get("tran_q6").toString());
                    } catch (Exception e) {
                        q6 = 0;
                    }
                }

                String monto = String.format(
                        "",
                        getStringOrEmpty(transaction, "tran_monto")
                );

                String propinaRaw = "0.00";

                if (transaction.get("tran_propina") != null) {
                    propinaRaw = String.format(
                            "",
                            transaction.get("tran_propina")
                    );
                }

                String propinas = propinaRaw;

                // A tip that rounds to 0.00 at two places is normalised so no breakdown line is
                // produced.
                if (propinas.length() == 0 || new BigDecimal(propinas).setScale(2, RoundingMode.HALF_DOWN).compareTo(BigDecimal.ZERO) == 0) {
                    propinas = "0.00";
                }

                String m1_idtransaccion = getStringOrEmpty(transaction, "tran_idtransaccion");

                BigDecimal montoBD = new BigDecimal(monto).setScale(2, RoundingMode.HALF_DOWN);
                BigDecimal propinasBD = new BigDecimal(propinas).setScale(2, RoundingMode.HALF_DOWN);

                // Only non-refund records reach these sums. The amount-plus-tip sum is added after
                // the row is built, which does not change the result.
                sumTotalMonto = sumTotalMonto.add(montoBD).setScale(2, RoundingMode.HALF_DOWN);
                sumTotalPropinas = sumTotalPropinas.add(propinasBD).setScale(2, RoundingMode.HALF_DOWN);

                BigDecimal montoWP = montoBD.add(propinasBD).setScale(2, RoundingMode.HALF_DOWN);

                String montoWithPropina = montoWP.toString();
                String propinaDesglose = "";
                if (propinasBD.compareTo(BigDecimal.ZERO) != 0) {
                    propinaDesglose = String.format(
                            "$%s + $%s Propina",
                            montoBD.toString(),
                            propinasBD.toString()
                    );
                }

                // The timestamp must already be a numeric object here; it is used as epoch
                // milliseconds without string parsing.
                long dateInMillis = ((Number) (transaction.get("tran_fechahora"))).longValue();
                Calendar mCalendar = Calendar.getInstance();
                Date date = new Date(dateInMillis);
                mCalendar.setTime(date);

                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "",
                        Locale.getDefault()
                );

                String finalDate = String.format(
                        "",
                        dateFormat.format(date)
                );

                String q6str = "";
                if (q6 > 0) {
                    q6str = String.format(
                            Locale.US,
                            "",
                            q6
                    );
                }

                // Each row starts at the shared left-margin placeholder and the current y, in font
                // size 20.
                String result = String.format(
                        Locale.getDefault(),
                        "{left-margin},%d^A0,N,20,20^FD%s  %s  $%s %s^FS",
                        y,
                        finalDate,
                        m1_idtransaccion,
                        montoWithPropina,
                        q6str
                );

                sumTotalMontoWP = sumTotalMontoWP.add(montoWP).setScale(2, RoundingMode.HALF_DOWN);

                // The breakdown is right-aligned in a one-line field block as wide as the paper,
                // 25 units below its row.
                if (propinaDesglose.length() > 0) {
                    y += 25;
                    result += String.format(
                            Locale.getDefault(),
                            "{left-margin}, %d" +
                                    "^FB{paper-width},1,0,R" +
                                    "^A0,N,18,18^FD%s^FS",
                            y,
                            propinaDesglose
                    );
                }

                // A row with a tip moves y by 55 in total and a plain row by 30. Two plain rows
                // take y from 10 to 70.
                y += 30;
                builder.append(result);
            }
        }

        // 350 units are reserved below the rows for the totals block, which is formatted at this
        // y.
        y += 350;

        String m1_disp_id_from = String.format(
                Locale.getDefault(),
                "",
                y,
                sumTotalMonto.doubleValue(),
                sumTotalPropinas.doubleValue(),
                sumTotalMontoWP.doubleValue()
        );
        Locale aCase = Locale.US;
        // The header is formatted last because ^LL needs the final y plus 145. Two plain rows give
        // 70 + 350 = 420, so the label length is 565.
        String initialHeader = String.format(aCase, "" +
                "^XA^PON" +
                "^PW400" +
                "^MNN" +
                "^LL%d" +
                "^LH0,60/-BPCOMPONENTSEPARATOR-/" +
                "{left-margin},150^A0,N,30,30^FD%s^FS" +
                "{left-margin},190^A0,N,22,22^FD%s^FS" +
                "{left-margin},225^A0,N,22,22^FD%s :^FS" +
                "{left-margin},260^A0,N,22,22^FD%s^FS" +
                "{left-margin},280" +
                "^GB{paper-width},5,5,B,0" +
                "^FS",

                y + 145,

                name,
                label,
                "Resumen de transacciones",
                String.format(
                        aCase,
                        "",
                        dateRange
                )
        );

        // The placeholders are replaced only after header, rows and totals are joined, so every
        // occurrence in all three parts is resolved in one pass.
        return ReceiptFormatter.stripControlChars(String.format(
                "",
                initialHeader,
                builder.toString(), m1_disp_id_from
        ).replace("{left-margin}", printWidth > 300 ? "" : "")
                .replace("{paper-width}", String.format(aCase, "", printWidth)));
    }

    /**
     * Renders one card receipt as ^-command label text with a fixed length of 1080 + 65 = 1145.
     * Unlike buildCardReceipt, it reads values with toString, so a missing key in the parsed maps
     * throws NullPointerException instead of printing blank.
     */
    public static String buildLabelReceipt(Map<String, Object> map, boolean isAfiliacion, int printWidth) {
        Map merchant = parseMerchant(map);
        Map transaction = parseTransaction(map);
        Map auth = parseAuthData(map);

        String nombreNegocio = merchant.get("nombreComercial").toString();
        String razonSocial = merchant.get("razonSocial").toString();
        String nombreComercial = merchant.get("").toString();
        String direccion = merchant.get("direccion").toString();
        String estadoComercio = merchant.get("direccion_estado").toString();
        String afiliacion = merchant.get("afiliacion").toString();
        String disp_etiqueta = merchant.get("etiqueta").toString();

        razonSocial = razonSocial.toUpperCase(Locale.US);
        nombreComercial = nombreComercial.toUpperCase(Locale.US);
        direccion = direccion.toUpperCase(Locale.US);
        estadoComercio = estadoComercio.toUpperCase(Locale.US);

        // The parsed flag decides, after the contactless check, whether the PIN footer variant is
        // chosen.
        int doTemplate = Integer.parseInt((String) auth.get(""));

        // The header lines are centred in field blocks as wide as the paper, and a 5-unit rule is
        // drawn at y 340 to separate them from the sale details.
        String template = String.format(
                Locale.US,
                "^XA^PON" +
                        "^PW400" +
                        "^MNN" +
                        "^LL%d" +
                        "^LH0,60/-BPCOMPONENTSEPARATOR-/" +
                        "{left-margin},150" +
                        "^FB{paper-width},1,0,C" +
                        "^A0,N,30,30^FD%s^FS" +
                        "{left-margin},190" +
                        "^FB{paper-width},1,0,C" +
                        "^A0,N,20,20^FD%s^FS" +
                        "{left-margin},215" +
                        "^FB{paper-width},1,0,C" +
                        "^A0,N,20,20^FD%s^FS" +
                        "{left-margin},240" +
                        "^FB{paper-width},1,0,C" +
                        "^A0,N,20,20^FD%s^FS" +
                        "{left-margin},265" +
                        "^FB{paper-width},1,0,C" +
                        "^A0,N,20,20^FD%s^FS" +
                        "{left-margin},305" +
                        "^FB{paper-width},1,0,C" +
                        "^A0,N,18,18^FD%s^FS" +
                        "{left-margin},340" +
                        "^GB{paper-width},5,5,B,0" +
                        "^FS",
                1080 + 65,
                nombreNegocio,
                "",
                nombreComercial,
                direccion,
                estadoComercio,
                disp_etiqueta
        );

        boolean cancelado = Double.valueOf(transaction.get("devuelta").toString()).intValue() != 0;

        String tarjeta = transaction.get("tarjeta").toString();
        String appLabel = transaction.get("appLabel").toString();
        String autorizacion = transaction.get("autorizacion").toString();
        // parseTransaction already stores an integer string. Passing it through Double again keeps
        // "1234" as "1234" and turns a stray "1234.0" into "1234".
        String transaccion = String.valueOf(Double.valueOf(transaction.get("idTransaccion").toString()).intValue());
        String montoTotal = transaction.get("montoTotal").toString();
        String montoPagado = transaction.get("price").toString();
        String propina = null;

        // The tip is optional here. A null tip simply skips the breakdown lines in the check
        // below.
        if (transaction.get("propina") != null) propina = transaction.get("propina").toString();
        String atm = transaction.get("capture").toString();

        String pagoOriginal = "";
        String pagoPropina = "";
        if (propina != null && !propina.equals("0.00") && propina.length() > 0 && !cancelado) {
            pagoOriginal = StringUtils.formatCurrency(montoPagado);
            pagoPropina =
                    "+ " +
                    StringUtils.formatCurrency(propina) + " Propina";
        }

        String total = StringUtils.formatCurrency(montoTotal);

        int mesesSinIntereses = 0;
        try {
            mesesSinIntereses = Integer.parseInt(auth.get("meses").toString());
        } catch (Exception ignored) {}

        StringBuilder details = new StringBuilder(String.format(Locale.US, "", 415));
        template += details.append(String.format("", new Object[]{})).toString();

        boolean esAmex = transaction.get("amex").toString().equals("1");
        String appId = auth.get("appId").toString();
        String arqc = auth.get("arqc").toString();
        String fecha = auth.get("fecha").toString();
        String hora = auth.get("hora").toString();
        String titular = auth.get("cardHolder").toString();

        String prefijo = (String) auth.get("fiidPrefix");
        if (prefijo == null || prefijo.isEmpty())
            prefijo = String.format(
                    Locale.US,
                    "Transaccion realizada a traves de %s",
                    nombreNegocio
            );
        prefijo = prefijo.replace("%s", nombreNegocio);

        // The footer variant is chosen in the same order as in buildCardReceipt: contactless, then
        // PIN, then the signature wording. The chosen format receives 675 first, followed by the
        // same nine values buildCardReceipt passes.
        template += String.format(
                Locale.US,
                atm.equalsIgnoreCase("nfc") ?
                        EmvTagBuilder.labelFooterFormat("" + "") :
                        (doTemplate == 1 ?
                                EmvTagBuilder.labelFooterFormat(""
                                ) :
                                EmvTagBuilder.labelFooterFormat("" +
                                        "" +
                                        "")),
                675,
                (esAmex ? "TC" : "ARQC"),
                arqc,
                appId,
                fecha,
                hora,
                titular,
                prefijo,
                afiliacion,
                (isAfiliacion
                        ? "COPIA - TARJETAHABIENTE"
                        : "") + (isAfiliacion
                        ? ""
                        : "ORIGINAL - NEGOCIO")
        );

        // Wide printers (printWidth above 300) get a 20-unit field origin and narrower ones start
        // at 0. For example, 384 gives ^FO20 and field blocks 384 wide.
        return ReceiptFormatter.stripControlChars(template.replace("{left-margin}", printWidth > 300 ? "^FO20" : "^FO0")
                .replace("{paper-width}", printWidth + ""));
    }

    /**
     * Reduces a raw record to the transaction fields a receipt prints. It masks the card number
     * from the track data, rounds the amounts, and returns them under the keys the builders read.
     */
    public static Map<String, Object> parseTransaction(Map<String, Object> map) {

        String track2Raw = map.get("tran_t2m").toString();
        // The digits before '=' are the card number. At least four characters must precede '=',
        // otherwise substring throws StringIndexOutOfBoundsException.
        int separatorIndex = track2Raw.indexOf('=');
        String atm = map.get("tran_captura").toString();

        // Capture mode is lowercased once, so the "nfc" checks in the builders and the cases below
        // match regardless of how the record spells it.
        atm = atm.toLowerCase(Locale.US);

        String tarjeta;
        String isAtm;

        // With no '=', a fully masked number of 16 asterisks is shown and the flag is "0".
        if (separatorIndex < 0) {
            tarjeta = "****************";
            isAtm = "0";
        }
        else if (separatorIndex != 16) {
            String captureLabel;
            switch (atm) {
                case "icc":
                case "emvf":
                    captureLabel = "";
                    break;
                case "msc":
                    captureLabel = "";
                    break;
                default:
                    captureLabel = "";
                    break;
            }
            // A number whose length is not 16, such as 15 or 19 digits, keeps only its last four
            // digits behind 11 asterisks and sets the flag to "1".
            StringBuilder builder = new StringBuilder("***********").append(track2Raw.substring(separatorIndex - 4, separatorIndex));
            tarjeta = builder.append(String.format("", new Object[]{})).toString();
            isAtm = "1";
        }
        else {
            // A 16-digit number keeps its last four digits behind 12 asterisks and sets the flag
            // to "0".
            tarjeta = "************" + track2Raw.substring(separatorIndex - 4, separatorIndex);
            isAtm = "0";
        }

        String appLabel = null;
        // tran_tipotarjeta is the fallback label when the record has no app label. If both are
        // missing, toString throws NullPointerException.
        if (map.get("tran_app_label") != null) appLabel = map.get("tran_app_label").toString();
        if (appLabel == null) appLabel = map.get("tran_tipotarjeta").toString();
        String autorizacion = map.get("resp_autorizacion").toString();
        // Going through Double lets "1234.0" or 1234.0 become "1234". Any fractional part is
        // truncated.
        String transaccion = String.valueOf(Double.valueOf(map.get("tran_idtransaccion").toString()).intValue());
        String montoTotalRaw = map.get("tran_monto").toString();
        // "price" holds tran_monto rounded to two places, and "montoTotal" holds that amount plus
        // the tip. For example, 100 with a 15.5 tip gives price "100.00", propina "15.50" and
        // montoTotal "115.50".
        String montoTotal1 = new BigDecimal(montoTotalRaw).setScale(2, RoundingMode.HALF_DOWN).toString();
        BigDecimal montoTotal = new BigDecimal(montoTotal1);
        String propinaRaw = "0.00";
        String monto;
        BigDecimal propina = BigDecimal.ZERO;
        if (map.get("tran_propina") != null) {
            propina = new BigDecimal(map.get("tran_propina").toString());
            propinaRaw = propina.setScale(2, RoundingMode.HALF_DOWN).toString();
        }
        monto = montoTotal.add(propina).setScale(2, RoundingMode.HALF_DOWN).toString();

        // Entries are passed as value, key pairs
        return StringUtils.mapOf(
                atm, "capture",
                isAtm, "amex",
                tarjeta, "tarjeta",
                appLabel, "appLabel",
                autorizacion, "autorizacion",
                transaccion, "idTransaccion",
                monto, "montoTotal",
                montoTotal1, "price",
                propinaRaw, "propina",
                map.get("tran_devolucion") != null ? map.get("tran_devolucion").toString() : "0", "devuelta"
        );
    }

    /**
     * Collects the authorisation and footer data: app id, cryptogram, date, time, cardholder name,
     * month count and business prefix. Date and time use SimpleDateFormat, which applies the
     * device's default time zone.
     */
    public static Map<String, Object> parseAuthData(Map<String, Object> map) {
        String appId = "";
        if (map.get("tran_app_id") != null) appId = map.get("tran_app_id").toString();
        String arqc = "";
        if (map.get("tran_arqc") != null) arqc = StringUtils.maskCardLast4(map.get("tran_arqc").toString());
        String prefijo = null;
        // Uppercasing turns a %s placeholder into %S, so it is lowered back to keep the later
        // replace in the builders working: "pago en %s" becomes "PAGO EN %s".
        if (map.get("fiid_prefix") != null) prefijo = map.get("fiid_prefix").toString()
                .toUpperCase(Locale.US).replace("%S", "%s");

        if (prefijo != null) prefijo = Normalizer.normalize(prefijo, Normalizer.Form.NFD)
                .replaceAll("", "");

        // A missing or non-numeric tran_q6 gives 0 months, which the builders treat as no
        // months-without-interest line.
        int q6 = 0;
        if (map.get("tran_q6") != null) {
            try {
                q6 = (int) Double.parseDouble(map.get("tran_q6").toString());
            } catch (Exception e) {
                q6 = 0;
            }
        }
        // The timestamp goes through Double, so scientific notation parses too. A missing value
        // throws NullPointerException and a non-numeric one throws NumberFormatException.
        long m1_disp_id_tran_date = Double.valueOf(map.get("tran_fechahora").toString()).longValue();
        Date fecha = new Date(m1_disp_id_tran_date);
        String hora = new SimpleDateFormat(
                "HH:mm",
                Locale.US
        ).format(fecha);

        String fechaS = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
        ).format(fecha);

        // The cardholder name is required; a missing entry throws NullPointerException here.
        String cardHolder = map.get("tran_nombretarjetahabiente").toString();
        Integer fiidsuffix = 0;
        // The value is cast to Integer, so a stored value of another numeric type throws
        // ClassCastException.
        if (map.containsKey("")) fiidsuffix = (Integer) map.get("");

        return StringUtils.mapOf(appId, "appId", arqc, "arqc", fechaS, "fecha", hora, "hora",
                cardHolder, "cardHolder", Integer.toString(q6), "meses",
                prefijo, "fiidPrefix", fiidsuffix.toString(), "");
    }

    /**
     * Builds the merchant header fields from a raw record. Missing entries become empty strings
     * through getStringOrEmpty, and the street line is fitted to about 30 characters before the
     * exterior and interior numbers are attached.
     */
    public static Map<String, Object> parseMerchant(Map<String, Object> map) {

        String normalizedName = Normalizer.normalize(
                getStringOrEmpty(map, "usua_nombrecomercial"),
                Normalizer.Form.NFD
        );

        String name = normalizedName.replaceAll("", "");
        String legalName = getStringOrEmpty(map, "usua_razonsocial");
        String altName = getStringOrEmpty(map, "");
        String street = getStringOrEmpty(map, "usua_calle");
        String city = getStringOrEmpty(map, "usua_municipio");
        String state = getStringOrEmpty(map, "usua_estado");
        String extNumber = getStringOrEmpty(map, "usua_numeroexterior");
        String intNumber = getStringOrEmpty(map, "usua_numerointerior");
        String label = getStringOrEmpty(map, "disp_etiqueta");

        // A whitespace-only exterior number is treated as absent, so no stray spaces reach the
        // length checks below.
        if (extNumber.trim().length() == 0) extNumber = "";

        // Keep the address line within 30 characters
        if (LengthUtil.sumLengths(extNumber, street.length(), 1) > 30)
            street = street.substring(0, 28 - extNumber.length());
        else if (LengthUtil.sumLengths(intNumber, extNumber.length() + street.length(), 3) <= 30)
            extNumber += " -" + intNumber;

        // Street and numbers are joined last. For example, "Reforma" with exterior 12 and interior
        // 3 becomes "Reforma 12 -3" when the combined length fits.
        street += " " + extNumber;

        // City and state share the second address line, separated by a comma, such as "Centro,
        // Jalisco".
        String lastLine = city + ", " + state;
        String merchantId = getStringOrEmpty(map, "resp_afiliacion");

        return StringUtils.mapOf(
                name, "nombreComercial",
                legalName, "razonSocial",
                altName, "",
                street, "direccion",
                merchantId, "afiliacion",
                lastLine, "direccion_estado",
                label, "etiqueta"
        );
    }

    /**
     * Gives the builders a non-null string for any key. An absent key or a null value yields an
     * empty string; anything else uses toString, so a Double 100.0 becomes "100.0".
     */
    public static String getStringOrEmpty(Map<String, Object> map, String key) {
        if (!map.containsKey(key)) return "";
        Object value = map.get(key);
        return (value != null ? value.toString() : "");
    }

    /**
     * Each of the four text builders passes its finished output through this chain of literal
     * replacements as its last step.
     */
    public static String stripControlChars(String input) {

        return input
                .replace("", "")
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
}
