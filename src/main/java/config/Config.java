package config;

/**
 * Build-wide switches read by the Bluetooth chat services when their classes load.
 */
public final class Config {
    public static int flag = 0;

    private Config() {
    }
}
