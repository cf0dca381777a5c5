/*
 * Builds the desktop window for a media ingestion tool, with three tabs: a metadata file
 * validator, a two-step ingestion wizard, and a browser for the account's libraries and albums. In
 * step one, folders picked in an embedded chooser go through a TableTransferHandler into the
 * manifest table. Next exports them into the per-album ingestion table and the foldersToIngestion
 * tree. Edits to that table are copied back into the matching CollectionFolder objects, and Start
 * Ingestion hands the tree to an IngestionManager on a worker thread. Manager events drive the
 * progress bar, counters and status column through SwingUtilities.invokeLater. Library lists load
 * on background threads. The manager is created lazily and discarded after each run, so batch size
 * and listeners are set up again for the next one.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.Events.AlbumCreationEvent;
import HMP.IngestionManager.Events.AlbumProcessedEvent;
import HMP.IngestionManager.Events.AlbumProcessedEventListener;
import HMP.IngestionManager.Events.AlbumProcessingEventListener;
import HMP.IngestionManager.Events.AlbumReleaseDateParsingEvent;
import HMP.IngestionManager.Events.AlbumReleaseDateParsingEventListener;
import HMP.IngestionManager.Events.ContentProcessedEvent;
import HMP.IngestionManager.Events.ContentProcessedEventListener;
import HMP.IngestionManager.Events.ContentProcessingEvent;
import HMP.IngestionManager.Events.ContentProcessingEventListener;
import HMP.IngestionManager.Events.CreatedAlbumsEventListener;
import HMP.IngestionManager.Events.CreatingAlbumsEventListener;
import HMP.IngestionManager.Events.DeletingS3ObjectsEvent;
import HMP.IngestionManager.Events.DeletingS3ObjectsEventListener;
import HMP.IngestionManager.Events.FolderValidationEvent;
import HMP.IngestionManager.Events.FolderValidationEventListener;
import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.HMServiceClasses.IngestionLibrary;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionLibraries;
import HMP.Media.CatalogueFolder;
import HMP.Media.CollectionFolder;
import HMP.Media.IngestionFolder;

import com.wutka.jox.JOXBeanInputStream;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Raw types are suppressed because the combo boxes, the list, the table model arrays and the
 * folder lists are declared without generic parameters.
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class MainForm extends JFrame {

  // Imports and exports the step-one manifest rows. It is built once in the constructor and also
  // installed as the manifest table's transfer handler, so drag-and-drop and paste go through it
  // as well as the ">" button.
  TableTransferHandler tableTransferHandler;
  // Replaced with a fresh instance every time the ingestion card is filled, so no state from a
  // previous Next carries into the new ingestion table.
  IngestionTableTransferHandler ingestionTableTransferHandler;
  
  // Passed to the IngestionManager when getIngestionManager builds it.
  int userID;
  // This one renderer instance is installed on the date columns inside initComponents, before its
  // alignment is set. That still works because the constructor later changes the alignment on the
  // same shared object.
  DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
  // Searched by getExisting and pruned by windowListener. getExisting treats a null list as having
  // no open frames.
  ArrayList<TracksFrame> openTracksFrames;
  
  
  /**
   * Creates the main ingestion form.
   */
  public MainForm(ResponseIngestionDetails ingestionDetails) {

    // Must run first: every later statement reads a component that initComponents creates.
    initComponents();
    rightRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    // Binds Enter to the chooser's approveSelection action while focus is anywhere inside it,
    // because its own Open and Cancel buttons are hidden further down.
    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    InputMap map = fileChooser.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    map.put(enter, "approveSelection");
    this.setIconImage(new ImageIcon(getClass().getResource("/images/hmpicon.png")).getImage());
    // Both alternative format buttons start hidden, which leaves the preselected standard-format
    // button as the only visible choice.
    HMPRadioButton_HMP2.hide();
    iTunesRadioButton.hide(); 
    // Assigned before the library thread starts, so loadLibraries can show this spinner next to
    // the libraries label.
    loadingIcon = new ImageIcon(getClass().getResource("/images/icon_download_large.gif"));
    // Library loading runs off the constructor thread. It starts before the account fields below
    // are assigned and reads only the service utility and the table and list components.
    Thread loadCataloguesThread = new Thread(loadLibraries);
    loadCataloguesThread.start();
    
    userID = ingestionDetails.getUserID();
    account = ingestionDetails.getAccount();
    rightHolderTypes = ingestionDetails.getRightHolderTypes();
    rightHolderTerritories = ingestionDetails.getRightHolderTerritories();
    // These two service calls run synchronously on the constructing thread, so the window is not
    // returned until both lists are fetched.
    this.ingestionAttributeTypes = getHMServiceUtility().getIngestionAttributeTypes();
    this.collectingSocieties = getHMServiceUtility().getCollectingSocieties();
    int templateVersion = account.getIngestionTemplateVersion();
    // The standard-format button was preselected in initComponents. With the choice hidden,
    // validation always uses that format for these templates.
    if (templateVersion == 2 || templateVersion == 1) {
      // These template versions offer no file format choice.
      this.HMPRadioButton_HMP2.setVisible(false);
      this.HMPRadioButton_HMP3.setVisible(false);
      this.fileFormatLabel.setVisible(false);
    }
    
    // The same lookup lists (rights holder types, territories, attribute types, collecting
    // societies) also go to the ingestion handler, the validator and the manager, so all stages
    // parse rows against identical reference data.
    this.tableTransferHandler = new TableTransferHandler(
        account, 
            this.rightHolderTypes, 
            this.rightHolderTerritories,
            this.ingestionAttributeTypes,
            collectingSocieties.getCollectingSocieties());
    this.foldersToIngestTable.setTransferHandler(this.tableTransferHandler);
    // Folders are moved into the manifest only with the ">" button, so the chooser's own Open and
    // Cancel controls are removed.
    fileChooser.setControlButtonsAreShown(false);
    setTitle("Northwind - Ingestion Tool");
    
    
    // Holds the per-library album table models for this account. It is assigned after the library
    // thread has started, and it is first used when a list selection triggers loadAlbumsTable,
    // which can only happen once the list has been filled.
    this.libraryTables = new CatalogueTableModels(account.getAccountID());
    this.ingestionTable.setRowHeight(20);
    this.ingestionTable.getTableHeader().setReorderingAllowed(false);
    // Columns 2, 3, 5, 6 and 7 are Track, Size, Album Code, Status and Enable Upload. These small
    // preferred widths only shift the share of width the table's auto-resize gives each column.
    TableColumnModel tcm = this.ingestionTable.getColumnModel();
    tcm.getColumn(2).setPreferredWidth(5);
    tcm.getColumn(3).setPreferredWidth(15);
    tcm.getColumn(5).setPreferredWidth(15);
    tcm.getColumn(6).setPreferredWidth(15);
    tcm.getColumn(7).setPreferredWidth(15);

  }

  private void JTableButtonMouseClicked(MouseEvent evt) {

  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    jTabbedPane2 = new javax.swing.JTabbedPane();
    jDialog1 = new javax.swing.JDialog();
    jDialog2 = new javax.swing.JDialog();
    jMenuBar1 = new javax.swing.JMenuBar();
    jMenu1 = new javax.swing.JMenu();
    metadataButtonGroup = new javax.swing.ButtonGroup();
    refreshAlbumsPopupMenu = new javax.swing.JPopupMenu();
    refreshAlbumMenuItem = new javax.swing.JMenuItem();
    refreshCataloguePopupMenu = new javax.swing.JPopupMenu();
    refreshCatalogueMenuItem = new javax.swing.JMenuItem();
    mainTabbedPane = new javax.swing.JTabbedPane();
    metadataResultsPanel = new javax.swing.JPanel();
    iTunesRadioButton = new javax.swing.JRadioButton();
    filePathTextField = new javax.swing.JTextField();
    selectFileLabel = new javax.swing.JLabel();
    BrowseMetadataButton = new javax.swing.JButton();
    validateButton = new javax.swing.JButton();
    validatorLabel = new javax.swing.JLabel();
    metadataResultsScrollPane = new javax.swing.JScrollPane();
    metadataResultsArea = new javax.swing.JTextArea();
    fileFormatLabel = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    HMPRadioButton_HMP3 = new javax.swing.JRadioButton();
    supportLinkLabel = new javax.swing.JLabel();
    HMPRadioButton_HMP2 = new javax.swing.JRadioButton();
    mainPanel = new javax.swing.JPanel();
    selectionPanel = new javax.swing.JPanel();
    fileChooser = new javax.swing.JFileChooser();
    selectionScrollPane = new javax.swing.JScrollPane();
    foldersToIngestTable = new javax.swing.JTable();
    nextButton = new javax.swing.JButton();
    notificationLabel = new javax.swing.JLabel();
    addButton = new javax.swing.JButton();
    removeButton = new javax.swing.JButton();
    step1Label = new javax.swing.JLabel();
    manifestLabel = new javax.swing.JLabel();
    clearButton = new javax.swing.JButton();
    validationLabel = new javax.swing.JLabel();
    albumsInIngestionLabel = new javax.swing.JLabel();
    numberofAlbumnsLabel = new javax.swing.JLabel();
    logoLabel = new javax.swing.JLabel();
    ingestionPanel = new javax.swing.JPanel();
    ingestionProgressBar = new javax.swing.JProgressBar();
    ingestionScrollPane = new javax.swing.JScrollPane();
    ingestionTable = new javax.swing.JTable();
    ingestButton = new javax.swing.JButton();
    backButton = new javax.swing.JButton();
    albumsCompleteLabel = new javax.swing.JLabel();
    step2Label = new javax.swing.JLabel();
    logoLabel2 = new javax.swing.JLabel();
    tracksCompleteLabel = new javax.swing.JLabel();
    catalogueComboBox = new javax.swing.JComboBox();
    catalogueLabel = new javax.swing.JLabel();
    currentProcessLabel = new javax.swing.JLabel();
    uploadsPerBatchComboBox = new javax.swing.JComboBox();
    uploadsPerBatchLabel = new javax.swing.JLabel();
    catalogueLabel2 = new javax.swing.JLabel();
    statusDetailsScrollPane = new javax.swing.JScrollPane();
    statusDetailsTextArea = new javax.swing.JTextArea();
    yourLibraryPanel = new javax.swing.JPanel();
    manageCatalogueLabel = new javax.swing.JLabel();
    jScrollPane11 = new javax.swing.JScrollPane();
    catalogueScrollPane = new javax.swing.JScrollPane();
    catalogueList = new javax.swing.JList();
    catalogueMessageLabel = new javax.swing.JLabel();
    albumsScrollPane = new javax.swing.JScrollPane();
    albumsTable = new javax.swing.JTable();
    albumsLabel = new javax.swing.JLabel();
    smallLogo = new javax.swing.JLabel();
    mainMenuBar = new javax.swing.JMenuBar();
    fileMenu = new javax.swing.JMenu();
    exitMenuItem = new javax.swing.JMenuItem();
    helpMenu = new javax.swing.JMenu();
    ingestionMenuItem = new javax.swing.JMenuItem();
    aboutMenuItem = new javax.swing.JMenuItem();

    org.jdesktop.layout.GroupLayout jDialog1Layout = new org.jdesktop.layout.GroupLayout(jDialog1.getContentPane());
    jDialog1.getContentPane().setLayout(jDialog1Layout);
    jDialog1Layout.setHorizontalGroup(
      jDialog1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 400, Short.MAX_VALUE)
    );
    jDialog1Layout.setVerticalGroup(
      jDialog1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 300, Short.MAX_VALUE)
    );

    org.jdesktop.layout.GroupLayout jDialog2Layout = new org.jdesktop.layout.GroupLayout(jDialog2.getContentPane());
    jDialog2.getContentPane().setLayout(jDialog2Layout);
    jDialog2Layout.setHorizontalGroup(
      jDialog2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 400, Short.MAX_VALUE)
    );
    jDialog2Layout.setVerticalGroup(
      jDialog2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(0, 300, Short.MAX_VALUE)
    );

    jMenu1.setText("Menu");
    jMenuBar1.add(jMenu1);

    refreshAlbumMenuItem.setText("Refresh");
    // A menu item's action command defaults to its text, so the handler's check for "Refresh"
    // depends on this label staying unchanged.
    refreshAlbumMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        refreshAlbumMenuItemActionPerformed(evt);
      }
    });
    refreshAlbumsPopupMenu.add(refreshAlbumMenuItem);

    // Same text-based action command as the album refresh item;
    // refreshCatalogueMenuItemActionPerformed compares against "Refresh".
    refreshCatalogueMenuItem.setText("Refresh");
    refreshCatalogueMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        refreshCatalogueMenuItemActionPerformed(evt);
      }
    });
    refreshCataloguePopupMenu.add(refreshCatalogueMenuItem);

    // Closing the window ends the whole application, including any ingestion worker thread that is
    // still running.
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

    // All three format buttons share one group, so exactly one format is selected at a time;
    // validateButtonMouseClicked reads that selection.
    metadataButtonGroup.add(iTunesRadioButton);
    iTunesRadioButton.setText("iTunes");
    iTunesRadioButton.setAlignmentY(0.0F);
    iTunesRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    iTunesRadioButton.setFocusPainted(false);
    iTunesRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

    selectFileLabel.setText("Select Text File (*.txt):");

    BrowseMetadataButton.setText("Browse");
    // Uses a mouse listener rather than an action listener, so only a mouse click starts browsing;
    // keyboard activation of the button does not.
    BrowseMetadataButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        BrowseMetadataButtonMouseClicked(evt);
      }
    });

    validateButton.setText("Validate");
    validateButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        validateButtonMouseClicked(evt);
      }
    });

    // Red text is used for the "Please select a text file" message that
    // BrowseMetadataButtonMouseClicked writes here.
    validatorLabel.setForeground(new java.awt.Color(204, 0, 0));

    metadataResultsArea.setEditable(false);
    metadataResultsArea.setColumns(20);
    metadataResultsArea.setRows(5);
    metadataResultsScrollPane.setViewportView(metadataResultsArea);

    fileFormatLabel.setText("Select File Format:");

    jLabel3.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));

    metadataButtonGroup.add(HMPRadioButton_HMP3);
    // Preselected so that the standard format is the default when validation runs.
    HMPRadioButton_HMP3.setSelected(true);
    HMPRadioButton_HMP3.setText("HM Standard");
    HMPRadioButton_HMP3.setAlignmentY(0.0F);
    HMPRadioButton_HMP3.setBorder(null);
    HMPRadioButton_HMP3.setFocusPainted(false);
    HMPRadioButton_HMP3.setMargin(new java.awt.Insets(0, 0, 0, 0));
    HMPRadioButton_HMP3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        HMPRadioButton_HMP3ActionPerformed(evt);
      }
    });

    supportLinkLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
    supportLinkLabel.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        SupportClikeHere(evt);
      }
    });

    metadataButtonGroup.add(HMPRadioButton_HMP2);
    HMPRadioButton_HMP2.setText("Legacy");
    HMPRadioButton_HMP2.setAlignmentY(0.0F);
    HMPRadioButton_HMP2.setBorder(null);
    HMPRadioButton_HMP2.setFocusPainted(false);
    HMPRadioButton_HMP2.setMargin(new java.awt.Insets(0, 0, 0, 0));

    org.jdesktop.layout.GroupLayout metadataResultsPanelLayout = new org.jdesktop.layout.GroupLayout(metadataResultsPanel);
    metadataResultsPanel.setLayout(metadataResultsPanelLayout);
    metadataResultsPanelLayout.setHorizontalGroup(
      metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(metadataResultsPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(metadataResultsScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1044, Short.MAX_VALUE)
          .add(metadataResultsPanelLayout.createSequentialGroup()
            .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
              .add(org.jdesktop.layout.GroupLayout.LEADING, validatorLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .add(org.jdesktop.layout.GroupLayout.LEADING, metadataResultsPanelLayout.createSequentialGroup()
                .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(selectFileLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(fileFormatLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(metadataResultsPanelLayout.createSequentialGroup()
                    .add(filePathTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 307, Short.MAX_VALUE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(BrowseMetadataButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(validateButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .add(metadataResultsPanelLayout.createSequentialGroup()
                    .add(8, 8, 8)
                    .add(HMPRadioButton_HMP3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 127, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(HMPRadioButton_HMP2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 102, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(iTunesRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(0, 0, Short.MAX_VALUE)))))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel3)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 220, Short.MAX_VALUE)
            .add(supportLinkLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 245, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    metadataResultsPanelLayout.setVerticalGroup(
      metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(metadataResultsPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(HMPRadioButton_HMP2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(fileFormatLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(HMPRadioButton_HMP3)
            .add(iTunesRadioButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(metadataResultsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(selectFileLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(filePathTextField)
          .add(BrowseMetadataButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(validateButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(supportLinkLabel))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(validatorLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(metadataResultsScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 326, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(200, Short.MAX_VALUE))
    );

    supportLinkLabel.getAccessibleContext().setAccessibleName("Click Here");

    mainTabbedPane.addTab("Metadata Validator", metadataResultsPanel);

    mainPanel.setLayout(new java.awt.CardLayout());

    // Only folders can be picked, and several at once; transferHandler reads them with
    // getSelectedFiles.
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setToolTipText("Select Folder(s)");
    fileChooser.setDragEnabled(true);
    fileChooser.setMinimumSize(new java.awt.Dimension(245, 245));
    fileChooser.setMultiSelectionEnabled(true);
    fileChooser.setVerifyInputWhenFocusTarget(false);
    fileChooser.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        fileChooserActionPerformed(evt);
      }
    });

    // The manifest starts with one all-null placeholder row. ClearTable and
    // removeButtonMouseClicked restore it, and tableIsNotEmpty treats it as empty. Column 1
    // (Albums) is summed by getTotalNumberOfAlbums.
    foldersToIngestTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        {null, null, null, null, null}
      },
      new String [] {
        "Folder Name", "Albums","Tracks", "Size", "Path"
      }
    ) {
      // Declared column classes choose the renderers; the Integer columns render right-aligned by
      // JTable's defaults.
      Class[] types = new Class [] {
        java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class
      };
      // Nothing in the manifest is user-editable; rows appear only through the transfer handler.
      boolean[] canEdit = new boolean [] {
        false, false, false, false, false
      };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    selectionScrollPane.setViewportView(foldersToIngestTable);

    nextButton.setText("Next");
    nextButton.setAlignmentY(0.0F);
    nextButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        nextButtonMouseClicked(evt);
      }
    });

    notificationLabel.setText("Validate Process:");

    addButton.setText(">");
    // The folder import runs from this mouse listener; the action listener added below calls an
    // empty handler.
    addButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        addButtonMouseClicked(evt);
      }
    });
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        addButtonActionPerformed(evt);
      }
    });

    removeButton.setText("<");
    removeButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        removeButtonMouseClicked(evt);
      }
    });

    step1Label.setText("Step 1: Select Folders for Ingestion");

    manifestLabel.setText("Manifest");

    clearButton.setText("Clear");
    clearButton.setAlignmentY(0.0F);
    clearButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        clearButtonMouseClicked(evt);
      }
    });

    albumsInIngestionLabel.setText("Albums in Ingestion:");

    numberofAlbumnsLabel.setText("0");

    logoLabel.setToolTipText("northwind");
    logoLabel.setAlignmentY(0.0F);

    org.jdesktop.layout.GroupLayout selectionPanelLayout = new org.jdesktop.layout.GroupLayout(selectionPanel);
    selectionPanel.setLayout(selectionPanelLayout);
    selectionPanelLayout.setHorizontalGroup(
      selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(selectionPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(selectionPanelLayout.createSequentialGroup()
            .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(org.jdesktop.layout.GroupLayout.TRAILING, selectionPanelLayout.createSequentialGroup()
                .add(fileChooser, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                  .add(addButton)
                  .add(removeButton)))
              .add(step1Label))
            .add(15, 15, 15)
            .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
              .add(selectionPanelLayout.createSequentialGroup()
                .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                  .add(org.jdesktop.layout.GroupLayout.LEADING, manifestLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .add(org.jdesktop.layout.GroupLayout.LEADING, selectionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE))
                .addContainerGap())
              .add(selectionPanelLayout.createSequentialGroup()
                .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(albumsInIngestionLabel)
                  .add(notificationLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(validationLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 245, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .add(selectionPanelLayout.createSequentialGroup()
                    .add(10, 10, 10)
                    .add(numberofAlbumnsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 161, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 38, Short.MAX_VALUE)
                .add(clearButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(nextButton))))
          .add(org.jdesktop.layout.GroupLayout.TRAILING, logoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 135, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
    );
    selectionPanelLayout.setVerticalGroup(
      selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(selectionPanelLayout.createSequentialGroup()
        .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(selectionPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(step1Label)
            .add(6, 6, 6)
            .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(selectionPanelLayout.createSequentialGroup()
                .add(manifestLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(selectionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
                .add(7, 7, 7)
                .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                  .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(nextButton)
                    .add(clearButton))
                  .add(selectionPanelLayout.createSequentialGroup()
                    .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                      .add(notificationLabel)
                      .add(validationLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(selectionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                      .add(albumsInIngestionLabel)
                      .add(numberofAlbumnsLabel)))))
              .add(fileChooser, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)))
          .add(selectionPanelLayout.createSequentialGroup()
            .add(249, 249, 249)
            .add(addButton)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(removeButton)))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(logoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    // The two wizard cards share a CardLayout panel, and this first card shows initially. The code
    // switches cards by toggling panel visibility in nextButtonMouseClicked and
    // clearIngestionTableAndRestart.
    mainPanel.add(selectionPanel, "card2");

    // Ten columns whose indexes are used throughout: 0 library, 1 album name, 2 track count, 4
    // path, 5 album code, 6 status, 7 upload flag, 9 date format. Only 0, 5, 7 and 9 are editable,
    // and every edit reaches modelListener.
    ingestionTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        {null, null, null, null, null, null, null, null,null,null}

      }, new String [] {"Library","Album Name", "Track","Size","Path", "Album Code","Status","Enable Upload","Album Release Date","Date Format"
      }
    ) {
      // Boolean for column 7 gives the Enable Upload column a checkbox renderer and editor.
      Class[] types = new Class [] {
        java.lang.String.class, java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class,java.lang.String.class,java.lang.String.class,java.lang.String.class,java.lang.Boolean.class,java.lang.String.class,java.lang.String.class
      };
      boolean[] canEdit = new boolean [] {
        true, false,false,false, false,true,false,true, false,true
      };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    // Right-aligns both date columns with the shared renderer whose alignment the constructor
    // sets.
    ingestionTable.getColumnModel().getColumn(8).setCellRenderer(rightRenderer);
    ingestionTable.getColumnModel().getColumn(9).setCellRenderer(rightRenderer);
    ingestionScrollPane.setViewportView(ingestionTable);

    ingestButton.setText("Start Ingestion");
    ingestButton.setAlignmentY(0.0F);
    ingestButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ingestButtonActionPerformed(evt);
      }
    });

    backButton.setText("Back");
    backButton.setAlignmentY(0.0F);
    backButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        backButtonMouseClicked(evt);
      }
    });

    albumsCompleteLabel.setText("Albums Completed: 0");

    step2Label.setText("Step 2: Select Library and Enter Album Code");

    logoLabel2.setToolTipText("northwind");
    logoLabel2.setAlignmentY(0.0F);

    tracksCompleteLabel.setText("Tracks Completed: 0");

    // Choosing a library here writes it into column 0 of every ingestion row (see
    // catalogueComboBoxItemStateChanged).
    catalogueComboBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        catalogueComboBoxItemStateChanged(evt);
      }
    });
    catalogueComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        catalogueComboBoxActionPerformed(evt);
      } 
    });

    catalogueLabel.setText("Apply this Library to all albums");

    // Allowed upload batch sizes; the first, "1", is selected until loadSettings picks another.
    // getIngestionManager parses the selected string when it builds a manager.
    uploadsPerBatchComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "5", "10", "15", "20", "25", "50", "100" }));
    uploadsPerBatchComboBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        uploadsPerBatchComboBoxItemStateChanged(evt);
      }
    });

    uploadsPerBatchLabel.setText("Number of Files to upload per batch:");

    catalogueLabel2.setText("or select the Library for each album.");

    statusDetailsTextArea.setEditable(false);
    statusDetailsTextArea.setBackground(new java.awt.Color(224, 223, 227));
    statusDetailsTextArea.setColumns(20);
    statusDetailsTextArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
    statusDetailsTextArea.setRows(5);
    statusDetailsScrollPane.setViewportView(statusDetailsTextArea);

    org.jdesktop.layout.GroupLayout ingestionPanelLayout = new org.jdesktop.layout.GroupLayout(ingestionPanel);
    ingestionPanel.setLayout(ingestionPanelLayout);
    ingestionPanelLayout.setHorizontalGroup(
      ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(ingestionPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, logoLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 135, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(ingestionPanelLayout.createSequentialGroup()
            .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(step2Label)
              .add(ingestionPanelLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(catalogueLabel2)
                  .add(ingestionPanelLayout.createSequentialGroup()
                    .add(catalogueLabel)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(catalogueComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 229, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(78, 78, 78)
                    .add(uploadsPerBatchLabel)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(uploadsPerBatchComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
              .add(org.jdesktop.layout.GroupLayout.TRAILING, ingestionPanelLayout.createSequentialGroup()
                .add(albumsCompleteLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 210, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tracksCompleteLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 505, Short.MAX_VALUE)
                .add(ingestButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(backButton))
              .add(ingestionPanelLayout.createSequentialGroup()
                .add(statusDetailsScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 604, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(currentProcessLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 422, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
              .add(ingestionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1044, Short.MAX_VALUE)
              .add(org.jdesktop.layout.GroupLayout.TRAILING, ingestionProgressBar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1044, Short.MAX_VALUE))
            .addContainerGap())))
    );
    ingestionPanelLayout.setVerticalGroup(
      ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(ingestionPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(step2Label)
        .add(10, 10, 10)
        .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(catalogueLabel)
          .add(catalogueComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(uploadsPerBatchLabel)
          .add(uploadsPerBatchComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(catalogueLabel2)
        .add(13, 13, 13)
        .add(ingestionScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(ingestionProgressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, ingestionPanelLayout.createSequentialGroup()
            .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(statusDetailsScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(currentProcessLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(55, 55, 55)
            .add(logoLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(org.jdesktop.layout.GroupLayout.TRAILING, ingestionPanelLayout.createSequentialGroup()
            .add(ingestionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
              .add(backButton)
              .add(ingestButton)
              .add(albumsCompleteLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(tracksCompleteLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(39, 39, 39))))
    );

    mainPanel.add(ingestionPanel, "card3");

    mainTabbedPane.addTab("Ingestion", mainPanel);

    manageCatalogueLabel.setText("Libraries");

    catalogueList.setBorder(BorderFactory.createEtchedBorder());
    // Single selection keeps exactly one library name for listSelectionListener to load.
    catalogueList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    catalogueList.setToolTipText("");
    catalogueList.setMaximumSize(new java.awt.Dimension(261, 0));
    catalogueList.setMinimumSize(new java.awt.Dimension(261, 0));
    catalogueList.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        catalogueListMouseClicked(evt);
      }
    });
    catalogueScrollPane.setViewportView(catalogueList);
    jScrollPane11.setViewportView(catalogueScrollPane);

    // Starts empty with these four columns; loadAlbumsTable and refreshAlbumsTable replace the
    // whole model with one from CatalogueTableModels.
    albumsTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Album Name", "CD Code", "Tracks","Status"
      }
    ) {
      Class[] types = new Class [] {
        java.lang.String.class, java.lang.String.class, java.lang.Integer.class, java.lang.String.class
      };
      boolean[] canEdit = new boolean [] {
        false, false, false, false
      };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    // A right-click here opens the album refresh popup (see albumsTableMouseClicked).
    albumsTable.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        albumsTableMouseClicked(evt);
      }
    });
    albumsScrollPane.setViewportView(albumsTable);

    albumsLabel.setText("Albums");

    org.jdesktop.layout.GroupLayout yourLibraryPanelLayout = new org.jdesktop.layout.GroupLayout(yourLibraryPanel);
    yourLibraryPanel.setLayout(yourLibraryPanelLayout);
    yourLibraryPanelLayout.setHorizontalGroup(
      yourLibraryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(yourLibraryPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(yourLibraryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(manageCatalogueLabel)
          .add(jScrollPane11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 261, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(catalogueMessageLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(yourLibraryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(yourLibraryPanelLayout.createSequentialGroup()
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(albumsLabel))
          .add(yourLibraryPanelLayout.createSequentialGroup()
            .add(33, 33, 33)
            .add(albumsScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 704, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );
    yourLibraryPanelLayout.setVerticalGroup(
      yourLibraryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(yourLibraryPanelLayout.createSequentialGroup()
        .addContainerGap()
        .add(yourLibraryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(albumsLabel)
          .add(manageCatalogueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(yourLibraryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(yourLibraryPanelLayout.createSequentialGroup()
            .add(525, 525, 525)
            .add(catalogueMessageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(albumsScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 535, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jScrollPane11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 534, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    mainTabbedPane.addTab("My Library", yourLibraryPanel);

    smallLogo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    smallLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/logoSmall.png")));
    smallLogo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    smallLogo.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

    mainMenuBar.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));

    fileMenu.setText("File");

    exitMenuItem.setText("Exit");
    exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        exitMenuItemActionPerformed(evt);
      }
    });
    fileMenu.add(exitMenuItem);

    mainMenuBar.add(fileMenu);

    helpMenu.setText("Help");

    ingestionMenuItem.setText("Ingestion Help");
    ingestionMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        ingestionMenuItemActionPerformed(evt);
      }
    });
    helpMenu.add(ingestionMenuItem);
    ingestionMenuItem.getAccessibleContext().setAccessibleName("IngestionMenuItem");

    aboutMenuItem.setText("About Ingestion Tool");
    aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        aboutMenuItemActionPerformed(evt);
      }
    });
    helpMenu.add(aboutMenuItem);

    mainMenuBar.add(helpMenu);

    setJMenuBar(mainMenuBar);

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(mainTabbedPane)
        .addContainerGap())
      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
          .addContainerGap(954, Short.MAX_VALUE)
          .add(smallLogo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .addContainerGap()))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, mainTabbedPane)
      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(layout.createSequentialGroup()
          .add(smallLogo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .addContainerGap(627, Short.MAX_VALUE)))
    );

    smallLogo.getAccessibleContext().setAccessibleName("smallLogo");

    // Sizes the frame to its components' preferred sizes, including the fixed sizes in the layouts
    // above.
    pack();
  }

  private void aboutMenuItemActionPerformed(ActionEvent evt) {
    // The dialog is centred on this window before it is shown.
    AboutDialog aboutDialog = new AboutDialog(this);
    aboutDialog.setLocationRelativeTo(this);
    aboutDialog.setVisible(true);
  }

  private void refreshCatalogueMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    // The action command is the menu item's text, so only the "Refresh" item reloads the
    // libraries, on a new thread running the same job as start-up.
    if (evt.getActionCommand().equals("Refresh")) {
      Thread refreshCataloguesThread = new Thread(loadLibraries);
      refreshCataloguesThread.start();
    }
  }


  // Returns the first open tracks frame whose album ID equals albumid. It returns null when the
  // list is null or nothing matches.
  TracksFrame getExisting(int albumid) {
    if (this.openTracksFrames != null) {
      for (TracksFrame frame : this.openTracksFrames) {
        if (frame.getAlbumID() == albumid) {
          return frame;
        }
      }
    }

    return null;
  }

  // Removes a tracks frame from openTracksFrames when it closes. Both callbacks may fire for one
  // frame; the second finds nothing to remove and changes nothing.
  WindowListener windowListener = new WindowAdapter() {
    @Override 
    public void windowClosed(WindowEvent e) {
      removeWindowFromList((TracksFrame) e.getSource());
    }
    @Override 
    public void windowClosing(WindowEvent e) {
      removeWindowFromList((TracksFrame) e.getSource());
    }

    private void removeWindowFromList(TracksFrame closingframe) {
      // The loop stops right after remove, so the for-each iterator never advances over the
      // modified list and no ConcurrentModificationException is thrown.
      for (TracksFrame frame : openTracksFrames) {
        if (frame.equals(closingframe)) {
          openTracksFrames.remove(frame);
          break;
        }
      }
    }
  };

  // Root IngestionFolder objects produced by the last Next. findMatchingFolder searches them, and
  // doIngestion passes them to the manager. Assigned only in ingestionTransferHandler.
  ArrayList foldersToIngestion;


  private void refreshAlbumMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    if (evt.getActionCommand().equals("Refresh")) {
      //get a catalogue name
      final String catalogueName = this.catalogueList.getSelectedValue().toString();
      Thread refreshAlbumsThread = new Thread(new Runnable() {

        @Override
        public void run() {
          refreshAlbumsTable(catalogueName);
        }});
      refreshAlbumsThread.start();
    }
  }
  // The creating and created listeners are attached only for the duration of this load, so the
  // albums label and spinner react to this request alone. Because setModel rebuilds the column
  // model, the Tracks width and the cell renderers must be applied again after every model change.
  private void loadAlbumsTable(String catalogueName) {
    libraryTables.addCreatingAlbumsEventListener(creatingAlbumsEventListener);
    libraryTables.addCreatedAlbumsEventListener(createdAlbumsEventListener);
    this.albumsTable.setModel(libraryTables.getCatalogueModel(catalogueName));
    this.albumsTable.getTableHeader().setReorderingAllowed(false);
    this.albumsTable.getColumnModel().getColumn(2).setPreferredWidth(15);
    SetAlbumTableProperties();
    libraryTables.removeCreatedAlbumsEventListener(createdAlbumsEventListener);
    libraryTables.removeCreatingAlbumsEventListener(creatingAlbumsEventListener);
  }
  // Like loadAlbumsTable, but fetches the albums again through refreshAlbums instead of
  // getCatalogueModel, with the same listener bracketing and column set-up.
  private void refreshAlbumsTable(String catalogueName) {
    libraryTables.addCreatingAlbumsEventListener(creatingAlbumsEventListener);
    libraryTables.addCreatedAlbumsEventListener(createdAlbumsEventListener);
    this.albumsTable.setModel(libraryTables.refreshAlbums(catalogueName));
    this.albumsTable.getTableHeader().setReorderingAllowed(false);
    this.albumsTable.getColumnModel().getColumn(2).setPreferredWidth(15);
    SetAlbumTableProperties();
    libraryTables.removeCreatedAlbumsEventListener(createdAlbumsEventListener);
    libraryTables.removeCreatingAlbumsEventListener(creatingAlbumsEventListener);

  }
  private void sendCatalogueRequest() {


  }
  private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    //clean up resources
    this.dispose();
  }


  // Reads the bundled settings XML from the classpath into an IngestionSettings bean. Any failure
  // is printed and leaves the combo box as it was. For a non-editable combo, setSelectedItem
  // ignores values not in the list: a stored 10 selects "10", a stored 7 changes nothing.
  private void loadSettings() {
    IngestionSettings settings = null;
    try
    {
      System.setProperty("org.glassfish.jaxb.runtime.v2.bytecode.ClassTailor.noOptimize", "true");
      InputStream fileIn = getClass().getResourceAsStream("/settings/settings.xml");
      JOXBeanInputStream joxIn = new JOXBeanInputStream(fileIn);
      settings = (IngestionSettings) joxIn.readObject(IngestionSettings.class);
      joxIn.close();
      fileIn.close();
    }catch(Exception ex ){ ex.printStackTrace();}

    // Selecting a value fires the combo's item listener. The manager only reads the value when it
    // is next built.
    if (settings != null) {
      this.uploadsPerBatchComboBox.setSelectedItem(String.valueOf(settings.getFilesPerUploadBatch()));
    }
  }


  // The placeholder row is inserted while modelListener is still attached, and then the listener
  // is detached. Edits on the emptied card therefore no longer reach any folder object until
  // ingestionTransferHandler attaches it again.
  private void clearIngestionTableAndRestart() {
    ClearTable(ingestionTable);
    ingestionTable.getModel().removeTableModelListener(modelListener);
    ingestionPanel.setVisible(false);
    selectionPanel.setVisible(true);
  }

  // Sums the track counts in column 2 of every ingestion row, whether or not upload is enabled.
  // For example, rows with 12, 10 and 8 tracks give 30. Each row must hold a numeric value, since
  // the cell is parsed through toString.
  private int getTotalNumberOfContentToProcess() {
    int totalNumberOfContentToProcess = 0;
    int rowCount = this.ingestionTable.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      totalNumberOfContentToProcess += Integer.parseInt(this.ingestionTable.getValueAt(i, 2).toString());
    }

    return totalNumberOfContentToProcess;
  }
  // Sums the Albums column of the manifest, skipping null cells such as the placeholder row. For
  // example, 2, null and 5 give 7.
  private int getTotalNumberOfAlbums() {
    int totalNumberOfAlbums = 0;
    int rowCount = foldersToIngestTable.getRowCount();
    Object value;
    for (int i = 0; i < rowCount; i++) {
      value = foldersToIngestTable.getValueAt(i, 1);
      if (value != null) {
        totalNumberOfAlbums += Integer.parseInt(value.toString());
      }
    }

    return totalNumberOfAlbums;
  }
  // Clearing the data vector directly fires no event. The blank row inserted afterwards fires one,
  // which repaints the table and leaves exactly one all-null row, so a cleared table is never
  // truly empty.
  private void ClearTable(JTable table) {
    DefaultTableModel model = (DefaultTableModel) table.getModel();
    model.getDataVector().removeAllElements();
    model.insertRow(0, new Object[model.getColumnCount()]);

  }
  // Searches every root folder depth-first and returns the first collection matching path, or null
  // when none matches. foldersToIngestion must already be set by ingestionTransferHandler.
  private CollectionFolder findMatchingFolder(String path) {
    CollectionFolder result = null;

     
    
    int folderCount = foldersToIngestion.size();
    for (int i = 0; i < folderCount; i++) {
      result = findMatchingFolder((IngestionFolder) foldersToIngestion.get(i), path);
      if (result != null) {
        break;
      }
    }



    return result;

  }
  // Dispatches on the runtime class name: a collection folder is a leaf checked against path, a
  // catalogue folder is searched through its collections in order, and any other folder type
  // yields null.
  private CollectionFolder findMatchingFolder(IngestionFolder folder, String path) {
    CollectionFolder result = null;

    String className = folder.getClass().getName();
    String folderPath = folder.getPath();

    if (className.endsWith("CollectionFolder") && path == folderPath) {
      result = (CollectionFolder) folder;
    }
    else if (className.endsWith("CatalogueFolder")) {
      CatalogueFolder catalogue = (CatalogueFolder) folder;
      ArrayList collections = catalogue.getCollections();

      for (int i = 0; i < collections.size(); i++) {
        result = findMatchingFolder((IngestionFolder) collections.get(i), path);
        if (result != null) {
          break;
        }
      }
    }
    else {
      return result;
    }

    return result;

  }

  // True as soon as any manifest cell is non-null, so the all-null placeholder row alone counts as
  // empty.
  private boolean tableIsNotEmpty() {
    for (int i = 0; i < foldersToIngestTable.getRowCount(); i++) {
      for (int j = 0; j < foldersToIngestTable.getColumnCount(); j++) {
        if (foldersToIngestTable.getValueAt(i, j) != null) {
          return true;
        }
      }
    }

    return false;
  }

  // Appends data as a new last row of the table's DefaultTableModel.
  private void InsertIntoTable(JTable table, Object[] data) {
    DefaultTableModel model = (DefaultTableModel) table.getModel();
    int rowCount = table.getRowCount();
    model.insertRow(rowCount++, data);

  }

  // Splits a second count into hours, minutes and seconds, each left-padded to two digits. For
  // example, 3725 gives 1 hour, 125 left, 2 minutes and 5 seconds, so "01:02:05". Hours are not
  // capped, so 360000 seconds gives "100:00:00".
  private String formatTime(long seconds) {
    StringBuffer timeString = new StringBuffer();
    long result = seconds;
    long hours = result / 3600;
    result %= 3600;

    timeString.append(padLeft(String.valueOf(hours), 2, '0') + ":");

    long minutes = result / 60;
    result %= 60;
    timeString.append(padLeft(String.valueOf(minutes), 2, '0') + ":");
    timeString.append(padLeft(String.valueOf(result), 2, '0'));

    return timeString.toString();
  }

  // Prepends paddingChar until value reaches width; longer values come back unchanged. For
  // example, ("7", 2, '0') gives "07", and ("123", 2, '0') gives "123".
  String padLeft(String value, int width, char paddingChar) {
    for (; value.length() < width; value = paddingChar + value);
    return value;
  }

  // Runs on a worker thread started by the ">" button. Next and Clear are hidden until the import
  // finishes, so the user cannot advance or clear mid-import.
  Runnable transferHandler = new Runnable() {

    @Override
    public void run() {
      nextButton.setVisible(false);
      clearButton.setVisible(false);
      File[] selection = fileChooser.getSelectedFiles();
      String selectionStr = "";

      // The chosen folders are joined into one newline-separated string because importString takes
      // a single text value. For example, two folders give "pathA\npathB".
      for (int i = 0; i < selection.length; i++) {
        selectionStr += (selectionStr.length() > 0 ? "\n" + selection[i].getAbsolutePath() : selection[i].getAbsolutePath());
      }

      // The validation listener is attached only for this import, so validationLabel shows each
      // folder name as it is validated and then "Complete".
      tableTransferHandler.resetArtworkFlag();
      tableTransferHandler.addFolderValidationEventListener(folderValidationEventListener);
      tableTransferHandler.importString(foldersToIngestTable, selectionStr);
      tableTransferHandler.removeFolderValidationEventListener(folderValidationEventListener);
      validationLabel.setText("Complete");
      numberofAlbumnsLabel.setText(String.valueOf(getTotalNumberOfAlbums()));
      clearButton.setVisible(true);
      nextButton.setVisible(true);
    }
  };
  // Runs on a worker thread after Next: it exports the manifest, builds a fresh ingestion handler
  // and fills the ingestion table from it. The album counter is reset first so a new run starts at
  // zero.
  Runnable ingestionTransferHandler = new Runnable() {

    @Override
    public void run() {

      catalogueComboBox.setEnabled(false);
      ingestionProgressBar.setValue(0);
      albumProcessedEventListener.reset();
      ingestButton.setVisible(false);
      // Get the folders here
      ArrayList ingestionFolders = tableTransferHandler.exportToList(foldersToIngestTable);
      MainForm.this.ingestionTableTransferHandler =
          new IngestionTableTransferHandler(
              account,
              rightHolderTypes,
              rightHolderTerritories,
              ingestionAttributeTypes,
              collectingSocieties.getCollectingSocieties());
      // The previous rows are cleared before importing, and the returned folder tree becomes
      // foldersToIngestion, which later edits and the ingestion run both use.
      ClearTable(ingestionTable);
      foldersToIngestion = MainForm.this.ingestionTableTransferHandler.importFromArrayList(ingestionTable, ingestionFolders);
      currentProcessLabel.setText("");
      albumsCompleteLabel.setText("Albums Completed: 0/" + getTotalNumberOfAlbums());
      tracksCompleteLabel.setText("Tracks Completed: 0/" + getTotalNumberOfContentToProcess());
      ingestButton.setVisible(true);
      catalogueComboBox.setEnabled(true);
      // The model listener is attached last, so rows inserted during the import are not copied
      // back into folders; only later user edits are.
      ingestionTable.getModel().addTableModelListener(modelListener);
    }
  };

  IngestionManager ingestionManager;
  // Built on first use with the batch size selected at that moment. doIngestion sets the field
  // back to null when a run ends, so the next run reads the combo box again.
  IngestionManager getIngestionManager() {
    if (ingestionManager == null) {
      int filesPerUpload = Integer.parseInt(this.uploadsPerBatchComboBox.getSelectedItem().toString()) ;
      ingestionManager = new IngestionManager(account, filesPerUpload, ingestionAttributeTypes,collectingSocieties.getCollectingSocieties(), userID);
    }

    return ingestionManager;
  }


  // Runs one ingestion on a worker thread. It disables the library and batch combos, attaches the
  // six progress listeners, runs the manager synchronously, maps its result to a message, then
  // detaches the listeners and resets the window on the event thread.
  Runnable doIngestion = new Runnable() {

    @Override
    public void run() {
      uploadsPerBatchComboBox.setEnabled(false);
      catalogueComboBox.setEnabled(false);

      String ingestionMessage = null;
      getIngestionManager().addAlbumProcessingEventListener(albumProcessingEventListener);
      getIngestionManager().addAlbumProcessedEventListener(albumProcessedEventListener);
      getIngestionManager().addContentProcessedEventListener(contentProcessedEventListener);
      getIngestionManager().addContentProcessingEventListener(contentProcessingEventListener);
      getIngestionManager().addDeletingS3ObjectsEventListener(deletingS3ObjectsEventListener);
      getIngestionManager().addAlbumReleaseDateParsingEventListener(albumReleaseDateParsingEventListener);
      long startTime = System.nanoTime();
      // SUCCESS, ERRORS and STOPPED each get their own message; any other result is reported as
      // failed.
      switch (getIngestionManager().doIngestion(foldersToIngestion)) {
        case SUCCESS:
          ingestionMessage = "Ingestion Complete.";
          break;
        case ERRORS:
          ingestionMessage = "Ingestion Completed with ERRORS.";
          break;
        case STOPPED:
          ingestionMessage = "Ingestion was STOPPED.";
          break;
        default:
          ingestionMessage = "Ingestion FAILED";
          break;
      }
      long taskTime = System.nanoTime() - startTime;
      // The conversion truncates to whole seconds: a run of 65.9 seconds reports "00:01:05".
      long seconds = TimeUnit.SECONDS.convert(taskTime, TimeUnit.NANOSECONDS);
      ingestionMessage += "\nTotal Time: " + formatTime(seconds);
      // Update UI in here
      getIngestionManager().removeAlbumReleaseDateParsingEventListener(albumReleaseDateParsingEventListener);
      getIngestionManager().removeDeletingS3ObjectsEventListener(deletingS3ObjectsEventListener);
      getIngestionManager().removeContentProcessingEventListener(contentProcessingEventListener);
      getIngestionManager().removeContentProcessedEventListener(contentProcessedEventListener);
      getIngestionManager().removeAlbumProcessedEventListener(albumProcessedEventListener);
      getIngestionManager().removeAlbumProcessingEventListener(albumProcessingEventListener);
      final String message = ingestionMessage;
      // All window changes after the run are queued on the event thread: both wizard tables are
      // cleared, the combos are re-enabled, the button returns to "Start Ingestion", and the
      // manager is dropped for a fresh one next time.
      SwingUtilities.invokeLater(() -> {
        currentProcessLabel.setText(message);
        JOptionPane.showMessageDialog(null, message);
        catalogueComboBox.setSelectedIndex(0);
        catalogueComboBox.setEnabled(true);
        uploadsPerBatchComboBox.setEnabled(true);
        clearIngestionTableAndRestart();
        ClearTable(foldersToIngestTable);
        ingestButton.setText("Start Ingestion");
        backButton.setVisible(true);
        ingestionPanel.setEnabled(true);
        ingestionManager = null;
        numberofAlbumnsLabel.setText("0");
      });
    }
  };


  // Fetches the account's libraries and refills three places with their names: the library list,
  // the "apply to all" combo (after its "Select Library" entry), and a separate combo used as the
  // editor for ingestion column 0. It then installs the album-code renderer and starts loading the
  // date formats.
  Runnable loadLibraries = new Runnable() {

    @Override
    public void run() {
      manageCatalogueLabel.setText("Please wait while libraries are loading");
      manageCatalogueLabel.setIcon(loadingIcon);
      catalogueList.setEnabled(false);
      // The selection listener is detached during the rebuild so that clearing and refilling the
      // list does not start album loads; it is attached again once the list is complete.
      catalogueList.removeListSelectionListener(listSelectionListener);
      libraries = getHMServiceUtility().loadLibraries();
      int size = libraries.getIngestionLibraries().getIngestionLibrary().size();
      JComboBox comboBox = new JComboBox();
      DefaultListModel listModel = new DefaultListModel();
      // A list built with JList's no-argument constructor does not have a DefaultListModel, so the
      // first run installs one and later refreshes empty and reuse it.
      if (catalogueList.getModel() instanceof DefaultListModel) {
        listModel = (DefaultListModel) catalogueList.getModel();
        listModel.removeAllElements();
      }
      else {
        listModel = new DefaultListModel();
        catalogueList.setModel(listModel);
      }

      catalogueComboBox.removeAllItems();
      catalogueComboBox.addItem("Select Library");
      for (int i = 0; i < size; i++) {
        IngestionLibrary library = libraries.getIngestionLibraries().getIngestionLibrary().get(i);
        comboBox.addItem(library.getLibraryName());
        catalogueComboBox.addItem(library.getLibraryName());
        listModel.addElement(library.getLibraryName());
      }

      // The column 0 editor offers library names only, without the "Select Library" placeholder.
      TableColumn nameColumn = ingestionTable.getColumnModel().getColumn(0);
      nameColumn.setCellEditor(new DefaultCellEditor(comboBox));
      TableColumn collectionCodeColumn = ingestionTable.getColumnModel().getColumn(5);
      collectionCodeColumn.setCellRenderer(MainForm.this.colourRenderer);
      manageCatalogueLabel.setText("Current Libraries");
      manageCatalogueLabel.setIcon(null);
      catalogueList.addListSelectionListener(listSelectionListener);
      catalogueList.setEnabled(true);
      Thread loadDateFormatThread = new Thread(loadDateFormat);
      loadDateFormatThread.start();
    }
  };
  
  
    // Installs a combo editor with six date patterns on ingestion column 9. The ingest check
    // rejects a row whose date format is empty or "Select Date Format".
    Runnable loadDateFormat = new Runnable() {  
    @Override
    public void run() {
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("yyyy-MM-dd");
        comboBox.addItem("dd-MM-yyyy");
        comboBox.addItem("MM-dd-yyyy");
        comboBox.addItem("yyyy/MM/dd");
        comboBox.addItem("dd/MM/yyyy");
        comboBox.addItem("MM/dd/yyyy");
        
        TableColumn dateFormatColumn = ingestionTable.getColumnModel().getColumn(9);
        dateFormatColumn.setCellEditor(new DefaultCellEditor(comboBox));
    }
  };
      
  // Renders the album code column. A blank or "Enter Album Code" value is drawn as "Enter Album
  // Code" on a pink background; any other string uses the normal or selection background.
  // Foreground is always the table's selection foreground.
  DefaultTableCellRenderer colourRenderer = new DefaultTableCellRenderer() {

    Color bgColourForNoAlbumCode = new Color(238, 219, 219);

    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row,
        int column) {
      setValue(value);
      setForeground(table.getSelectionForeground());
      setBackgroundColorOfAlbumCode(isSelected ? table.getSelectionBackground() : table.getBackground(), value);
      return this;
    }

    void setBackgroundColorOfAlbumCode(Color normalColour, Object value) {

      if (value instanceof String) {
        String code = (String) value;
        // The test ignores case, so "enter album code" counts as missing as well.
        if ((code.equalsIgnoreCase("") || code.equalsIgnoreCase("Enter Album Code")) == false) {
          setBackground(normalColour);
        }
        else {
          setBackground(bgColourForNoAlbumCode);
          setText("Enter Album Code");
        }
      }
    }

  };
  // Shows the name of the folder currently being validated; transferHandler overwrites it with
  // "Complete" at the end of the import.
  FolderValidationEventListener folderValidationEventListener = new FolderValidationEventListener() {

    @Override
    public void FolderValidatingEvent(FolderValidationEvent event) {
      validationLabel.setText(event.getFolderName());
    }
  };
  // Copies one edited ingestion row into its CollectionFolder, found by the path in column 4. It
  // sets the library whose name matches column 0 (first match; none leaves the library unchanged),
  // the album code, the upload flag (a null cell counts as false) and the date format. Only the
  // event's first row is read.
  TableModelListener modelListener = new TableModelListener() {

    @Override
    public void tableChanged(TableModelEvent e) {
      int row = e.getFirstRow();
      // Status updates made by the album listeners also fire this listener, so the same row values
      // are written into the folder again during a run.
      String catalogueName = (String) ingestionTable.getValueAt(row, 0);
      String code = (String) ingestionTable.getValueAt(row, 5);
      String path = (String) ingestionTable.getValueAt(row, 4);
      Object uploadEnabledObject = ingestionTable.getValueAt(row, 7);
      String dateFormat = (String) ingestionTable.getValueAt(row, 9);
      boolean uploadEnabled = uploadEnabledObject != null ? ((Boolean) ingestionTable.getValueAt(row, 7)).booleanValue() : false;

      CollectionFolder collection = findMatchingFolder(path);
      if (collection != null) {

        int size = libraries.getIngestionLibraries().getIngestionLibrary().size();
        IngestionLibrary library;
        for (int i = 0; i < size; i++) {
          library = libraries.getIngestionLibraries().getIngestionLibrary().get(i);

          if (catalogueName.equals(library.getLibraryName()) == true) {
            collection.setLibrary(library);
            break;
          }
        }
        collection.setCollectionCode(code);
        collection.setUploadEnabled(uploadEnabled);
        collection.setDateFormat(dateFormat);
      }

    }
  };
  // Marks as in progress the first ingestion row whose album name equals the event's, ignoring
  // case; rows with the same name further down are not marked.
  AlbumProcessingEventListener albumProcessingEventListener = new AlbumProcessingEventListener() {
    public void albumProcessing(AlbumProcessedEvent event) {
      // The ingestion thread fires these events; the window is updated on the event thread.
      SwingUtilities.invokeLater(() -> {
        int totalAlbums = ingestionTable.getRowCount();
        String albumName;
        for (int i = 0; i < totalAlbums; i++) {
          albumName = (String) ingestionTable.getValueAt(i, 1);
          if (albumName.equalsIgnoreCase(event.getAlbumName()) == true) {
            ingestionTable.setValueAt("In progress...", i, 6);
            break;
          }
        }
      });
    }
  };
  // Counts finished albums and marks the first matching row as completed. The total is the
  // ingestion table's row count, including rows not enabled for upload, so 3 uploaded albums out
  // of 5 rows ends at "3/5".
  AlbumProcessedEventListener albumProcessedEventListener = new AlbumProcessedEventListener() {
    // Incremented on the event thread for every event, matched row or not; reset by
    // ingestionTransferHandler before each import.
    public int currentlyProcessed = 0;

    public void albumProcessed(AlbumProcessedEvent event) {
      SwingUtilities.invokeLater(() -> {
        int totalAlbums = ingestionTable.getRowCount();
        String albumName;
        currentlyProcessed++;
        albumsCompleteLabel.setText(String.format("Albums Complete: %1$s/%2$s", currentlyProcessed, totalAlbums));
        for (int i = 0; i < totalAlbums; i++) {
          albumName = (String) ingestionTable.getValueAt(i, 1);
          if (albumName.equalsIgnoreCase(event.getAlbumName()) == true) {
            ingestionTable.setValueAt("Completed", i, 6);
            break;
          }
        }
      });
    }

    public void reset() {
      currentlyProcessed = 0;
    }

  };
  // Shows either the content name being uploaded or the event's status details. When both are
  // present, the status details are written second and replace the name.
  ContentProcessingEventListener contentProcessingEventListener = new ContentProcessingEventListener() {
    public void contentProcessing(ContentProcessingEvent event) {
      SwingUtilities.invokeLater(() -> {
        if (event.getContentName() != "") {
          statusDetailsTextArea.setText("Currently uploading " + event.getContentName());
        }

        if (event.getStatusDetails() != "") {
          statusDetailsTextArea.setText(event.getStatusDetails());
        }
      });
    }
  };
  // Advances the progress bar by how far the event's track number moved past the last one seen.
  // Starting from 0, events reporting 3 and then 5 add 3 and then 2. A new-batch event resets the
  // baseline, so a following 2 adds 2. Non-increasing numbers change nothing.
  ContentProcessedEventListener contentProcessedEventListener = new ContentProcessedEventListener() {

    int currentTracksProcessed = 0;

    public void contentProcessed(ContentProcessedEvent event) {
      SwingUtilities.invokeLater(() -> {
        if (event.isNewBatch() == true) {
          reset();
        }

        if (event.getCurrentTrack() > currentTracksProcessed) {
          ingestionProgressBar.setValue(ingestionProgressBar.getValue() + (event.getCurrentTrack() - currentTracksProcessed));
          ingestionProgressBar.setStringPainted(true);
          tracksCompleteLabel.setText(String.format("Tracks Completed: %1$d/%2$d", ingestionProgressBar.getValue(), ingestionProgressBar.getMaximum()));
          currentTracksProcessed = event.getCurrentTrack();
        }
      });
    }

    @Override
    public void reset() {
      currentTracksProcessed = 0;
    }

  };
  HyperlinkListener hyperlinkListener = new HyperlinkListener() {

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        JEditorPane pane = (JEditorPane) e.getSource();
        try {
          BareBonesBrowserLaunch.openURL(e.getURL().toString());
        }
        catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }

  };
  // Acts only on the final selection event, capturing the library name on the event thread and
  // loading its albums on a new thread.
  ListSelectionListener listSelectionListener = new ListSelectionListener() {
    public void valueChanged(ListSelectionEvent e) {
      if (e.getValueIsAdjusting() == false) {
        final String catalogueName = catalogueList.getSelectedValue().toString();
        Thread loadAlbumsThread = new Thread(new Runnable() {

          @Override
          public void run() {
            loadAlbumsTable(catalogueName);
          }
        });
        loadAlbumsThread.start();
      }
    }
  };
  // Called while albums load: the list is disabled so no other library can be selected and the
  // label shows the spinner.
  CreatingAlbumsEventListener creatingAlbumsEventListener = new CreatingAlbumsEventListener() {
    public void creatingAlbums(AlbumCreationEvent event) {
      catalogueList.setEnabled(false);
      albumsLabel.setText("Please wait while albums are loaded ...");
      albumsLabel.setIcon(loadingIcon);
    }
  };
  // Reverses the loading state and, if the event reports an error, shows an error dialog.
  CreatedAlbumsEventListener createdAlbumsEventListener = new CreatedAlbumsEventListener() {
    public void createdAlbums(AlbumCreationEvent event) {
      catalogueList.setEnabled(true);
      albumsLabel.setText("Albums");
      albumsLabel.setIcon(null);
      if (event.getErrorOccurred() == true) {
        JOptionPane.showMessageDialog(null, "Error occurred while retrieving albums", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  };
  // Moves the progress bar back by the number of deleted objects, clamped at zero. For example, 12
  // minus 5 gives 7, and 3 minus 5 gives 0; the tracks label repeats that value.
  DeletingS3ObjectsEventListener deletingS3ObjectsEventListener = new DeletingS3ObjectsEventListener() {
    public void deletingS3Objects(DeletingS3ObjectsEvent event) {
      SwingUtilities.invokeLater(() -> {
        int numberOfObjects = event.getNumberOfObjects();
        int currentValue = ingestionProgressBar.getValue();
        currentValue -= numberOfObjects;

        if (currentValue < 0) {
          currentValue = 0;
        }

        ingestionProgressBar.setValue(currentValue);
        ingestionProgressBar.setStringPainted(true);
        statusDetailsTextArea.setText(event.getMessage());
        tracksCompleteLabel.setText(String.format("Tracks Completed: %1$s/%2$s", currentValue, ingestionProgressBar.getMaximum()));
      });
    }
  };
  // Shows the manager's date parsing error as a dialog, directly from the calling thread, and only
  // when the event's error flag is set.
  AlbumReleaseDateParsingEventListener albumReleaseDateParsingEventListener = new AlbumReleaseDateParsingEventListener() {
    public void showError(AlbumReleaseDateParsingEvent event) {
      if (event.getErrorOccurred() == true) {
        JOptionPane.showMessageDialog(null, event.getErrorMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
    }

  };

  // Installs one shared album renderer on every column. It must run after each setModel, because a
  // new model rebuilds the columns and drops earlier renderers.
  private void SetAlbumTableProperties() {
    int columnCount = this.albumsTable.getModel().getColumnCount();
    AlbumsTableCellRenderer albumsTableRenderer = new AlbumsTableCellRenderer();
    for (int i = 0; i < columnCount; i++) {
      this.albumsTable.getColumnModel().getColumn(i).setCellRenderer(albumsTableRenderer);
    }
  }

  // Account and lookup lists from the ingestion details and service, set once in the constructor
  // and shared by the validator, both transfer handlers and the manager.
  ResponseIngestionDetails.Account account;
  ResponseIngestionDetails.RightHolderTypeList rightHolderTypes;
  ResponseIngestionDetails.RightHolderTerritoryList rightHolderTerritories;
  ResponseAttributeTypes ingestionAttributeTypes;
  ResponseCollectingSocieties collectingSocieties;
  // Set by loadLibraries and read by modelListener, so library names typed into rows resolve only
  // after the libraries have loaded.
  ResponseIngestionLibraries libraries;
  CatalogueTableModels libraryTables;
  HMServiceUtility hmServiceUtility;
  ImageIcon loadingIcon;

  // Creates the service helper on first call and reuses it afterwards; the constructor and the
  // library thread both reach it through here.
  HMServiceUtility getHMServiceUtility() {
    if (hmServiceUtility == null) {
      hmServiceUtility = new HMServiceUtility();
    }
    return hmServiceUtility;
  }
  private void ingestionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ingestionMenuItemActionPerformed
    // Opens the help page in the system browser; an IOException is logged rather than shown to the
    // user.
    try {
      Desktop.getDesktop().browse(URI.create("https://helpdesk.example/hc/en-us"));
    }
    catch (IOException ex) {
      Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
    }
  }//GEN-LAST:event_ingestionMenuItemActionPerformed

  private void albumsTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_albumsTableMouseClicked
    // The refresh popup opens only on a right-click and only while no album load is in progress.
    if (this.libraryTables.isGettingAlbums() == false) {
      if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
        this.refreshAlbumsPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
      }
    }
  }//GEN-LAST:event_albumsTableMouseClicked

  private void catalogueListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_catalogueListMouseClicked
    // Requiring the list to be enabled keeps the refresh popup away while libraries or albums are
    // loading, since both jobs disable the list.
    if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3 && this.catalogueList.isEnabled()) {
      this.refreshCataloguePopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

  }//GEN-LAST:event_catalogueListMouseClicked

  private void fileChooserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileChooserActionPerformed
  }//GEN-LAST:event_fileChooserActionPerformed

  private void validateButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_validateButtonMouseClicked
    // The text field is used as is; the chosen format starts as iTunes and is replaced by
    // whichever radio button is selected, and the validator's report replaces the results area.
    File metadataFile = new File(this.filePathTextField.getText());
    MetadataValidator validator = new MetadataValidator(account, rightHolderTypes, rightHolderTerritories, ingestionAttributeTypes, collectingSocieties.getCollectingSocieties());
    MetadataFormat format = MetadataFormat.iTunes;

    if (this.HMPRadioButton_HMP3.isSelected()) {
      format = MetadataFormat.HMP3;
    }
    else if (this.HMPRadioButton_HMP2.isSelected()) {
      format = MetadataFormat.HMP2;
    }

    this.metadataResultsArea.setText(validator.validateFile(metadataFile, format));

  }//GEN-LAST:event_validateButtonMouseClicked

  private void BrowseMetadataButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_BrowseMetadataButtonMouseClicked
    // Uses its own file chooser, separate from the folder chooser of the wizard, and starts it in
    // the directory given by the current text.
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    String path = this.filePathTextField.getText();
    if (path != "") {
      File currentFile = new File(path);
      fileChooser.setCurrentDirectory(currentFile);
    }

    if (fileChooser.showDialog(this, "Select Path") == JFileChooser.APPROVE_OPTION) {
      path = fileChooser.getSelectedFile().getAbsolutePath();
      // Only paths ending in ".txt" (case-sensitive, so "list.TXT" is refused) are copied into the
      // text field; any other choice shows the red message instead.
      if (path.endsWith(".txt") == true && path.startsWith("._") == false) {
        this.filePathTextField.setText(path);
        this.validatorLabel.setText("");
      }
      else {
        this.validatorLabel.setText("Please select a text file");
      }
    }
  }//GEN-LAST:event_BrowseMetadataButtonMouseClicked

  private void uploadsPerBatchComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_uploadsPerBatchComboBoxItemStateChanged
    try {
      int value = Integer.parseInt(evt.getItem().toString());
      IngestionSettings settings = new IngestionSettings();
      settings.setFilesPerUploadBatch(value);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }//GEN-LAST:event_uploadsPerBatchComboBoxItemStateChanged

  private void catalogueComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_catalogueComboBoxActionPerformed
  }//GEN-LAST:event_catalogueComboBoxActionPerformed

  private void catalogueComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_catalogueComboBoxItemStateChanged
    // The handler does not check whether the item was selected or deselected. Switching from
    // library A to B first writes A into every row and then B, leaving B. The placeholder "Select
    // Library" is never written.
    String catalogueName = (String) evt.getItem();

    if (catalogueName.equals("Select Library") == false) {
      int rowCount = this.ingestionTable.getRowCount();
      for (int i = 0; i < rowCount; i++) {
        // Each setValueAt fires modelListener for that row, so every folder's library is updated
        // one row at a time.
        this.ingestionTable.setValueAt(catalogueName, i, 0);
      }
    }

  }//GEN-LAST:event_catalogueComboBoxItemStateChanged

  private void backButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backButtonMouseClicked
    // Resetting through the model puts the combo back to its placeholder without writing a library
    // into the rows being cleared.
    this.catalogueComboBox.getModel().setSelectedItem("Select Library");
    TableColumn tableColumn = this.ingestionTable.getColumnModel().getColumn(0);
    // Commits or ends any open library edit so the editor does not keep a value for a row that is
    // about to be removed.
    tableColumn.getCellEditor().stopCellEditing();
    clearIngestionTableAndRestart();
  }//GEN-LAST:event_backButtonMouseClicked

  // The button starts or stops ingestion depending on its text, which is its action command:
  // "Start Ingestion" validates and starts a run, and any other text asks to stop.
  private void ingestButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ingestButtonActionPerformed

    // Makes an open cell editor commit when focus moves away, so values typed just before pressing
    // the button reach the model.
    this.ingestionTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    if (evt.getActionCommand().equalsIgnoreCase("Start Ingestion") == true) {
      int rowCount;
      rowCount = this.ingestionTable.getRowCount();

      boolean okToIngestion = true;
      String catalogueName, collectionCode, dateFormat;
      boolean atLeastOneAlbumIsCheckedToUpload = false;
      
      // Only rows with Enable Upload ticked are checked: each needs a library, an album code and a
      // date format, and the first missing value shows one message and stops the check.
      for (int i = 0; i < rowCount; i++) {
        boolean enabledToUpload = ((Boolean) this.ingestionTable.getValueAt(i, 7)).booleanValue() ;
        if (enabledToUpload) {
          atLeastOneAlbumIsCheckedToUpload = true;
          catalogueName = (String) this.ingestionTable.getValueAt(i, 0);
          if (catalogueName == null || catalogueName.trim().equals("") || catalogueName.trim().equals("Select Library")) {
            okToIngestion = false;
            JOptionPane.showMessageDialog(this, "Please fill in all Libraries for the albums you want to upload.");
            break;
          }
          else {

            collectionCode = (String) this.ingestionTable.getValueAt(i, 5);
            if (collectionCode == null || collectionCode.trim().equals("") || collectionCode.trim().equals("Enter Album Code")) {
              okToIngestion = false;
              JOptionPane.showMessageDialog(this, "Please fill in all Album codes for the albums you want to upload.");
              break;
            }
          }
          
          dateFormat = (String) this.ingestionTable.getValueAt(i, 9);
          if (dateFormat == null ||
              dateFormat.trim().equals("") ||
              dateFormat.trim().equals("Select Date Format") ) {
            okToIngestion = false;
            JOptionPane.showMessageDialog(this, "Please specify the date format.");
            break;
          }
          
        }
      }
      
      if (atLeastOneAlbumIsCheckedToUpload == false) {
        JOptionPane.showMessageDialog(this, "Please select at least one album to upload.");
        okToIngestion = false;
      }

      if (okToIngestion == true) {
        // Nothing starts unless the user answers Yes; No and Cancel both leave the table as it is.
        int confirmation = JOptionPane.showConfirmDialog(this, "Confirm " + "Start Ingestion");
        if (confirmation == JOptionPane.YES_OPTION) {
          // The progress maximum counts the tracks of every row, including rows not enabled for
          // upload.
          this.ingestionProgressBar.setMaximum(getTotalNumberOfContentToProcess());
          this.ingestionPanel.setEnabled(false);
          this.ingestButton.setText("Stop Ingestion");
          this.backButton.setVisible(false);
          Thread transferThread = new Thread(doIngestion);
          transferThread.start();
        }

      }
    }
    else {
      // Stopping only signals the manager; the worker keeps running until doIngestion returns and
      // then resets the window as after any run.
      int option = JOptionPane.showConfirmDialog(this, "Are you sure you want to stop the ingestion", "Stop Ingestion", JOptionPane.YES_NO_OPTION);
      if (option == JOptionPane.YES_OPTION) {
        getIngestionManager().stopIngestion();
      }
    }
  }//GEN-LAST:event_ingestButtonActionPerformed

  private void clearButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_clearButtonMouseClicked
    // Leaves the manifest with just its placeholder row and resets the album count.
    ClearTable(foldersToIngestTable);
    numberofAlbumnsLabel.setText("0");
  }//GEN-LAST:event_clearButtonMouseClicked

  // Removes the selected manifest rows and then selects the row nearest the last removal, or
  // restores the placeholder when nothing remains.
  private void removeButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_removeButtonMouseClicked

    DefaultTableModel model = (DefaultTableModel) foldersToIngestTable.getModel();
    int[] indexes = foldersToIngestTable.getSelectedRows();
    int lastIndex = 0, rowCount = 0;

    // Rows are removed from the highest index down so the lower indexes still point at the right
    // rows. Removing [1, 3] from 5 rows deletes 3, then 1, leaving 3 rows with row 1 selected.
    for (int i = indexes.length - 1; i >= 0; i--) {
      model.removeRow(indexes[i]);
      lastIndex = indexes[i];
    }

    rowCount = foldersToIngestTable.getRowCount();

    // When the removed rows were at the end, the selection steps back. Removing [3, 4] from 5 rows
    // leaves 3 rows, so lastIndex 3 becomes 2.
    if (rowCount <= lastIndex) {
      lastIndex--;
    }

    if (rowCount == 0) {
      model.insertRow(0, new Object[5]);
    }
    else {
      foldersToIngestTable.setRowSelectionInterval(lastIndex, lastIndex);
    }

    numberofAlbumnsLabel.setText(String.valueOf(getTotalNumberOfAlbums()));
  }//GEN-LAST:event_removeButtonMouseClicked

  private void addButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_addButtonMouseClicked
    // The import can be slow, so it runs on a worker thread instead of the event thread.
    Thread transferThread = new Thread(transferHandler);
    transferThread.start();
  }//GEN-LAST:event_addButtonMouseClicked

  private void nextButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_nextButtonMouseClicked

    // The ingestion card is shown at once, the table is filled on a worker thread, and the stored
    // batch size is applied on the event thread at the same time.
    if (tableIsNotEmpty() == true) {
      selectionPanel.setVisible(false);
      ingestionPanel.setVisible(true);
      statusDetailsTextArea.setText("");
      Thread transferThread = new Thread(ingestionTransferHandler);
      transferThread.start();
      loadSettings();
    }
    else {
      JOptionPane.showMessageDialog(this, "Please select folders for ingestion.");
    }
  }//GEN-LAST:event_nextButtonMouseClicked

  private void SupportClikeHere(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SupportClikeHere
 
      try {
      Desktop.getDesktop().browse(URI.create("http://www.vendor.example/support"));
    }
    catch (IOException ex) {
      Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
    }
  }//GEN-LAST:event_SupportClikeHere

  private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
  }//GEN-LAST:event_addButtonActionPerformed

  private void HMPRadioButton_HMP3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_HMPRadioButton_HMP3ActionPerformed
  }//GEN-LAST:event_HMPRadioButton_HMP3ActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JRadioButton HMPRadioButton_HMP2;
  private javax.swing.JRadioButton HMPRadioButton_HMP3;
  private javax.swing.JButton BrowseMetadataButton;
  private javax.swing.JMenuItem aboutMenuItem;
  private javax.swing.JButton addButton;
  private javax.swing.JLabel albumsCompleteLabel;
  private javax.swing.JLabel albumsInIngestionLabel;
  private javax.swing.JLabel albumsLabel;
  private javax.swing.JScrollPane albumsScrollPane;
  private javax.swing.JTable albumsTable;
  private javax.swing.JButton backButton;
  // Item 0 is always the "Select Library" placeholder, which doIngestion selects again after each
  // run.
  private javax.swing.JComboBox catalogueComboBox;
  private javax.swing.JLabel catalogueLabel;
  private javax.swing.JLabel catalogueLabel2;
  private javax.swing.JList catalogueList;
  private javax.swing.JLabel catalogueMessageLabel;
  private javax.swing.JScrollPane catalogueScrollPane;
  private javax.swing.JButton clearButton;
  private javax.swing.JLabel currentProcessLabel;
  private javax.swing.JMenuItem exitMenuItem;
  private javax.swing.JFileChooser fileChooser;
  private javax.swing.JLabel fileFormatLabel;
  private javax.swing.JMenu fileMenu;
  private javax.swing.JTextField filePathTextField;
  private javax.swing.JTable foldersToIngestTable;
  private javax.swing.JMenu helpMenu;
  private javax.swing.JRadioButton iTunesRadioButton;
  private javax.swing.JButton ingestButton;
  private javax.swing.JMenuItem ingestionMenuItem;
  private javax.swing.JPanel ingestionPanel;
  private javax.swing.JProgressBar ingestionProgressBar;
  private javax.swing.JScrollPane ingestionScrollPane;
  // The model's column indexes are listed where initComponents creates it; modelListener, the
  // progress listeners and the ingest check all address cells by those indexes.
  private javax.swing.JTable ingestionTable;
  private javax.swing.JDialog jDialog1;
  private javax.swing.JDialog jDialog2;
  private javax.swing.JLabel supportLinkLabel;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JMenu jMenu1;
  private javax.swing.JMenuBar jMenuBar1;
  private javax.swing.JScrollPane statusDetailsScrollPane;
  private javax.swing.JScrollPane jScrollPane11;
  private javax.swing.JTabbedPane jTabbedPane2;
  private javax.swing.JLabel logoLabel;
  private javax.swing.JLabel logoLabel2;
  private javax.swing.JMenuBar mainMenuBar;
  private javax.swing.JPanel mainPanel;
  private javax.swing.JTabbedPane mainTabbedPane;
  private javax.swing.JLabel manageCatalogueLabel;
  private javax.swing.JLabel manifestLabel;
  private javax.swing.ButtonGroup metadataButtonGroup;
  private javax.swing.JTextArea metadataResultsArea;
  private javax.swing.JPanel metadataResultsPanel;
  private javax.swing.JScrollPane metadataResultsScrollPane;
  private javax.swing.JButton nextButton;
  private javax.swing.JLabel notificationLabel;
  private javax.swing.JLabel numberofAlbumnsLabel;
  private javax.swing.JMenuItem refreshAlbumMenuItem;
  private javax.swing.JPopupMenu refreshAlbumsPopupMenu;
  private javax.swing.JMenuItem refreshCatalogueMenuItem;
  private javax.swing.JPopupMenu refreshCataloguePopupMenu;
  private javax.swing.JButton removeButton;
  private javax.swing.JLabel selectFileLabel;
  private javax.swing.JPanel selectionPanel;
  private javax.swing.JScrollPane selectionScrollPane;
  private javax.swing.JLabel smallLogo;
  private javax.swing.JTextArea statusDetailsTextArea;
  private javax.swing.JLabel step1Label;
  private javax.swing.JLabel step2Label;
  private javax.swing.JLabel tracksCompleteLabel;
  // Read only when getIngestionManager builds a manager, and disabled while a run is in progress,
  // so changing it mid-run has no effect.
  private javax.swing.JComboBox uploadsPerBatchComboBox;
  private javax.swing.JLabel uploadsPerBatchLabel;
  private javax.swing.JButton validateButton;
  private javax.swing.JLabel validationLabel;
  private javax.swing.JLabel validatorLabel;
  private javax.swing.JPanel yourLibraryPanel;
  // End of variables declaration//GEN-END:variables
}
