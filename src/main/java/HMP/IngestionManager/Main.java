/*
 * Entry point that runs the sign-in loop on the Swing event thread. It asks for credentials in a
 * dialog, authenticates, then fetches the ingestion details for this version. Only a details
 * response that is neither an invalid login nor an update request opens the main form, after its
 * bucket names and access keys are copied into static fields of IngestionManager.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.ResponseTypeEnum;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the Ingestion Tool: asks for user name and password, signs in to the HM service and loads
 * the ingestion details. A wrong password may be tried again, cancel quits, a newer version on the
 * service or a service that cannot be reached ends the program with a message.
 */
public class Main {

    private static final String TITLE = "Northwind - Ingestion Tool";

    public static void main(String[] args) {
        // Runs on the event thread, because the sign-in loop builds and shows Swing dialogs.
        SwingUtilities.invokeLater(Main::signIn);
    }

    private static void signIn() {
        HMServiceUtility service = new HMServiceUtility();
        JTextField userName = new JTextField(20);
        JPasswordField password = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        panel.add(new JLabel("User name:"));
        panel.add(userName);
        panel.add(new JLabel("Password:"));
        panel.add(password);
        while (true) {
            // The user name is kept between tries, but the password is cleared each time.
            password.setText("");
            if (JOptionPane.showConfirmDialog(null, panel, TITLE + " - Sign in", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
                System.exit(0);
            }
            ResponseIngestionDetails details = null;
            try {
                // Details are fetched only when sign-in returned a token; without one, details
                // stays null and counts as a failed sign-in.
                if (service.authenticate(userName.getText(), new String(password.getPassword())).getToken() != null) {
                    details = service.getIngestionDetails(Version.getVersion());
                }
            } catch (RuntimeException e) {
                JOptionPane.showMessageDialog(null, "The HM service cannot be reached.\n" + e.getMessage(), TITLE, JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
            if (details == null || details.getResponse() == ResponseTypeEnum.INVALID_LOGIN) {
                JOptionPane.showMessageDialog(null, "Sign-in failed: wrong user name or password.", TITLE, JOptionPane.WARNING_MESSAGE);
            } else if (details.getResponse() == ResponseTypeEnum.UPDATE_VERSION) {
                JOptionPane.showMessageDialog(null, "A new version of the Ingestion Tool is available: " + details.getNewVersion()
                        + ".\nPlease install it to go on.", TITLE, JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
            } else {
                open(details);
                return;
            }
        }
    }

    private static void open(ResponseIngestionDetails details) {
        // These static fields are set before MainForm is created, so they already hold values when
        // its constructor runs.
        IngestionManager.AccessKeyID = details.getAccessKeyId();
        IngestionManager.SecretAccessKey = details.getSecretAccessKey();
        IngestionManager.MediaBucketName = details.getMediaBucketName();
        IngestionManager.ArtWorkBucketName = details.getArtworkBucketName();
        IngestionManager.ImportLogBucketName = details.getImportLogBucketName();
        IngestionManager.MediaBucketIsAccelerated = details.getMediaBucketIsAccelerated();
        new MainForm(details).setVisible(true);
    }
}
