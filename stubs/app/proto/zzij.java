// Stand-in for protobuf-lite's InvalidProtocolBufferException as the measurement SDK that
// app/gservices' Bytes was written against named it (zzij). In the served measurement SDK zzij is
// another class, so this one lives here. b() is the negative-size failure, a() the size-limit one.
package app.proto;

import java.io.IOException;

public class zzij extends IOException {
    public zzij(String message) {
        super(message);
    }

    public static zzij b() {
        return new zzij("A message claimed to have a negative size.");
    }

    public static zzij a() {
        return new zzij("A message claimed a size beyond the size limit.");
    }
}
