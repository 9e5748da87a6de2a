/*
 * Describes one protobuf field: its number, wire and Java types, repeated and packed state, and
 * merge hooks; descriptors of one kind sort among themselves.
 */
package app.gservices;

public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {

    MessageBuilder mergeFrom(MessageBuilder to, com.google.android.gms.internal.measurement.h2_2 from);

    MutableMessage merge(MutableMessage first, MutableMessage second);

    com.google.protobuf.WireFormat.FieldType getLiteType();

    int getNumber();

    com.google.protobuf.WireFormat.JavaType getLiteJavaType();

    boolean isRepeated();

    boolean isPacked();
}
