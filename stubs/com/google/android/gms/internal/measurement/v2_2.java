// Stand-in for the measurement SDK's Suppliers.memoize (shaded Guava): wraps a supplier so it is
// called once, through app/gservices' own MemoizingSupplier.
package com.google.android.gms.internal.measurement;

import app.gservices.LazySupplier;
import app.gservices.MemoizingSupplier;
import app.gservices.ValueSupplier;

public final class v2_2 {
    private v2_2() {
    }

    public static <T> Memoized<T> b(ValueSupplier<T> supplier) {
        return new Memoized<>(new MemoizingSupplier<>(supplier));
    }

    public static final class Memoized<T> implements LazySupplier<T> {
        private final MemoizingSupplier<T> memo;

        Memoized(MemoizingSupplier<T> memo) {
            this.memo = memo;
        }

        @Override
        public T get() {
            return memo.get();
        }

        @Override
        public T getFlags() {
            return memo.get();
        }
    }
}
