/*
 * Drives the upload of album folders to the music service and S3. doIngestion makes up to three
 * passes over the folders, and each enabled album not yet marked uploaded goes through
 * processCollection. That method builds a Collection from metadata row 0, registers it and its
 * tracks with HMServiceUtility batch by batch, puts album art and each batch's compressed audio
 * files to the media bucket, then records content mains, status and an import log. Batch uploads
 * go through S3ServiceMulti, whose anonymous listener reports progress to this class's listeners,
 * captures the cancel trigger and sets errorWithUpload, which uploadObjectsToS3 reads to retry or
 * fail. A failed album has its S3 keys and service collection deleted and its exception appended
 * to a per-run log that is emailed when the run ends with ERRORS.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.Events.AlbumProcessedEvent;
import HMP.IngestionManager.Events.AlbumProcessedEventListener;
import HMP.IngestionManager.Events.AlbumProcessingEventListener;
import HMP.IngestionManager.Events.AlbumReleaseDateParsingEvent;
import HMP.IngestionManager.Events.AlbumReleaseDateParsingEventListener;
import HMP.IngestionManager.Events.ContentProcessedEvent;
import HMP.IngestionManager.Events.ContentProcessedEventListener;
import HMP.IngestionManager.Events.ContentProcessingEvent;
import HMP.IngestionManager.Events.ContentProcessingEventListener;
import HMP.IngestionManager.Events.DeletingS3ObjectsEvent;
import HMP.IngestionManager.Events.DeletingS3ObjectsEventListener;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.Content;
import HMP.IngestionManager.HMServiceClasses.ContentEncryptedID;
import HMP.IngestionManager.HMServiceClasses.ContentMain;
import HMP.IngestionManager.HMServiceClasses.IngestionAttribute;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectionEncryptedIDs;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.Media.CatalogueFolder;
import HMP.Media.CollectionFolder;
import HMP.Media.IngestionFolder;
import HMP.Media.IngestionObject;
import HMP.Media.MetaData;

import com.wutka.jox.JOXBeanInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

import org.jets3t.service.Constants;
import org.jets3t.service.Jets3tProperties;
import org.jets3t.service.S3Service;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.multithread.CancelEventTrigger;
import org.jets3t.service.multithread.CopyObjectsEvent;
import org.jets3t.service.multithread.CreateBucketsEvent;
import org.jets3t.service.multithread.CreateObjectsEvent;
import org.jets3t.service.multithread.DeleteObjectsEvent;
import org.jets3t.service.multithread.DeleteVersionedObjectsEvent;
import org.jets3t.service.multithread.DownloadObjectsEvent;
import org.jets3t.service.multithread.GetObjectHeadsEvent;
import org.jets3t.service.multithread.GetObjectsEvent;
import org.jets3t.service.multithread.ListObjectsEvent;
import org.jets3t.service.multithread.LookupACLEvent;
import org.jets3t.service.multithread.S3ServiceEventListener;
import org.jets3t.service.multithread.S3ServiceMulti;
import org.jets3t.service.multithread.ThreadWatcher;
import org.jets3t.service.multithread.UpdateACLEvent;
import org.jets3t.service.security.AWSCredentials;
import org.jets3t.service.utils.ByteFormatter;
import org.jets3t.service.utils.TimeFormatter;

public class IngestionManager {

    public static String ArtWorkBucketName;
    public static String MediaBucketName;
    public static String ImportLogBucketName;
    public static boolean MediaBucketIsAccelerated;
    /**
     * AccessKeyID and SecretAccessKey are read only once, when getS3ServiceMedia first builds the
     * cached service, so changing them after the first upload of a manager has no effect on that
     * manager.
     */
    public static String AccessKeyID;
    public static String SecretAccessKey;

    /**
     * Set by stopIngestion and reset only at the start of doIngestion; checked before each album,
     * before each batch upload and around the multi-put, so a stop takes effect at the next such
     * check rather than immediately.
     */
    private boolean shouldStopIngestion;
    /**
     * Records that stopIngestion already cancelled an upload through a captured trigger, so the S3
     * listener does not cancel again when it sees the stop flag.
     */
    private boolean cancelHasBeenTrigger;

    private ResponseIngestionDetails.Account account;
    private ResponseAttributeTypes ingestionAttributeTypes;
    private ResponseCollectingSocieties.CollectingSocietyList validCollectingSocieties;

    /**
     * Cached from the account; passed to every metadata getter that takes an account and used as
     * the second segment of the import log key.
     */
    private int accountid;
    private int userID;

    /**
     * Number of tracks uploaded per batch. A value of 0 or less never equals the list size after
     * an add, so only the last-track condition fires and the whole album goes up as one batch.
     */
    private int filesPerBatch;

    // Date format expected by the service layer
    private static final String ServiceDateFormat = "yyyy/MM/dd";

    /**
     * Used twice: as the number of passes doIngestion makes over the folders, and as the number of
     * put attempts uploadObjectsToS3 makes for one batch, so a batch can be sent up to nine times
     * in one run.
     */
    private static final int TOTALRETRY=3;

    /**
     * Shared outcome of the run, written by doIngestion, stopIngestion and handleException; the
     * last writer before doIngestion returns decides the result.
     */
    IngestionResult ingestionResult;
    /**
     * Fixed once per run, it names the log file, so every exception of one run is appended to the
     * same file and doIngestion can find that file again for the email.
     */
    Date timeOfIngestion;
        
    /**
     * The account is dereferenced immediately for its ID and later for the sender address of the
     * error email, so it must not be null.
     */
    public IngestionManager(ResponseIngestionDetails.Account account, int filesPerBatch, ResponseAttributeTypes attributeTypes, ResponseCollectingSocieties.CollectingSocietyList collectingSocieties, int userID) {
        this.account = account;
        this.accountid=account.getAccountID();
        this.userID = userID;
        this.filesPerBatch = filesPerBatch;
        this.ingestionAttributeTypes = attributeTypes;
        this.validCollectingSocieties = collectingSocieties;
        
    }

    public IngestionResult doIngestion(ArrayList<IngestionFolder> ingestionFolders) {
        // Both stop flags are cleared here, so a manager can be reused for another run after a
        // stop.
        shouldStopIngestion = false;
        cancelHasBeenTrigger =false;
        int totalFoldersUploaded = ingestionFolders.size();

        ingestionResult = IngestionResult.SUCCESS;
        timeOfIngestion = new Date();
        boolean allFoldersUploaded = false;
        // Later passes revisit every folder, but processCollection skips those already flagged as
        // uploaded, so only failed albums are redone.
        for(int i=0; i<TOTALRETRY; i++)
        {
            if(!allFoldersUploaded)
            {
                if(i > 0)//process folders that didn't upload correctly.
                {
                    // Only shown from the second pass on, since the first pass has nothing to
                    // re-upload.
                    fireContentProcessingEvent(new ContentProcessingEvent(this, "", "Error with upload, attempting to re-upload data that failed."));
                }
                // Assume success for this pass; any folder whose saveLibrary returns false clears
                // it and forces another pass while passes remain.
                allFoldersUploaded=true;
                for(IngestionFolder folder : ingestionFolders)
                {
                    boolean result = true;
                    // Any folder that is not a CatalogueFolder is treated as a CollectionFolder; a
                    // catalogue expands to all its collections.
                    if(folder instanceof CatalogueFolder)
                    {
                        result = saveLibrary((CatalogueFolder) folder);
                    }
                    else
                    {
                         result = saveLibrary((CollectionFolder) folder);
                    }
                    if(result==false)
                    {
                        allFoldersUploaded=false;
                    }
                }
            }

            // ingestionResult is only reset after a pass in which every folder uploaded, or was
            // skipped by a stop, which keeps STOPPED. Otherwise it keeps whatever handleException
            // or stopIngestion last set.
            if(allFoldersUploaded)
            {
                // Example: a date parse error calls stopIngestion (STOPPED) and then
                // handleException (ERRORS); saveLibrary does not count the album as failed because
                // a stop is pending, so the pass succeeds and this line sets STOPPED again, and no
                // error email is sent.
                ingestionResult = shouldStopIngestion ? IngestionResult.STOPPED : IngestionResult.SUCCESS;
                break;
            }
        }
        

        // Only an ERRORS result sends mail, and only when the log directory and this run's file,
        // named by the yyyyMMdd_HHmmss form of timeOfIngestion, both exist.
        if (ingestionResult == IngestionResult.ERRORS) {
            File logDir = new File("logs");
            if (logDir.exists()) {
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                File logFile = new File(pathCombine(logDir.getAbsolutePath(), dateFormat.format(timeOfIngestion) + ".txt"));
                if (logFile.exists()) {
                    emailErrorLog(logFile);
                }
            }
        }
        return ingestionResult;
    }

    /**
     * The cancel trigger is whichever one the S3 listener captured last; when none has been
     * captured yet, only the flag is set and the listener cancels the next upload it sees start.
     */
    public void stopIngestion() {
        shouldStopIngestion = true;
       if (cancelTrigger != null){
           cancelTrigger.cancelTask(null);
           cancelHasBeenTrigger =true;
       }

        // Set straight away so a caller reading the result sees STOPPED, though handleException or
        // the end of doIngestion can overwrite it.
        this.ingestionResult = IngestionResult.STOPPED;
    }

    /**
     * Marks the run as failed and appends the stack trace to logs/<yyyyMMdd_HHmmss>.txt, creating
     * the directory and file on first use; failures to open or create the log are shown in a
     * dialog instead of being thrown.
     */
    private void handleException(Exception e) {
        PrintStream stream = null;
        try {
            ingestionResult = IngestionResult.ERRORS;



            File logDir = new File("logs");
            if (!logDir.exists()) {
                logDir.mkdir();
            }
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            File logFile = new File(pathCombine(logDir.getAbsolutePath(), dateFormat.format(timeOfIngestion) + ".txt"));
            if (!logFile.exists()) {
                logFile.createNewFile();
            }


            // Each exception of the run is appended to the run's log.
            stream = new PrintStream(new FileOutputStream(logFile.getAbsoluteFile(), true));
            // The stream is opened in append mode, so earlier exceptions of the same run stay in
            // the file; the finally block closes it even when printing fails.
            e.printStackTrace(stream);

        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage());
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private void emailErrorLog(File logFile) {
        Properties properties = new Properties();
        // The SMTP host comes from the settings file. Session.getDefaultInstance returns the
        // JVM-wide default session, so the properties given on the first call are the ones that
        // stay in use.
        properties.put("mail.smtp.host", getIngestionSettings().getSmtpHost());
        Session session = Session.getDefaultInstance(properties, null);
        session.setDebug(false);
        Message emailMessage = new MimeMessage(session);


        try {
            //set from
            String from = account.getAccountEmail().length() > 0 ? account.getAccountEmail() : "somebody@" + account.getAccountName();
            // The sender is the account e-mail when it is non-empty, otherwise a fixed local part
            // at the account name.
            InternetAddress fromAddress = new InternetAddress(from);

            emailMessage.setFrom(fromAddress);
            //set recipients
            InternetAddress[] toAddress = new InternetAddress[1];
            // The log always goes to a single fixed recipient.
            toAddress[0] = new InternetAddress("support@ingestion.example");


            emailMessage.setRecipients(Message.RecipientType.TO, toAddress);
            //set subject
            emailMessage.setSubject("Ingestion Tool Error");

            // The message is multipart: a short text body first, then the log file attached under
            // its own file name.
            BodyPart messageBodyPart = new MimeBodyPart();
            //set text
            String messageBody = "See Attachment";
            messageBodyPart.setText(messageBody);

            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);
            messageBodyPart = new MimeBodyPart();

            //set attachment
            DataSource source = new FileDataSource(logFile.getAbsolutePath());
            // The attachment is read from disk through FileDataSource when the message is sent, so
            // the log must still exist at that point.
            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName(logFile.getName());
            multipart.addBodyPart(messageBodyPart);

            emailMessage.setContent(multipart);

            //set send date
            emailMessage.setSentDate(new Date());

            //send email
            Transport.send(emailMessage);
        } catch (AddressException e) {
        } catch (MessagingException e) {
        }
    }

    /**
     * A catalogue is uploaded as the list of its collection folders, through the same loop as a
     * single album.
     */
    private boolean saveLibrary(CatalogueFolder catalogue) {
        return saveLibrary(catalogue.getCollections());

    }

    /**
     * A single album is wrapped in a one-element list so both folder kinds share the loop and its
     * stop handling.
     */
    private boolean saveLibrary(CollectionFolder collection) {
        ArrayList<CollectionFolder> alMusicAlbums = new ArrayList<CollectionFolder>();
        alMusicAlbums.add(collection);
        return saveLibrary(alMusicAlbums);
    }

    /**
     * Returns false when any album ended without its uploaded flag while no stop was pending. An
     * album skipped because uploads are disabled also counts as failed here if its succeeded flag
     * is false.
     */
    private boolean saveLibrary(ArrayList<CollectionFolder> cdLibraries) {
        boolean result = true;
        for (CollectionFolder collectionFolder : cdLibraries) { 
            // Once stop is requested, the remaining albums, and the one it interrupted, are
            // skipped and reported as succeeded unless one already failed.
            if (shouldStopIngestion) {
                // Albums after a stop are not processed at all.
                break;
            }
            processCollection(collectionFolder);
            // An album that failed because of a stop is not reported as a failure, so doIngestion
            // does not retry it.
            if(collectionFolder.getUploadSucceeded() == false && !shouldStopIngestion) {
                result = false;
            }
        }
        
        return result;
    }

    //To keep track of all the S3 keys uploaded during this import process.
    //The list is cleared after each album.
    ArrayList<String> s3KeyList = new ArrayList<String>();
 
   
    /**
     * Runs one album end to end. Uploaded S3 keys collect in s3KeyList as the album proceeds, and
     * the list is cleared at the end on every path, so one album's cleanup never deletes another
     * album's objects.
     */
    public void processCollection(CollectionFolder collectionFolder)
    {
        Collection collection = null;

        try {
            // Skipping folders already flagged as uploaded is what makes the retry passes in
            // doIngestion idempotent for finished albums.
            if(collectionFolder.getUploadEnabled() && !collectionFolder.getUploadSucceeded() ){
                // Builds the collection locally only; it gets a service ID during the first batch
                // in processIngestionContent.
                collection = createCollectionObject(collectionFolder);

                //Need to notify before processing album
                AlbumProcessedEvent albumProcessedEvent = new AlbumProcessedEvent(this, collectionFolder.getName());
                // The same event object is sent to processing listeners now and to processed
                // listeners after success.
                fireAlbumProcessingEvent(albumProcessedEvent);
                //process all songs of this album
                processIngestionContent(collection, collectionFolder);

                // A stop during the album's batches leaves it unfinished: its uploads were
                // skipped, so it is neither completed on the service nor marked as uploaded.
                if (!shouldStopIngestion) {
                    // Content mains are built from all metadata rows and sent only after every
                    // batch is uploaded.
                    List<ContentMain> contentmains = getContentMains(collection.getID(), collectionFolder);

                    getHMServiceUtility().updateContentMains(contentmains);

                    // The collection status is updated to 2 only after the content mains succeed;
                    // an exception in either call triggers the album cleanup below.
                    getHMServiceUtility().updateIngestedCollectionStatus(collection.getID(), 2);

                    //Notify processing after album
                    fireAlbumProcessedEvent(albumProcessedEvent);

                    // Only this line marks the album done, which saveLibrary and later passes
                    // read.
                    collectionFolder.setUploadedSucceeded(true);
                }
            }

        } catch (Exception e) {
            // Cleared so a later pass of doIngestion processes this album again from the start.
            collectionFolder.setUploadedSucceeded(false);// set as failed, with the chance to retry again.
            boolean albumArtExists = true;
            String albumArtFilename = "";
            if (collectionFolder.getMetaData().size() > 0) {
                albumArtFilename = collectionFolder.getMetaData().getCDArtworkFilename(0);
            }
            // Whether album art exists only changes the count reported by deleteS3Objects; all
            // recorded keys are deleted either way.
            File file = collectionFolder.getAlbumArtFile(albumArtFilename);
            albumArtExists = file != null;
            deleteS3Objects(albumArtExists);
            // The collection has a positive ID only after addCollectionAndContent ran; before that
            // there is nothing on the service to delete, and collection is null when
            // createCollectionObject threw.
            if (collection != null && collection.getID() > 0) {
                getHMServiceUtility().deleteCollection(collection.getID());
            }
            // Logged last, so the ERRORS result is set even when the cleanup calls above succeed.
            handleException(e);

        }
        // Runs after success, stop and failure alike.
        s3KeyList.clear();

    }

    /**
     * Walks the metadata rows in order, resolving each row's audio file and building its Content.
     * At each batch boundary, the first batch registers the collection together with the contents
     * gathered so far and uploads album art; every batch then goes through uploadObjectsToS3,
     * which clears both lists on success. After all rows, the metadata file is uploaded as the
     * import log.
     */
    private void processIngestionContent(Collection collection, CollectionFolder collectionFolder)
            throws Exception
    {
        MetaData md = collectionFolder.getMetaData();
        int iSize = md.size();
        ArrayList<IngestionObject> alIngestionObject = new ArrayList<IngestionObject>();
        List<Content> alContent = new ArrayList<Content>();

        ResponseCollectionEncryptedIDs IDContainer=null;

        List<ContentEncryptedID> EncryptedContents=null;

        // With no metadata rows this loop never runs, so no collection is registered before the
        // import log step below.
        for (int i = 0; i < iSize; i++) {
            // parseFileName maps the metadata entry to a .wav name, so the folder is searched for
            // the .wav even when the metadata names an .mp3.
            File audioFile = collectionFolder.getFile(parseFileName(md.getfilePathOrName(i)));
            if (audioFile == null || !audioFile.exists()) {
                // A single missing audio file aborts the whole album; processCollection then
                // deletes what this album already put to S3.
                throw new FileNotFoundException();
            } else {
                Content content = createContent(md, i, collection.getID(), audioFile, collectionFolder.getCollectionCode());
                alContent.add(content);
                alIngestionObject.add(new IngestionObject(audioFile, ""));

                // We only need to move files to s3 and update db every N-many tracks
                if ((alIngestionObject.size() == filesPerBatch) || (i + 1) >= iSize) {

                    // Returning here skips the upload and the import log; processCollection then
                    // leaves the collection unfinished.
                    if (shouldStopIngestion) {
                        // Returning here skips the remaining batches and the import log;
                        // processCollection then leaves the album unfinished and not flagged as
                        // failed in saveLibrary.
                        return;
                    }


                    //Add Collection and all of the content names and save the collection ID and Encrypted ID in the collection object.
                    //Only need to do this once per call to processIngestionContent, so only construct
                    //the collection once.
                    if(IDContainer==null)
                    {
                        // The first batch registers the collection with its contents in one call,
                        // and the response supplies the collection ID and the encrypted IDs for
                        // those contents.
                        Collection.ContentList contentlist = new Collection.ContentList();
                        contentlist.setContent(alContent);
                        collection.setContents(contentlist);
                        IDContainer = getHMServiceUtility().addCollectionAndContent(collection);
                        collection.setID(IDContainer.getID());
                        // These encrypted IDs cover only the first batch; later batches get theirs
                        // from addContents in uploadObjectsToS3.
                        EncryptedContents = IDContainer.getContentIDs().getContentID();

                        // Album art presence was decided in createCollectionObject from the same
                        // row-0 artwork file name, so the file looked up here is the one found
                        // there.
                        if (collection.getHasCollectionArt()) {
                            String albumArtFilename = "";
                            albumArtFilename =  md.getCDArtworkFilename(0);

                            File file = collectionFolder.getAlbumArtFile(albumArtFilename);
                            // Key form is <encrypted library id>/<encrypted collection
                            // id>/albumart<extension>, for example ending in albumart.png for a
                            // PNG cover.
                            collection.setAlbumArtS3Key((String.format("%1$s/%2$s/albumart%3$s", collectionFolder.getEncryptedLibraryId(), IDContainer.getEncryptedID(), getFileNameExtension(file.getName()))));

                            if (collection.getAlbumArtS3Key() == null || collection.getAlbumArtS3Key().isEmpty()) {
                                throw new Exception("Album art s3key is empty.");
                            }
                            // The key is recorded before the put, so a failure later in the album
                            // still tries to delete the art object.
                            s3KeyList.add("gzipped_" + collection.getAlbumArtS3Key());
                            // A failed art upload or collection update does not fail the album;
                            // the tracks continue to upload.
                            try {
                                moveFileToS3(file, "gzipped_" + collection.getAlbumArtS3Key());
                                getHMServiceUtility().updateCollection(collection);
                            } catch (Exception e) {
                                // Ignore this error
                            }
                        }
                    }

                    // The same IDContainer is passed for every batch, since all content keys
                    // include the collection's encrypted ID.
                    uploadObjectsToS3(collectionFolder, collection, alContent, alIngestionObject, IDContainer, EncryptedContents);

                    // Nulled so that the next batch registers its own contents through addContents
                    // instead of reusing the first batch's IDs.
                    EncryptedContents=null;

                }
            }
        }



        // Reached only after every batch returned normally, including the case where the last
        // batch returned early because of a stop pending in uploadObjectsToS3.
        File metadataFile = collectionFolder.getMetaDataFile();

        Date now = new Date();

        // UTC timestamp used in the import log key
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        // Formatting in GMT makes the key segment independent of the machine's time zone; the
        // pattern yields a yyyy-MM-dd_HH:mm:ss segment.
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String utcDate = df.format(now);

        // Key form is collectionlog/<account id>/<library id>/<collection id>/<UTC time>/<metadata
        // file name>.
        String importLogS3Key = "collectionlog/" + accountid + "/" + collection.getLibraryID() + "/" + collection.getID() + "/" +  utcDate + "/" + metadataFile.getName();

        // The log row is inserted on the service only when an import log bucket is configured and
        // the put returned an object.
        if (moveImportLogFileToS3(metadataFile, importLogS3Key)) {
            getHMServiceUtility().insertCollectionLog(collection.getID(), Version.getVersion(), userID, getImportLogBucketName(), importLogS3Key);
        }


    }

    int exceptionTest=0;
    /**
     * Uploads one batch. For batches after the first it registers the contents to get their IDs,
     * then sets IDs and download keys on the contents and matching keys on the ingestion objects.
     * The multi-put is tried up to three times; on success the service gets the download keys,
     * compressed files are deleted and both lists are cleared, which the caller relies on to start
     * the next batch empty. Persistent failure throws.
     */
    void uploadObjectsToS3(CollectionFolder collectionFolder, Collection collection, List<Content> contentList, ArrayList<IngestionObject> alIngestionObject, ResponseCollectionEncryptedIDs IDContainer, List<ContentEncryptedID> EncryptedContents)
            throws Exception {
        if(EncryptedContents==null)
        {
            EncryptedContents = getHMServiceUtility().addContents(contentList).getContentIDs().getContentID();
        }


        setIDsAndS3KeyForContent(EncryptedContents, contentList, collectionFolder.getEncryptedLibraryId(), IDContainer );
        setS3KeysForIngestionObject(alIngestionObject, contentList);

        // A stop here leaves the lists uncleared, and the caller's next batch check then returns
        // as well.
        if(shouldStopIngestion){
            return;
        }


        for(int i=0; i<TOTALRETRY;i++)
        {
            // Reset before each attempt; only the S3 listener sets it, on an upload error event.
            errorWithUpload=false;

            // Each attempt re-puts the whole batch and appends its keys to s3KeyList again, so the
            // list can hold the same key more than once.
            moveFilesToS3(alIngestionObject, collectionFolder);

            if(!errorWithUpload){
                break;
            }
        }

        if (!errorWithUpload){
            // Checked again because a stop can cancel the multi-put without an error event; the
            // download keys are then not written to the service.
            if(shouldStopIngestion){
                return;
            }
            getHMServiceUtility().updateContentsDownloadS3Key(contentList);
            deleteCompressedFiles(alIngestionObject);
            alIngestionObject.clear();
            contentList.clear();
            return;
        }
        else {
            throw new Exception("Error occured while trying to upload content.");
        }

    }



    /**
     * Called only after a successful batch, so compressed files of a failed batch stay on disk.
     */
    void deleteCompressedFiles(ArrayList<IngestionObject> alIngestionObject) {
        for (IngestionObject ingestionObject : alIngestionObject) {
            ingestionObject.deleteCompressedFile();
        }
    }

    /**
     * Pairs objects with contents by the original audio file name. An object with no matching
     * content keeps its earlier key, which moveFilesToS3 rejects when its gzip key is empty or
     * only the prefix.
     */
    void setS3KeysForIngestionObject(ArrayList<IngestionObject> alIngestionObject, List<Content> contentList) {
        for (Content content : contentList) {
            for (IngestionObject ingObject : alIngestionObject) {
                String fileName = ingObject.getFileName();
                if (fileName.equals(content.getOriginalFileName())) {
                    ingObject.setS3key(content.getS3KeyDownload());
                }
            }
        }
    }


    /**
     * Assigns IDs and builds each download key by matching the service's returned file names to
     * the contents' original file names. Example key for a WAV track: <encrypted library
     * id>/<encrypted collection id>/<encrypted content id>.wav.
     */
    void setIDsAndS3KeyForContent(List<ContentEncryptedID> contentIDHolder, List<Content> contentList, String LibraryEncryptedID, ResponseCollectionEncryptedIDs IDContainer) {
        for (ContentEncryptedID IDHolder : contentIDHolder) {
            for (Content content : contentList) {
                if (content.getOriginalFileName().equals(IDHolder.getFileName())) {
                    content.setCollectionID(IDContainer.getID()); //this may not be needed.
                    content.setID(IDHolder.getID());
                    content.setS3KeyDownload(String.format("%1$s/%2$s/%3$s%4$s", LibraryEncryptedID, IDContainer.getEncryptedID(), IDHolder.getEncryptedID(), getFileNameExtension(IDHolder.getFileName())));
                }
            }
        }
    }


    /**
     * Album-level fields all come from metadata row 0; an empty metadata leaves them unset and
     * skips the date parse. A release date that does not match the folder's date format fires the
     * parsing event, stops the whole run and rethrows, so processCollection cleans up this album.
     */
    private Collection createCollectionObject(CollectionFolder collectionFolder) throws ParseException {
        Collection collection = new Collection();
        collection.setLibraryID(collectionFolder.getLibraryId());
        collection.setLibraryName(collectionFolder.getLibraryName());
        collection.setOriginalTitle(collectionFolder.getName());
        collection.setStatus(-1);

        // The title is derived from the original folder name with the characters listed on
        // parseTitle removed.
        collection.setTitle(parseTitle(collection.getOriginalTitle()));

        String albumArtFilename = "";
        if (collectionFolder.getMetaData().size() > 0) {
            collection.setCDCode(collectionFolder.getMetaData().getCatNo(0));
            collection.setCDUniqueCode(collectionFolder.getMetaData().getCDUniqueCode(0));
            collection.setCDTitle(collectionFolder.getMetaData().getCDTitle(0));
            // An empty or null display title falls back to the CD title.
            if(collectionFolder.getMetaData().getCDDisplayTitle(0)!=null && collectionFolder.getMetaData().getCDDisplayTitle(0).length() > 0)
                collection.setDisplayTitle(collectionFolder.getMetaData().getCDDisplayTitle(0));
            else
                collection.setDisplayTitle(collection.getCDTitle());
            collection.setCDDescription(collectionFolder.getMetaData().getCDDescription(0));
            collection.setKeywords(collectionFolder.getMetaData().getCDKeywords(0));
            collection.setTags(collectionFolder.getMetaData().getCDTags(0));

            collection.setStyles(collectionFolder.getMetaData().getCDStyles(0));
            collection.setLanguageItems(collectionFolder.getMetaData().getMultiLanCDDescription(0));

            AlbumReleaseDateParsingEvent albumReleaseDateParsingEvent = new AlbumReleaseDateParsingEvent(this);
            try {
                SimpleDateFormat serviceDateFormat = new SimpleDateFormat(ServiceDateFormat);
                // The date is parsed with the folder's own format and re-emitted in the service's
                // yyyy/MM/dd form.
                Date releaseDate = collectionFolder.getSimpleDateFormat().parse(collectionFolder.getMetaData().getCDReleaseDate(0));
                collection.setReleaseDate(serviceDateFormat.format(releaseDate));
            } catch (ParseException e) {

                albumReleaseDateParsingEvent.setErrorOccurred(true);
                albumReleaseDateParsingEvent.setErrorMessage(String.format("The specified date format %1$s for Album %2$s does not match the metadata.", collectionFolder.getDateFormat(), collectionFolder.getCollectionCode()));
                fireAlbumReleaseDateParsingEvent(albumReleaseDateParsingEvent);
                //Need to stop processing.
                stopIngestion();
                throw (e);

            }
            albumArtFilename = collectionFolder.getMetaData().getCDArtworkFilename(0);
        }
        collection.setAlbumArtS3Key("");

        // With empty metadata the artwork file name stays empty, and art presence depends on what
        // getAlbumArtFile returns for it.
        collection.setHasCollectionArt((collectionFolder.getAlbumArtFile(albumArtFilename) != null) ? true : false);

        // The extension comes from the actual art file found, lowercased, with .jpg when it has no
        // dot.
        collection.setCollectionArtExtension( (collection.getHasCollectionArt()) ? getFileNameExtension(collectionFolder.getAlbumArtFile(albumArtFilename).getName()) : "");

        return collection;

    }

    /**
     * Builds one track's Content from metadata row index. Contributor lists are normalised against
     * the valid collecting societies. A society named by its description is renamed to the
     * society's name. Writers, publishers and artists also receive the society ID, while composers
     * and arrangers keep only the name. The first matching society wins.
     */
    Content createContent(MetaData meta, int index, int collectionId, File fContent, String collectionCode) {
        Content content = new Content();
        content.setCollectionID(collectionId);
        content.setAuthor("");
        content.setBitRate(meta.getBitRate(index));
        content.setBPM(meta.getBPM(index));
        content.setComment("");
        content.setComposer(meta.getComposer(index));
        content.setDuration(meta.getDuration(index));
        content.setFileExtension(getFileNameExtension(fContent.getName()));
        // Example: collection code ABC, formatted track 01, title "Intro " and file track.WAV give
        // ABC_01_Intro.wav, since the title is trimmed and the extension lowercased.
        content.setFileName(String.format("%1$s_%2$s_%3$s%4$s", collectionCode, meta.getTrackNumberFormatted(index), meta.getTrackTitle(index).trim(), content.getFileExtension()));
        content.setOriginalFileName(fContent.getName());
        content.setFrequency(meta.getFrequency(index));
        content.setGenre(meta.getGenre(index));
        content.setInstrumentation(meta.getInstrumentation(index));
        content.setKeywords(meta.getKeywords(index));
        content.setVersion(meta.getVersion(index));
        content.setMixout(meta.getMixout(index));
        content.setPublisher(meta.getPublisher(index));
        content.setS3KeyDownload("");
        // The int cast wraps for files of 2 GiB or more, giving a negative size.
        content.setSize((int) fContent.length());
        content.setStatus(-1);

        content.setTempo(meta.getTempo(index));
        content.setTitle(meta.getTrackTitle(index));

        if(meta.getTrackDisplayTitle(index) == null || meta.getTrackDisplayTitle(index).isEmpty())
            content.setDisplayTitle(meta.getTrackTitle(index));
        else
            content.setDisplayTitle(meta.getTrackDisplayTitle(index));

        content.setAlternateTitle(meta.getTrackAlternateTitle(index));
        content.setComment(meta.getTrackDescription(index));
        content.setLanguageItems(meta.getMultiLanTrackDescription(index));
        content.setTrackNumber(meta.getTrackNumberFormatted(index));
        content.setSubPublisherPercentageShare(meta.getSubPublisherPercentage(index));
        // Only a value of exactly y, in either case, counts as true; yes or 1 yield false. The
        // same rule applies to local work below.
        content.setRegistrationInclude(meta.getRegistrationInclude(index).toLowerCase().equals("y"));
        content.setRegistrationCatNo(meta.getRegistrationCatNo(index));
        content.setLocalWork(meta.getLocalWork(index).toLowerCase().equals("y"));
        content.setISRC(meta.getISRC(index));
        content.setIsMain(meta.getIsMain(index));
        content.setMainTrackNumber(meta.getMainTrackNumber(index));

        content.setLyrics(meta.getLyrics(index));
        content.setTrackCode(meta.getUniqueCode(index));
        content.setCategoryCodes(meta.getFacets(index));
        content.setArtist(meta.getArtist(index));
        content.setMood(meta.getMood(index));
        content.setMusicFor(meta.getMusicFor(index));
        content.setTrackkey(meta.getTrackKey(index));

        Content.ComposerList composerList = new Content.ComposerList();
        composerList.setComposer(meta.getComposers(index, accountid));
        // Each contributor is compared case-insensitively with every society's name or
        // description; an exact name match leaves the name unchanged.
        for (int j = 0; j < composerList.getComposer().size(); j++) {
            String collectingsocietycompare = composerList.getComposer().get(j).getCollectingSocietyName();
            for (int i = 0; i < validCollectingSocieties.getCollectingSociety().size(); i++) {
                if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) || collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())) {
                    
                    if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription()) && !collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName())) {
                        
                        composerList.getComposer().get(j).setCollectingSocietyName(validCollectingSocieties.getCollectingSociety().get(i).getName());//Map a matching description to the society's name
                    }
                    break; 
                }
            } 
        }
        
        content.setComposers(composerList);

        Content.ArrangerList arrangerList = new Content.ArrangerList();
        arrangerList.setArranger(meta.getArrangers(index, accountid));
        for (int j = 0; j < arrangerList.getArranger().size(); j++) {
            String collectingsocietycompare = arrangerList.getArranger().get(j).getCollectingSocietyName();
            for (int i = 0; i < validCollectingSocieties.getCollectingSociety().size(); i++) {
                if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) || collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())) {
                    if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription()) && !collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName())) {
                        arrangerList.getArranger().get(j).setCollectingSocietyName(validCollectingSocieties.getCollectingSociety().get(i).getName());//Map a matching description to the society's name
                    }
                    break; 
                }
            } 
        }
        content.setArrangers(arrangerList);

        Content.WriterList writerList = new Content.WriterList();
        writerList.setWriter(meta.getWriters(index, accountid));
        
        for (int j = 0; j < writerList.getWriter().size(); j++) {
            String collectingsocietycompare = writerList.getWriter().get(j).getCollectingSocietyName();
            for (int i = 0; i < validCollectingSocieties.getCollectingSociety().size(); i++) {
                if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) || collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())) {
                    if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription()) && !collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName())) {
                        writerList.getWriter().get(j).setCollectingSocietyName(validCollectingSocieties.getCollectingSociety().get(i).getName());//Map a matching description to the society's name
                    }
                            // The ID is set whenever a society matches, whether by name or by
                            // description.
                            writerList.getWriter().get(j).setCollectingSocietyID(String.valueOf(validCollectingSocieties.getCollectingSociety().get(i).getID()));
                        break;
                }
            } 
        }
        content.setWriters(writerList);

        Content.PublisherList publisherList = new Content.PublisherList();
        publisherList.setPublisher(meta.getPublishers(index, accountid));
        for (int j = 0; j < publisherList.getPublisher().size(); j++) {
            String collectingsocietycompare = publisherList.getPublisher().get(j).getCollectingSocietyName();
            for (int i = 0; i < validCollectingSocieties.getCollectingSociety().size(); i++) {
                if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) || collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())) {
                    if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription()) && !collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName())) {
                        publisherList.getPublisher().get(j).setCollectingSocietyName(validCollectingSocieties.getCollectingSociety().get(i).getName());//Map a matching description to the society's name
                    }
                    publisherList.getPublisher().get(j).setCollectingSocietyID(String.valueOf(validCollectingSocieties.getCollectingSociety().get(i).getID()));
                    break;
                }
            }
        }
        content.setPublishers(publisherList);

        Content.ArtistList artistList = new Content.ArtistList();
        artistList.setArtist(meta.getArtists(index, accountid));
        
        for (int j = 0; j < artistList.getArtist().size(); j++) {
            String collectingsocietycompare = artistList.getArtist().get(j).getCollectingSocietyName();
            for (int i = 0; i < validCollectingSocieties.getCollectingSociety().size(); i++) {
                if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName()) || collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription())) {
                    if (collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getDescription()) && !collectingsocietycompare.equalsIgnoreCase(validCollectingSocieties.getCollectingSociety().get(i).getName())) {
                        artistList.getArtist().get(j).setCollectingSocietyName(validCollectingSocieties.getCollectingSociety().get(i).getName());//Map a matching description to the society's name
                    }
                            artistList.getArtist().get(j).setCollectingSocietyID(String.valueOf(validCollectingSocieties.getCollectingSociety().get(i).getID()));
                        break; 
                }
            }
        }
        content.setArtists(artistList);

        Content.AttributeList attributeList = new Content.AttributeList();
        List<IngestionAttribute> attributes = meta.getAttributes(index, accountid);
        List<IngestionAttribute> lstCodes = meta.getCodes(index, accountid);
        // Codes are appended to the same list as the attributes, so they go through the boolean
        // conversion below too.
        if (lstCodes != null){
            for (IngestionAttribute code : lstCodes) {
                attributes.add(code);
            }
        }
        for (IngestionAttribute att : attributes) {
            // Only values accepted as booleans are considered. Their type is looked up by ID, and
            // when that type's format is 5 the value is rewritten as 1 or 0.
            if(IngestionFlatFileRow.isValidBooleanAttribute(att.getValue(), false))
                for(IngestionAttributeType attributeType : ingestionAttributeTypes.getAttributeTypes().getAttributeType())
                {
                    if(attributeType.getID() == att.getAttributeTypeID())
                    {
                        if(attributeType.getAttributeTypeFormat() == 5)
                        {
                            att.setValue(IngestionFlatFileRow.getBooleanAttributeValue(att.getValue(), false) ? "1" : "0");
                        }
                        break;
                    }
                }
        }
        attributeList.setAttribute(attributes);
        content.setAttributes(attributeList);
        
        Content.CategoryAttributeList categoryAttributeList = new Content.CategoryAttributeList();
        categoryAttributeList.setCategoryAttribute(meta.getCategories(index, accountid));
        content.setCategoryAttributes(categoryAttributeList);
        
        
        
        return content;
    }

     /**
      * One ContentMain per metadata row, across all batches of the album, carrying the collection
      * ID, track number, main flag and formatted main track number.
      */
     List<ContentMain> getContentMains(int collectionID, CollectionFolder collectionFolder){
        MetaData md = collectionFolder.getMetaData();
        int iSize = md.size();
        List<ContentMain> contentmains = new ArrayList<ContentMain>();
        for(int index = 0; index < iSize; index++){
            ContentMain Main = new ContentMain();
            Main.setCollectionID(collectionID);
            Main.setTrackNumber(md.getTrackNumberFormatted(index));
            Main.setIsMain(md.getIsMain(index));
            Main.setMainTrackNumber(md.getMainTrackNumberFormatted(index));
            contentmains.add(Main);
        }


        return contentmains;
    }


    HMServiceUtility hmServiceUtility;

    /**
     * Created lazily and reused for the life of this manager.
     */
    HMServiceUtility getHMServiceUtility() {
        if(hmServiceUtility == null ) {
            hmServiceUtility = new HMServiceUtility();
        }

        return hmServiceUtility;
    }

    /**
     * Copies the whole source through one transferFrom call starting at position 0; the channels
     * are closed only when the copy does not throw.
     */
    private void copyFile(String sourcePath, String targetPath) throws IOException {
        FileInputStream fInput = new FileInputStream(sourcePath);
        FileChannel fChannelInput = fInput.getChannel();

        FileOutputStream fOutput = new FileOutputStream(targetPath);
        FileChannel fChannelOutput = fOutput.getChannel();

        fChannelOutput.transferFrom(fChannelInput, 0, fChannelInput.size());

        fChannelInput.close();
        fChannelOutput.close();
    }

    String ReplaceInvalidCharactersWithUnderscore(String strValue)
    {
        // Replaces a listed character only when whitespace follows it, consuming both: a: b
        // becomes a_b, while a lone colon is kept.
        return strValue.replaceAll("[?:\\/\"*<>|]\\s", "_");
    }

    /**
     * Keeps the part after the last platform separator. Names ending in .mp3 in any case are
     * lowercased and given .wav, other names not ending in .wav get .wav appended, and names
     * ending in .wav keep their case. Examples: Track 01.MP3 becomes track 01.wav, song.flac
     * becomes song.flac.wav and beat.WAV is unchanged.
     */
    String parseFileName(String strFilePath) {
        int iIndex = strFilePath.lastIndexOf(File.separator);
        String strResult = (iIndex == -1) ? strFilePath : strFilePath.substring(iIndex + 1);
        if (strResult.toLowerCase().endsWith(".mp3")) {
            String strLower = strResult.toLowerCase();
            strResult = strLower.substring(0, strLower.length() - 4) + ".wav";
        } else if (!strResult.toLowerCase().endsWith(".wav")) {
            strResult = strResult + ".wav";
        }

        // Removes the characters ? : / " * < > | from the result.
        return strResult.replaceAll("[?:\\/\"*<>|]", "");

    }

    /**
     * Removes the following characters from titles:
     * '
     * &
     * *
     * %
     */
    private String parseTitle(String Value) {
        // Example: Rock & Roll's becomes Rock  Rolls, keeping both spaces around the removed
        // ampersand.
        return Value.replaceAll("['&*%]", "");
    }


    //Returns the file extension including the dot, or ".jpg" when there is none.
    private String getFileNameExtension(String strFilePath) {
        // The extension is taken from the last dot anywhere in the string and lowercased, so
        // Cover.PNG gives .png.
        int index = strFilePath.lastIndexOf(".");

        // A found extension keeps its dot, for example ".png"; with no dot the fallback is ".jpg".
        String result = (index > -1) ? strFilePath.substring(index) : ".jpg";
        return result.toLowerCase();
    }

    private String pathCombine(String xPath, String xFile) {
        // The separator is added only when the directory path does not already end with one.
        return xPath + ((!xPath.endsWith(File.separator)) ? File.separator : "") + xFile;
    }

    /**
     * Holds every listener type of this class together as class and listener pairs.
     */
    EventListenerList listenerList = new EventListenerList();


    public void addContentProcessedEventListener(ContentProcessedEventListener listener) {
        listenerList.add(ContentProcessedEventListener.class, listener);
    }

    public void removeContentProcessedEventListener(ContentProcessedEventListener listener) {
        listenerList.remove(ContentProcessedEventListener.class, listener);
    }

    public void addAlbumProcessingEventListener(AlbumProcessingEventListener listener) {
        listenerList.add(AlbumProcessingEventListener.class, listener);
    }

    public void removeAlbumProcessingEventListener(AlbumProcessingEventListener listener) {
        listenerList.remove(AlbumProcessingEventListener.class, listener);
    }

    public void addAlbumProcessedEventListener(AlbumProcessedEventListener listener) {
        listenerList.add(AlbumProcessedEventListener.class, listener);
    }

    public void removeAlbumProcessedEventListener(AlbumProcessedEventListener listener) {
        listenerList.remove(AlbumProcessedEventListener.class, listener);
    }

    public void addContentProcessingEventListener(ContentProcessingEventListener listener) {
        listenerList.add(ContentProcessingEventListener.class, listener);
    }

    public void removeContentProcessingEventListener(ContentProcessingEventListener listener) {
        listenerList.remove(ContentProcessingEventListener.class, listener);
    }

    public void addDeletingS3ObjectsEventListener(DeletingS3ObjectsEventListener listener) {
        listenerList.add(DeletingS3ObjectsEventListener.class, listener);
    }

    //Listeners notified when the album release date cannot be parsed
    public void addAlbumReleaseDateParsingEventListener(AlbumReleaseDateParsingEventListener listener) {
        // Notified when createCollectionObject cannot parse an album release date, just before the
        // run is stopped.
        listenerList.add(AlbumReleaseDateParsingEventListener.class, listener);
    }

    public void removeAlbumReleaseDateParsingEventListener(AlbumReleaseDateParsingEventListener listener) {
        listenerList.remove(AlbumReleaseDateParsingEventListener.class, listener);
    }

    public void removeDeletingS3ObjectsEventListener(DeletingS3ObjectsEventListener listener) {
        listenerList.remove(DeletingS3ObjectsEventListener.class, listener);
    }

    /**
     * getListenerList returns alternating class and listener entries in the order they were added,
     * so matching listeners are called in registration order. This method notifies
     * AlbumProcessingEventListener instances with the AlbumProcessedEvent built in
     * processCollection.
     */
    private void fireAlbumProcessingEvent(AlbumProcessedEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == AlbumProcessingEventListener.class) {
                ((AlbumProcessingEventListener) listeners[i + 1]).albumProcessing(event);
            }
        }

    }

    private void fireAlbumProcessedEvent(AlbumProcessedEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == AlbumProcessedEventListener.class) {
                ((AlbumProcessedEventListener) listeners[i + 1]).albumProcessed(event);
            }
        }

    }

    /**
     * Used for every status line: retry notices, file names being put and the multi-upload
     * progress text.
     */
    private void fireContentProcessingEvent(ContentProcessingEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == ContentProcessingEventListener.class) {
                ((ContentProcessingEventListener) listeners[i + 1]).contentProcessing(event);
            }
        }

    }

    private void fireContentProcessedEvent(ContentProcessedEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == ContentProcessedEventListener.class) {
                ((ContentProcessedEventListener) listeners[i + 1]).contentProcessed(event);
            }
        }
    }

    /**
     * Sent once per cleanup with the count computed in deleteS3Objects, before any deletion
     * happens.
     */
    private void fireDeletingS3ObjectsEvent(DeletingS3ObjectsEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == DeletingS3ObjectsEventListener.class) {
                ((DeletingS3ObjectsEventListener) listeners[i + 1]).deletingS3Objects(event);
            }
        }
    }

    private void fireAlbumReleaseDateParsingEvent(AlbumReleaseDateParsingEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == AlbumReleaseDateParsingEventListener.class) {
                ((AlbumReleaseDateParsingEventListener) listeners[i + 1]).showError(event);
            }
        }
    }

    private String AWSAccessKey;
    private String AWSSecretKey;
    private AWSCredentials awsCred;
    private S3Service s3ServiceArtwork;
    private S3Service s3ServiceMedia;
    private S3ServiceMulti s3ServiceMulti;



    /**
     * Puts one file under the given key to the media bucket through the single-threaded service,
     * after announcing its name to processing listeners; errors propagate to the caller.
     */
    private void moveFileToS3(File fileForS3, String key) throws S3ServiceException, FileNotFoundException, IOException, NoSuchAlgorithmException {
        String bucketName = getBucketName();
        S3Bucket s3Bucket = new S3Bucket(bucketName);
        S3Object s3Obj = new S3Object(s3Bucket, fileForS3);
        s3Obj.setKey(key);
        s3Obj.setContentLength(fileForS3.length());
        fireContentProcessingEvent(new ContentProcessingEvent(this, fileForS3.getName()));
        getS3ServiceMedia().putObject(s3Bucket, s3Obj);
    }

    /**
     * Returns false without uploading when no import log bucket is configured, including when the
     * settings file could not be loaded.
     */
    private boolean moveImportLogFileToS3(File fileForS3, String key) throws S3ServiceException, FileNotFoundException, IOException, NoSuchAlgorithmException {
        String bucketName = getImportLogBucketName();
        if (!bucketName.isEmpty()) {
            S3Bucket s3Bucket = new S3Bucket(bucketName);
            S3Object s3Obj = new S3Object(s3Bucket, fileForS3);
            s3Obj.setKey(key);
            s3Obj.setContentLength(fileForS3.length());
            fireContentProcessingEvent(new ContentProcessingEvent(this, fileForS3.getName()));
            if (getS3ServiceMedia().putObject(s3Bucket, s3Obj) != null)
                return true;
            return false;
        }
        return false;
    }

    /**
     * Builds one S3Object per ingestion object from its compressed file, recording each key in
     * s3KeyList before the put so cleanup also covers partially uploaded batches. A null or
     * prefix-only key throws before anything is put. Upload errors reach the caller through the
     * errorWithUpload flag set by the listener, not through this method.
     */
    private void moveFilesToS3(ArrayList<IngestionObject> alIngestionObject, CollectionFolder collectionFolder) throws S3ServiceException, FileNotFoundException, IOException, NoSuchAlgorithmException, Exception {
        int iSize = alIngestionObject.size();
        S3Object[] s3Objects = new S3Object[iSize];
        String bucketName = getBucketName();
        S3Bucket s3Bucket = new S3Bucket(bucketName);
        File compressFile = null;
        fireContentProcessingEvent(new ContentProcessingEvent(this, "", "Compressing files for upload..."));
       
        for (int i = 0; i < iSize; i++) {
            IngestionObject ingestion = alIngestionObject.get(i);
            if(ingestion.getGzipS3Key() == null || ingestion.getGzipS3Key().trim().equals("gzipped_")) {
                throw new Exception(String.format("Content %1$s empty s3key.", ingestion.getFileName()));
            }
            
            compressFile = ingestion.getCompressedFile();
            S3Object s3Obj = new S3Object(s3Bucket, compressFile);
            s3Obj.setKey(ingestion.getGzipS3Key());
            s3KeyList.add(s3Obj.getKey());
            s3Obj.setContentLength(compressFile.length());
            s3Objects[i] = s3Obj;
        }
        getS3ServiceMulti().putObjects(s3Bucket, s3Objects);
    }



    // When there are errors we need to delete all the files uploaded for this album.
    void deleteS3Objects(boolean hasAlbumArt) {
        // Only the reported total is adjusted; every key in s3KeyList is deleted. Example: 11 keys
        // (art plus 10 tracks) with 3 threads not completed report 11 - 3 = 8, then 7 after
        // removing the art.
        int total = s3KeyList.size() - notCompletedThreads;
        if(hasAlbumArt && total > 0) {
            total--;
        }
      
        fireDeletingS3ObjectsEvent(new DeletingS3ObjectsEvent(this, total, "Error with upload, deleting files ... "));
        // Each delete is tried independently and failures are ignored, so one missing object does
        // not stop the rest from being removed.
        for (String s3Key : s3KeyList) {
            try {
                getS3ServiceMedia().deleteObject(getBucketName(), s3Key);
            } catch (Exception e) {
                // Ignore failures to delete
            }
        }
    }

    /**
     * Recomputed from the settings on every getBucketName call.
     */
    private String bucketName = null;
    private IngestionSettings _ingestionSettings;
    /**
     * Captured by the S3 listener from each upload's thread watcher and read by stopIngestion to
     * cancel the running upload.
     */
    private CancelEventTrigger cancelTrigger;

    private String getBucketName() {
        // The configured upload URL value is used directly as the bucket name; the fixed fallback
        // applies only when the settings could not be loaded.
        if (getIngestionSettings() != null)
            bucketName = getIngestionSettings().getUploadURL();
        else // Fallback when the settings file is missing.
            bucketName = "ingest-media-example";
        return bucketName;
    }

    private String getImportLogBucketName() {
        if (getIngestionSettings() != null)
            return getIngestionSettings().getUploadImportLogURL();
        return "";
    }

    private IngestionSettings getIngestionSettings() {
        // Loaded once from the classpath resource /settings/settings.xml. Any failure is printed
        // and null is returned, and loading is tried again on the next call because the field
        // stays null.
        if (_ingestionSettings == null) {
            try {
                System.setProperty("org.glassfish.jaxb.runtime.v2.bytecode.ClassTailor.noOptimize", "true");
                InputStream fis = getClass().getResourceAsStream("/settings/settings.xml");
                JOXBeanInputStream joxBeanReader = new JOXBeanInputStream(fis);

                _ingestionSettings = (IngestionSettings) joxBeanReader.readObject(IngestionSettings.class);
                joxBeanReader.close();
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return _ingestionSettings;

    }

    private S3Service getS3ServiceMedia() throws S3ServiceException {
        // Built once per manager. The accelerated setting chooses between the accelerate endpoint
        // and V4 request signing, and internal errors are retried up to 10 times by the service.
        if (s3ServiceMedia == null){

            boolean isAccelerated = false;
            if (getIngestionSettings() != null) {
                isAccelerated = getIngestionSettings().getUploadURLisAccelerated();
            }

            Jets3tProperties props = Jets3tProperties.getInstance(Constants.JETS3T_PROPERTIES_FILENAME);
            if (isAccelerated){
                props.setProperty("s3service.s3-endpoint", "s3-accelerate.amazonaws.com");              // accelerated bucket endpoint
            }
            else {
                props.setProperty("storage-service.request-signature-version", "AWS4-HMAC-SHA256");     // V4 signature when the bucket is not accelerated
            }

            props.setProperty("storage-service.internal-error-retry-max", "10");

            AWSAccessKey = AccessKeyID;
            AWSSecretKey = SecretAccessKey;
            awsCred = new AWSCredentials(AWSAccessKey, AWSSecretKey);

            // Shared by single puts, import log puts, deletions and, through S3ServiceMulti, the
            // batch uploads.
            s3ServiceMedia = new RestS3Service(awsCred, null, null, props);
        }
        return s3ServiceMedia;
    }

    private S3ServiceMulti getS3ServiceMulti() throws S3ServiceException {
        if (s3ServiceMulti == null) {
            // Wraps the media service, so batch uploads use the same credentials and endpoint,
            // with s3Eventlistener receiving their events.
            s3ServiceMulti = new S3ServiceMulti(getS3ServiceMedia(), s3Eventlistener);
        }
        return s3ServiceMulti;
    }

    /**
     * Written by the listener on an error event and reset by uploadObjectsToS3 before each
     * attempt; the last attempt's value decides success.
     */
    private boolean errorWithUpload = false;

    /**
     * Only CreateObjectsEvent, raised by the batch puts, is handled; all other event types are
     * ignored.
     */
    S3ServiceEventListener s3Eventlistener = new S3ServiceEventListener() {

        @Override
        public void s3ServiceEventPerformed(CreateBucketsEvent event) {

        }

        // Turns upload events into status text and progress events, keeps the cancel trigger
        // current, and marks errors. A status event is fired for every code, and on completion or
        // cancellation its text is null.
        @Override
        public void s3ServiceEventPerformed(CreateObjectsEvent event) {

            String statusText = null;
            ContentProcessedEvent contentProcessedEvent = null;
            // On start the not-completed count is reset, so deleteS3Objects sees the current
            // batch's figure once progress is reported.
            if (CreateObjectsEvent.EVENT_STARTED == event.getEventCode()) { // started
                // When upload starts store the thread watcher so we can check its status later.
                notCompletedThreads =0;
                ThreadWatcher threadWatcher = event.getThreadWatcher();
                cancelTrigger = threadWatcher.getCancelEventListener();
                // Cancels the new upload when a stop is pending and stopIngestion had not already
                // cancelled through a trigger.
                if(shouldStopIngestion && !cancelHasBeenTrigger)
                {
                    cancelTrigger.cancelTask(null);
                }
                contentProcessedEvent = new ContentProcessedEvent(this, true);

                statusText = "preparing to upload ";
                if (threadWatcher.isBytesTransferredInfoAvailable()) {
                    String totalByteCountText = byteFormatter.formatByteSize(threadWatcher.getBytesTotal());
                    statusText = "Uploaded 0 of " + totalByteCountText;
                } else {
                    //Writing tracks 3 of 10
                    statusText = formatCompletedThreads(threadWatcher);
                }
                fireContentProcessedEvent(contentProcessedEvent);
            } else if (CreateObjectsEvent.EVENT_IN_PROGRESS == event.getEventCode()) { // in progress
                // As we're uploading, report thread progress and data progress.
                ThreadWatcher threadWatcher = event.getThreadWatcher();
                cancelTrigger = threadWatcher.getCancelEventListener();
                if(shouldStopIngestion && !cancelHasBeenTrigger)
                {
                    cancelTrigger.cancelTask(null);
                }
                contentProcessedEvent = new ContentProcessedEvent(this, (int) threadWatcher.getCompletedThreads(), 0);
                if (threadWatcher.isBytesTransferredInfoAvailable()) {
                    // Once all bytes are sent, the status changes to awaiting confirmation while
                    // the threads finish.
                    if(threadWatcher.getBytesTransferred() >= threadWatcher.getBytesTotal()) {
                        statusText = "Upload completed, awaiting confirmation";
                    }
                    else {
                        String bytesCompletedStr = byteFormatter.formatByteSize(threadWatcher.getBytesTransferred());
                        String totalByteCountText = byteFormatter.formatByteSize(threadWatcher.getBytesTotal());
                        //Writing tracks 3 of 10
                        statusText = formatCompletedThreads(threadWatcher);

                        //Writing tracks 3 of 10\nX% completed
                        int percentage = (int) ((double) threadWatcher.getBytesTransferred() / (double) threadWatcher.getBytesTotal() * 100.0);
                        // Example: 3,000 of 12,000 bytes transferred gives (int)(0.25 * 100) = 25,
                        // shown as 25% completed for current batch.
                        statusText += String.format("\n%1$s%% completed for current batch.", percentage);

                        //Writing tracks 3 of 10\nX% completed\nUploaded x.xx of x.xx KB
                        statusText += "\nUploaded " + bytesCompletedStr + " of " + totalByteCountText;

                        //Writing tracks 3 of 10\nX% completed\nUploaded x.xx of x.xx KB\nX X X X
                        statusText += "\n" + formatTransferDetails(threadWatcher);
                    }
                } else {
                    //Writing tracks 3 of 10
                    statusText = formatCompletedThreads(threadWatcher);
                }
                fireContentProcessedEvent(contentProcessedEvent);
            } else if (CreateObjectsEvent.EVENT_COMPLETED == event.getEventCode() || CreateObjectsEvent.EVENT_CANCELLED == event.getEventCode()) { // completed or cancelled
                // Not processing an album anymore
            } else if (CreateObjectsEvent.EVENT_ERROR == event.getEventCode()) { // error
                // Upload failed.
                statusText = "Unable to upload object(s)\n";
                statusText += event.getErrorCause().getMessage();
                // The error cause's message is appended to the status, and the flag makes
                // uploadObjectsToS3 retry or throw.
                errorWithUpload = true;
            }
            // Display message

            fireContentProcessingEvent(new ContentProcessingEvent(this, "", statusText));

        }

        @Override
        public void s3ServiceEventPerformed(DeleteObjectsEvent event) {

        }

        @Override
        public void s3ServiceEventPerformed(DeleteVersionedObjectsEvent event) {
        }

        @Override
        public void s3ServiceEventPerformed(CopyObjectsEvent event) {
        }

        @Override
        public void s3ServiceEventPerformed(ListObjectsEvent event) {
        }

        @Override
        public void s3ServiceEventPerformed(DownloadObjectsEvent event) {
        }

        @Override
        public void s3ServiceEventPerformed(GetObjectHeadsEvent event) {
        }

        @Override
        public void s3ServiceEventPerformed(GetObjectsEvent event) {
        }

        @Override
        public void s3ServiceEventPerformed(LookupACLEvent event)     {
        }

        @Override
        public void s3ServiceEventPerformed(UpdateACLEvent event) {

        }
    };

    /**
     * Updated each time progress text is formatted and reset when an upload starts;
     * deleteS3Objects subtracts it from the reported count.
     */
    int notCompletedThreads = 0;

    private String formatCompletedThreads(ThreadWatcher threadWatcher) {
        // Example: 10 threads with 3 completed store 7 and return Uploaded file 3 of 10 for
        // current batch.
        notCompletedThreads = (int) (threadWatcher.getThreadCount() - threadWatcher.getCompletedThreads());
        return "Uploaded file " + threadWatcher.getCompletedThreads() + " of "
                + threadWatcher.getThreadCount() + " for current batch.";
    }

    /**
     * Gives the transfer speed, followed by a hyphen and the remaining time when the watcher
     * provides it. It is only called where byte info is available, so statusText is set before the
     * time step dereferences it.
     */
    private String formatTransferDetails(ThreadWatcher threadWatcher) {
        String statusText = null;
        if (threadWatcher.isBytesTransferredInfoAvailable()) {
            statusText = " ";
        }

        if (threadWatcher.isBytesTransferredInfoAvailable()) {
            // X KB/s
            long bytesPerSecond = threadWatcher.getBytesPerSecond();
            statusText = byteFormatter.formatByteSize(bytesPerSecond) + "/s";
        }

        if (threadWatcher.isTimeRemainingAvailable()) {
            if (statusText.trim().length() > 0) {
                // Leading hyphen, "-"
                statusText += " - ";
            }
            // Time remaining
            long secondsRemaining = threadWatcher.getTimeRemaining();
            statusText += "Time remaining: " + timeFormatter.formatTime(secondsRemaining);
        }
        return statusText;
    }


    /**
     * Shared by the listener and formatTransferDetails to render byte counts and remaining time.
     */
    ByteFormatter byteFormatter = new ByteFormatter();
    TimeFormatter timeFormatter = new TimeFormatter();


}
