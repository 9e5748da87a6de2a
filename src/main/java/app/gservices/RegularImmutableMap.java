/*
 * Immutable map that stores keys and values alternately in one flat array, with an optional
 * open-addressed hash table whose slots hold the array index of a key. The table is a byte[],
 * short[] or int[], each with its own empty-slot marker, and get() probes it linearly from the
 * spread hash of the key. EMPTY has no table and zero entries, so every lookup on it returns null.
 */
package app.gservices;

import app.payment.ByteUtils;

public final class RegularImmutableMap<K, V> extends com.google.android.gms.internal.measurement.p1_2<K, V> {

    public static final com.google.android.gms.internal.measurement.p1_2<Object, Object> EMPTY = new RegularImmutableMap(null, new Object[0], 0);

    /**
     * Either null, a byte[], a short[] or an int[]; each used slot stores the even index of a key
     * in keysAndValues.
     */
    public final transient Object hashTable;
    
    public final transient Object[] keysAndValues;
    
    public final transient int entryCount;
    
    public RegularImmutableMap(Object hashTable, Object[] keysAndValues, int entryCount) {
        this.hashTable = hashTable;
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    /**
     * index ^ 1 finds the other half of the stored pair: with index 6 the value is at 7. The 39 is
     * the fixed text: 32 for the prefix, 1 for each "=" and 5 for " and ".
     */
    public static IllegalArgumentException duplicateKeyError(Object key, Object newValue, Object[] alreadySeenKeyAndValue, int index) {
        String keyString = String.valueOf(key);
        String newValueString = String.valueOf(newValue);
        String alreadySeenKeyString = String.valueOf(alreadySeenKeyAndValue[index]);
        String alreadySeenValueString = String.valueOf(alreadySeenKeyAndValue[index ^ 1]);
        StringBuilder sb = new StringBuilder(keyString.length() + 39 + newValueString.length() + alreadySeenKeyString.length() + alreadySeenValueString.length());
        sb.append("Multiple entries with same key: ");
        sb.append(keyString);
        sb.append("=");
        sb.append(newValueString);
        sb.append(" and ");
        sb.append(alreadySeenKeyString);
        sb.append("=");
        sb.append(alreadySeenValueString);
        String message = sb.toString();
        return new IllegalArgumentException(message);
    }

    @Override
    public final V get(Object key) {
        Object keyObj = this.hashTable;
        Object[] keysAndValues = this.keysAndValues;
        int entryCount = this.entryCount;
        V v = null;
        // A null key is never found, so the result is null.
        if (key != null) {
            // With one entry no table is read; the single key at slot 0 is compared directly.
            if (entryCount == 1) {
                return keysAndValues[0].equals(key) ? (V) keysAndValues[1] : null;
            } else {
                if (keyObj != null) {
                    // Open-addressed lookup; the slot width depends on the table size
                    if (keyObj instanceof byte[]) {
                        byte[] table = (byte[]) keyObj;
                        // The table length minus one is the mask that wraps the probe index into
                        // range.
                        int size = table.length - 1;
                        for (int index = ByteUtils.spreadHash(key.hashCode()); ; index++) {
                            // & 255 reads the byte as unsigned; 255 marks an empty slot and ends
                            // the search with no match.
                            int entryIndex = table[index & size] & 255;
                            if (entryIndex == 255) {
                                break;
                            } else if (keysAndValues[entryIndex].equals(key)) {
                                // The key index XOR 1 gives the value slot: a key at 4 has its
                                // value at 5.
                                return (V) keysAndValues[entryIndex ^ 1];
                            }
                        }
                    } else if (keyObj instanceof short[]) {
                        short[] table2 = (short[]) keyObj;
                        int size2 = table2.length - 1;
                        for (int idx = ByteUtils.spreadHash(key.hashCode()); ; idx++) {
                            // & 65535 reads the short as unsigned; 65535 marks an empty slot.
                            int foundIdx = table2[idx & size2] & 65535;
                            if (foundIdx == 65535) {
                                break;
                            } else if (keysAndValues[foundIdx].equals(key)) {
                                return (V) keysAndValues[foundIdx ^ 1];
                            }
                        }
                    } else {
                        int[] table3 = (int[]) keyObj;
                        int size3 = table3.length - 1;
                        // Here the probe index itself is wrapped on each step, and -1 marks an
                        // empty slot.
                        for (int idx = ByteUtils.spreadHash(key.hashCode()); ; idx = idx+1 & size3) {
                            int foundIdx = table3[idx & size3];
                            if (foundIdx == -1) {
                                break;
                            } else if (keysAndValues[foundIdx].equals(key)) {
                                return (V) keysAndValues[foundIdx ^ 1];
                            }
                        }
                    }
                }
            }
        }
        return v;
    }

    @Override
    public final int size() {
        return this.entryCount;
    }
}
