// Stand-in for protobuf-lite's Utf8.UnsafeProcessor as shaded in the clearcut SDK. Without Unsafe
// access it works as the plain processor does.
package app.proto;

public class OptimizedUtf8Processor extends DefaultUtf8Processor {
}
