/*
 * Formats a millisecond timestamp as two Spanish-labelled lines, "Fecha: " with a dd-MMMM-yyyy
 * date and "Hora:  " with an HH:mm time, using the es-ES locale and the default time zone. Any
 * exception is logged and reported, and whatever text was built so far is returned.
 */
package app.receipt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import logging.Logger2;
import app.callbacks.CrashReporter;

public class TicketDateFormatter {

    static {
        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }

    public static String format(Long timestampMillis){
        String content = "";
        try {
            // A null timestampMillis fails while unboxing here, so the method returns an empty
            // string.
            Date ticketDate = new Date(timestampMillis);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy", new Locale("es", "ES"));
            SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm", new Locale("es", "ES"));
            content = "Fecha: " + formatter.format(ticketDate);
            content = content + "\nHora:  " + formatterTime.format(ticketDate);
        }catch (Exception e){
            Logger2.instance.log("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
        return content;
    }
}
