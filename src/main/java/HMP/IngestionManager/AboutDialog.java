/*
 * Builds a modal About dialog whose HTML names the program, shows the version from
 * Version.getVersion and a support link; link clicks go to the main form's shared hyperlink
 * listener.
 */
package HMP.IngestionManager;

import javax.swing.JDialog;
import javax.swing.JEditorPane;

/**
 * Help > About: names the program and its version, with the support link.
 */
@SuppressWarnings("serial")
public class AboutDialog extends JDialog {

    public AboutDialog(MainForm mainForm) {
        super(mainForm, "About", true);
        JEditorPane text = new JEditorPane("text/html", String.format(
            "<html><body style='font-family:sans-serif;padding:12px'><b>Northwind - Ingestion Tool</b><br>Version %1$s<br><br>"
            + "<a href='http://www.vendor.example/support'>Support</a></body></html>", Version.getVersion()));
        // Swing fires hyperlink events only on a non-editable pane, so the link works only with
        // this call.
        text.setEditable(false);
        text.addHyperlinkListener(mainForm.hyperlinkListener);
        add(text);
        pack();
    }
}
