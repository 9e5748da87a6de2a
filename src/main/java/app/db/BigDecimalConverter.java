package app.db;

import androidx.room.TypeConverter;

import java.math.BigDecimal;

public class BigDecimalConverter {

    @TypeConverter
    public static String fromBigDecimal(BigDecimal d) {
        // Convert object to a String object
        return ( d == null ? null : d.toString());
    }

    @TypeConverter
    public static BigDecimal toBigDecimal(String s) {
        // Convert String object to object
        return ( s == null ? null : new BigDecimal(s) );
    }

}
