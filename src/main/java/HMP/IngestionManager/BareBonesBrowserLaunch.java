package HMP.IngestionManager;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the user's web browser.
 */
public class BareBonesBrowserLaunch {

    public static void openURL(String url) throws Exception {
        // Throws when the platform has no desktop or browse support.
        Desktop.getDesktop().browse(URI.create(url));
    }
}
