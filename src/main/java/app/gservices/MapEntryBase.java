/*
 * Map.Entry base that takes its key from the MapEntryKeyHolder field and its value from the
 * abstract getValue, and builds equals, hashCode and toString from those two.
 */
package app.gservices;

import app.payment.StringConcat;

import java.util.Map;

public abstract class MapEntryBase<K, V> implements Map.Entry<K, V> {
    @Override 
    public boolean equals(Object obj) {
        // Only another Map.Entry can be equal.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return com.google.android.play.core.appupdate.u_2.Q(((MapEntryKeyHolder) this).key, entry.getKey())
                && com.google.android.play.core.appupdate.u_2.Q(getValue(), entry.getValue());
    }

    @Override 
    public int hashCode() {
        Object k = ((MapEntryKeyHolder) this).key;
        V value = getValue();
        int i = 0;
        // A null key or value contributes 0, and the result is keyHash XOR valueHash, the usual
        // entry hash; for example, key hash 6 and value hash 3 give 5.
        int hashCode = k == null ? 0 : k.hashCode();
        if (value != null) {
            i = value.hashCode();
        }
        return i ^ hashCode;
    }

    @Override 
    public String toString() {
        String valueOf = String.valueOf(((MapEntryKeyHolder) this).key);
        String valueOf2 = String.valueOf(getValue());
        // Renders as key=value; the length passed adds one for the "=".
        return StringConcat.concat((valueOf.length() + 1) + valueOf2.length(), valueOf, "=", valueOf2);
    }

    @Override
    public abstract V getValue();
}
