// Stand-in for protobuf-lite's LazyStringList as shaded in the clearcut SDK, with the members
// UnmodifiableLazyStringList uses: a string list that may hold raw bytes per element.
package app.proto;

import java.util.List;

public interface LazyStringList extends List {
    List<?> getUnderlyingList();

    LazyStringList asUnmodifiable();

    Object getByteString(int index);
}
