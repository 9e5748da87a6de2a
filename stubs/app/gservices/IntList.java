// Stand-in for protobuf-lite's Internal.IntList as shaded in the measurement SDK.
package app.gservices;

public interface IntList extends CopyableList {
}
