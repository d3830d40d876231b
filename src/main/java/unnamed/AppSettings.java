package unnamed;

/**
 * The JAD values that ScannerMidlet.startApp reads for the ads.
 */
public final class AppSettings {

    public static String smid;
    public static String stats;
    /**
     * With the shipped JAD, StartTest expects 101.
     */
    public static int smidNumber;
}
