package HMP.IngestionManager;

/**
 * The client's version, sent to the HM service with sign-in and with each collection log.
 */
public class Version {

    /**
     * This string is what the service receives at sign-in and with each log.
     */
    private static final String VERSION = "3.2.0";

    public static String getVersion() {
        return VERSION;
    }
}
