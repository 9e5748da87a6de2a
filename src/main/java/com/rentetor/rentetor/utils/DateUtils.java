package com.rentetor.rentetor.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contiene un conjunto de funciones helpers relacionados con el {@link Date} o {@link Calendar}
 */
public class DateUtils {

    /**
     * Formatea mediante el patron indicado en <b>formatPattern</b>, un objeto {@link Long}.
     * @param numTimestamp Un long identificador de tiempo precisamente al milisegundo
     * @param formatPattern Patrón de formateo para el SimpleDateFormat
     * @param timeZone Zona horaria especificada para el {@link Date} a construir
     * @return Instancia de un String de formato indicado en <b>formatPattern</b> para expresar <b>numTimestamp</b>
     */
    public static String formatDate(@NonNull Long numTimestamp, @NonNull String formatPattern, @NonNull TimeZone timeZone) {
        Locale locale = new Locale("es");
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern, locale);
        sdf.setTimeZone(timeZone);
        return sdf.format(numTimestamp);
    }

    public static String formatDateOrEmpty(@Nullable Date value, @NonNull String pattern){
        Locale locale = new Locale("es");
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return value == null ? "" : sdf.format(value);
    }

    /**
     * Retorna un string con la fecha actual en formato yyyy-MM-dd
     * @return String con la fecha actual en formato yyyy-MM-dd
     */
    public static String getToday(){
        //Obtiene la fecha actual.
        Date currentDate = Calendar.getInstance().getTime();
        //Crea objeto a partir de la clase SimpleFormat para formatear strings
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        //Formatea la fecha actual.
        return dateFormatter.format(currentDate);
    }

    /**
     * Convierte una fecha en formato yyyyMMdd al formato dd MMMM yyyy
     * @param compactDate Fecha en formato yyyyMMdd.
     * @return La fecha en formato dd MMMM yyyy, representada en el idioma actual del dispositivo.
     * @throws ParseException Ex.
     */
    public static String formatCompactDate(long compactDate) throws ParseException {
        //Crea objeto a partir de la clase SimpleFormat para formatear strings
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        //Interpreta la fecha compacta.
        Date mDate = dateFormatter.parse(String.valueOf(compactDate));
        dateFormatter.applyPattern("dd MMMM yyyy");
        String result = dateFormatter.format(mDate);
        return result;
    }

    /**
     * Parsea un string hacia un {@link Date}.
     * @param pDate String con el formato de fecha.
     * @param pFormat Formato de fecha acordado.
     * @return El objeto de tipo {@link Date} parseado.
     */
    public static Date parseDate(String pDate, String pFormat) throws ParseException {
        return new SimpleDateFormat(pFormat, Locale.getDefault()).parse(pDate);
    }
}
