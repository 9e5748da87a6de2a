/*
 * Runs a delegate supplier once, on the first get(), and returns the stored result afterwards;
 * double-checked locking on this object keeps concurrent first calls from running the delegate
 * twice.
 */
package app.gservices;

public final class MemoizingSupplier<T> implements ValueSupplier<T> {

    /**
     * Volatile, so a thread that sees true also sees the value written before it.
     */
    public volatile boolean initialized;
    
    public T value;
    
    /**
     * Nulled after the first call, which lets toString tell a computed value from a pending one.
     */
    public volatile ValueSupplier<T> delegate;

    public MemoizingSupplier(ValueSupplier<T> supplier) {
        // Throws NullPointerException for a null supplier.
        supplier.getClass();
        this.delegate = supplier;
    }

    @Override // app.gservices.ValueSupplier
    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T v = this.delegate.get();
                    this.value = v;
                    this.initialized = true;
                    this.delegate = null;

                    return v;
                }
            }
        }
        return this.value;
    }

    @Override // java.lang.Object
    public final String toString() {
        Object str;
        // Read once into a local, because another thread may null the field in between.
        ValueSupplier<T> delegate = this.delegate;
        if (delegate == null) {
            String valueOf = String.valueOf(this.value);
            // 25 is the length of "<supplier that returned " plus ">"; likewise 19 below covers
            // "Suppliers.memoize(" and ")".
            StringBuilder arguments = new StringBuilder(valueOf.length() + 25);
            arguments.append("<supplier that returned ");
            arguments.append(valueOf);
            arguments.append(">");
            str = arguments.toString();
        } else {
            str = delegate;
        }
        String valueOf2 = String.valueOf(str);
        StringBuilder arguments2 = new StringBuilder(valueOf2.length() + 19);
        arguments2.append("Suppliers.memoize(");
        arguments2.append(valueOf2);
        arguments2.append(")");
        return arguments2.toString();
    }
}
