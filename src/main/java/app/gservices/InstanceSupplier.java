/*
 * Supplier that always returns the object it was built with; equality, hash and text depend on
 * that object alone, and it is Serializable.
 */
package app.gservices;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier<T> implements ValueSupplier<T>, Serializable {

    public final T value;

    public InstanceSupplier(T t) {
        this.value = t;
    }

    @Override // java.lang.Object
    public final boolean equals(Object that) {
        // A null value equals only another supplier holding null.
        if (that instanceof InstanceSupplier) {
            Object that2 = ((InstanceSupplier) that).value;
            // Two suppliers are equal when Objects.equals holds for their values.
            return java.util.Objects.equals(this.value, that2);
        }
        return false;
    }

    @Override // app.gservices.ValueSupplier
    public final T get() {
        return this.value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equals 31 + value.hashCode(), or 31 when the value is null.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override // java.lang.Object
    public final String toString() {
        // For example, a value of 7 gives "Suppliers.ofInstance(7)"; the builder is pre-sized to
        // the exact length.
        String str = "Suppliers.ofInstance(";
        String valueOf = String.valueOf(this.value);
        StringBuilder arguments = new StringBuilder(str.length() + valueOf.length() + 1);
        arguments.append(str);
        arguments.append(valueOf);
        arguments.append(")");
        return arguments.toString();
    }
}
