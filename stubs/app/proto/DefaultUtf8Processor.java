// Stand-in for protobuf-lite's Utf8.SafeProcessor as shaded in the clearcut SDK: the plain
// byte-array UTF-8 processor (see Utf8Processor).
package app.proto;

public class DefaultUtf8Processor extends Utf8Processor {
}
