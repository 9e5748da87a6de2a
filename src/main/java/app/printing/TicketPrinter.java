/*
 * Lays out ticket lines on the built-in printer reached through the SunmiPrinter singleton. Most
 * methods build a string from resources and their arguments and pass it to printText with a fixed
 * size, bold flag and alignment. printThreeColumns instead sets bold with a raw command and prints
 * a column table. When the service is not bound, printText and the column printer skip the text
 * without failing. The methods after the marker comment only forward to the earlier ones under
 * other names.
 */
package app.printing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.BitmapUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.util.Locale;

import logging.Logger2;
import app.sunmi.SunmiPrinter;
import app.util2.StringUtils;

/**
 * Prints the lines of a transaction ticket through the Sunmi printer service.
 */
@RequiresApi(api = 19)
public class TicketPrinter {
    /**
     * Used to resolve string and drawable resources.
     */
    public final Context context;

    public TicketPrinter(Context context) {
        this.context = context;
    }

    /* For Sunmi Model */
    public void printTotal(@NonNull BigDecimal txAmount, @Nullable BigDecimal txTip) {
        // The tip counts only when it is positive. Amount 100 with tip 15.5 prints a total of
        // 115.50 followed by the note "100.00 + 15.50"; a null or zero tip prints only the total
        // line.
        BigDecimal total = new BigDecimal(txAmount.toString());
        BigDecimal totalPlusTip = total;
        if (null != txTip) {
            if (txTip.doubleValue() > 0) {
                totalPlusTip = totalPlusTip.add(txTip);
            }
        }
        // HALF_DOWN rounds an exact half down, so 10.125 prints as 10.12.
        totalPlusTip = totalPlusTip.setScale(2, RoundingMode.HALF_DOWN);
        printLargeLine(context.getString(R.string.total_colon) + " " + totalPlusTip.toString() + " " + context.getString(R.string.currency_ticket_print));

        if (null != txTip) {
            if (txTip.doubleValue() > 0) {
                BigDecimal txAMountPrint = total.setScale(2, RoundingMode.HALF_DOWN);
                BigDecimal txTipPrint = txTip.setScale(2, RoundingMode.HALF_DOWN);
                printNote(txAMountPrint.toString() + " + " + txTipPrint.toString());
            }
        }
    }

    public void printTransactionLine(String trAmount) {
        try {
            // The cast truncates toward zero, so "3.0" prints 3 and "2.7" prints 2. Text that does
            // not parse is logged and printed unchanged.
            trAmount = String.valueOf((int)Double.parseDouble(trAmount));
        } catch (Exception e) {
            Logger2.tag("").error(e);
        }
        printText(context.getString(R.string.transaction_ticket_print) + ' ' + trAmount, 20, true, 0);
    }

    public void printNote(String note) {
        printText(note, 20, false, 1);
    }

    public final void printSmallLine(String line) {
        printText(line, 24, false, 1);
    }

    public final void printLabelLine(String label) {
        printText(label, 24, false, 0);
    }

    public final void printAffiliation(@Nullable String affId) {
        // A null or empty id prints the not-available placeholder instead of dropping the line.
        if(TextUtils.isEmpty(affId)){
            affId = context.getString(R.string.text_example_n_a);
        }
        printSmallLine(context.getString(R.string.affiliation_ticket_print) + " " + affId);
    }

    public final void printMsi(@Nullable Integer msi) {
        // A null, zero or negative month count prints nothing.
        if(msi != null && msi > 0){
            printText(String.format(context.getString(R.string.send_ticket_msi),msi), 20, true, 2);
        }
    }

    public final void printHeader(String title) {
        printText(title, 24, true, 0);
    }

    public final void printDivider(boolean bold) {
        // 25 dashes at the large size 28.
        printText(StringUtils.repeat("-", 25), 28, bold, 1);
    }

    public void printLargeLine(String line) {
        printText(line, 28, true, 1);
    }

    public final void printThreeColumns(boolean bold, String ... row) {

        // Exactly three cells are required; any other count throws IllegalArgumentException before
        // anything is printed.
        if (row.length != 3) {
            throw new IllegalArgumentException("The method says 3 columns, stupid");
        }

        com.sunmi.peripheral.printer.b_2 sunmiPrinterService = SunmiPrinter.instance.service;
        if (null != sunmiPrinterService) {
            try {
                // ESC E 1 turns emphasized printing on and ESC E 0 turns it off.
                sunmiPrinterService.t0(bold ? new byte[]{0x1B, 0x45, 0x01} : new byte[]{0x1B, 0x45, 0x00}, null);
            } catch (Exception e) {
                Logger2.logInstance.error(e);
            }
        }

        // Three equal widths of 24, with alignments 0, 1 and 2 for the first, middle and last
        // cell.
        int[] colsWidthArr = new int[3];
        colsWidthArr[0] = 24;
        colsWidthArr[1] = 24;
        colsWidthArr[2] = 24;
        int[] colsAlign = new int[3];
        colsAlign[0] = 0;
        colsAlign[1] = 1;
        colsAlign[2] = 2;

        // The service is read again and null-checked on its own, so the table is skipped if the
        // service is gone by now.
        sunmiPrinterService = SunmiPrinter.instance.service;
        if (null != sunmiPrinterService) {
            try {
                sunmiPrinterService.F0(row, colsWidthArr, colsAlign, null);
            } catch (RemoteException e) {
                Logger2.logInstance.error(e);
            }
        }
    }

    public final void printAid(@Nullable String aid) {
        if(!TextUtils.isEmpty(aid)) {
            printLabelLine(context.getString(R.string.aid_ticket_print) + " " + aid);
        }
    }

    public final void printAuth(String auth) {
        printLabelLine(context.getString(R.string.auth_ticket_print) + " " + auth);
    }

    public final void printAuthMode(String captureMode, Integer trAuthType, boolean smsAuthMode) {

        // Contactless capture adds the contactless icon, scaled to 24, above the verification
        // note.
        if("nfc".equalsIgnoreCase(captureMode)) {
            SunmiPrinter.instance.setAlignment(1);

            Bitmap image = BitmapUtils.decodeScaledResource(context, R.drawable.ic_contactless_payment, 24);
            SunmiPrinter.instance.printBitmap(image);
        }
        // Note choice: SMS mode gives the signature text; otherwise authorization type 1 or an
        // empty capture mode gives the PIN text; anything else gives the no-signature text. A null
        // capture mode does not count as empty.
        printNote(context.getString(smsAuthMode ?
                R.string.auth_signature_ticket_print
                : ((trAuthType == 1) || "".equalsIgnoreCase(captureMode)) ?
                    R.string.auth_pin_ticket_print
                    : R.string.auth_no_signature_ticket_print));
    }


    public final void printNameLine(String name, String bname) {
        // A blank name uses a fixed phrase. A given name is upper-cased, and the %S that
        // upper-casing produces is turned back into %s, so "pagado en %s" with merchant "Café"
        // prints "PAGADO EN Cafe".
        if (TextUtils.isEmpty(name)) {
            name = String.format(Locale.US, "Transaccion realizada a traves de %s", removeAccents(bname));
        } else {
            name = name.toUpperCase().replace("%S", "%s");
        }
        name = name.replace("%s", removeAccents(bname));
        printText(name, 24, true, 1);
    }

    public static String removeAccents(String input) {
        // Null or empty input returns a fixed default name rather than an empty string.
        if (TextUtils.isEmpty(input)) {
            return "Paydesk";
        }
        // NFD splits accented letters into a base letter plus a combining mark, and the marks are
        // then removed, so "Café" becomes "Cafe".
        String processed = Normalizer.normalize(input, Normalizer.Form.NFD);
        return processed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public final void printText(@Nullable String txt, float sz, boolean bold, int align) {
        // Null or empty text prints nothing and feeds no line.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        SunmiPrinter.instance.setAlignment(align);
        com.sunmi.peripheral.printer.b_2 sunmiPrinterService = SunmiPrinter.instance.service;
        if (null != sunmiPrinterService) {
            try {
                // Bold through the printer style setting, falling back to a raw command
                sunmiPrinterService.L(1002, bold ? 1 : 2);
            } catch (RemoteException e) {
                // If that fallback also fails, only a line feed is printed and the text is
                // dropped.
                try {
                    sunmiPrinterService.t0(bold ? new byte[]{0x1B, 0x45, 0x01} : new byte[]{0x1B, 0x45, 0x00}, null);
                } catch (RemoteException e1) {
                    Logger2.logInstance.error(e1);
                    SunmiPrinter.instance.feedLines();
                    return;
                }
            }
            try {
                try {
                    sunmiPrinterService.L(1003, 2);
                } catch (RemoteException e) {
                    // A failure here does not stop printing: an empty raw command is sent and the
                    // text still follows.
                    sunmiPrinterService.t0(new byte[]{}, null);
                }
                sunmiPrinterService.N(txt, null, sz, null);
            } catch (RemoteException e) {
                Logger2.logInstance.error(e);
            }
        }
        // Called even when the service is null.
        SunmiPrinter.instance.feedLines();
    }

    /* The ticket lines as the print screen names them */

    /** Text without accents (the printer's code page has none); null gives "". */
    public static String sanitize(@Nullable String input) {
        // Unlike removeAccents, empty input stays empty instead of being replaced by the default
        // name.
        if (input == null) {
            return "";
        }
        return Normalizer.normalize(input, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Forwards straight to printText, so the caller chooses size, weight and alignment.
     */
    public final void printHeader(String title, float size, boolean bold, int align) {
        printText(title, size, bold, align);
    }

    public final void printSubtitle(String subtitle) {
        printText(subtitle, 24, true, 0);
    }

    public final void printCentered(@Nullable String line) {
        printText(line, 24, false, 1);
    }

    public final void printLine(@Nullable String line) {
        printLabelLine(line);
    }

    public final void printSeparator(boolean bold) {
        printDivider(bold);
    }

    public final void printAuthorization(String authorization) {
        printAuth(authorization);
    }

    public final void printTransactionId(String transactionId) {
        // Uses the same resource label as printTransactionLine but prints the id as given, at size
        // 24, with no number conversion.
        printLabelLine(context.getString(R.string.transaction_ticket_print) + " " + transactionId);
    }

    public final void printDate(String date) {
        printText(date, 24, false, 1);
    }

    public final void printStatus(String status) {
        printLargeLine(status);
    }

    public final void printAmounts(@NonNull BigDecimal amount, @Nullable BigDecimal tip) {
        printTotal(amount, tip);
    }

    public final void printInstallments(@Nullable Integer months) {
        printMsi(months);
    }

    public final void printVerification(String captureMode, Integer cvm, boolean signed) {
        printAuthMode(captureMode, cvm, signed);
    }

    public final void printFooter(String prefix, String merchantName) {
        // prefix serves as printNameLine's template, so a %s in it is replaced by the
        // accent-stripped merchant name.
        printNameLine(prefix, merchantName);
    }

    public final void printColumns(boolean bold, String... row) {
        printThreeColumns(bold, row);
    }
}
