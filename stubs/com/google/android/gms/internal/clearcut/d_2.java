// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package com.google.android.gms.internal.clearcut;

public class d_2 {
}
