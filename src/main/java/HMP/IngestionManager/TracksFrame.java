package HMP.IngestionManager;

import javax.swing.JFrame;

/**
 * A window showing the tracks of one album; MainForm keeps the open ones and finds them by album id.
 */
@SuppressWarnings("serial")
public class TracksFrame extends JFrame {

    /**
     * MainForm matches open track windows on this value.
     */
    private int albumID;

    public int getAlbumID() {
        return albumID;
    }
}
