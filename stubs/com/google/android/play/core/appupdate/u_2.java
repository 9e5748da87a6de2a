// Stand-in for the merged static helpers that the build's renaming put under this name; here
// N, the measurement SDK's call wrapper that GservicesStore runs its Gservices read through, and the
// shaded Guava helpers CompactHashMap uses: Q is Objects.equal, and M, K, P, J, L are CompactHashing's
// createTable, tableGet, tableSet, maskCombine and remove.
package com.google.android.play.core.appupdate;

import android.os.Binder;

import app.gservices.Supplier;

public final class u_2 {
    private u_2() {
    }

    /** Runs the read; a SecurityException gets one retry under the app's own calling identity. */
    public static Object N(Supplier<?> supplier) {
        try {
            return supplier.get();
        } catch (SecurityException e) {
            long token = Binder.clearCallingIdentity();
            try {
                return supplier.get();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
    }

    public static boolean Q(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** A bucket table for buckets (a power of two): bytes up to 256 buckets, shorts up to 65536. */
    public static Object M(int buckets) {
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        if (buckets <= 256) {
            return new byte[buckets];
        }
        return buckets <= 65536 ? new short[buckets] : new int[buckets];
    }

    public static int K(Object table, int index) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        }
        return ((int[]) table)[index];
    }

    public static void P(Object table, int index, int entry) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }

    /** The bits of prefix above mask joined with the bits of suffix within it. */
    public static int J(int prefix, int suffix, int mask) {
        return (prefix & ~mask) | (suffix & mask);
    }

    /**
     * Unlinks the entry for key (and value, when values is given) from its bucket chain and
     * returns its index, or -1 when there is none.
     */
    public static int L(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = app.payment.ByteUtils.smearedHash(key);
        int bucket = hash & mask;
        int next = K(table, bucket);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & ~mask;
        int last = -1;
        do {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & ~mask) == hashPrefix && Q(key, keys[entryIndex]) && (values == null || Q(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (last == -1) {
                    P(table, bucket, newNext);
                } else {
                    entries[last] = J(entries[last], newNext, mask);
                }
                return entryIndex;
            }
            last = entryIndex;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }
}
