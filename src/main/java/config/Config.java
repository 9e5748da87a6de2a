package config;

/**
 * Build-time switches that the Bluetooth reader and raster classes read when they load; all off.
 */
public final class Config {

    public static final int flag = 0;
    public static final int initState = 0;
    public static final int value = 0;

    private Config() {
    }
}
