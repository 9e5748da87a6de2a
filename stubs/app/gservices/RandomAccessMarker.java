// Stand-in for protobuf-lite's PrimitiveNonBoxingCollection marker as shaded in the measurement SDK.
package app.gservices;

public interface RandomAccessMarker {
}
