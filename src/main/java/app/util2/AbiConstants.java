/*
 * Lists four Android ABI names, two ARM and two x86, as one shared array.
 */
package app.util2;

public class AbiConstants {

    public static final String[] supportedAbis = new String[]{
            "arm64-v8a",
            "armeabi-v7a",
            "x86",
            "x86_64",
    };
}
