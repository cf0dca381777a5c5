/*
 * Wraps each HM service operation as a typed method that builds an optional JAXB request object,
 * posts it and unmarshals the reply into the given response class. The settings are loaded from
 * the classpath once, on first use. The sign-in token is kept in a static field, so a call carries
 * a token only after authenticate has run, and a later sign-in replaces the token for every
 * instance. Any transport, status or XML failure surfaces as an IllegalStateException naming the
 * operation.
 */
package HMP.IngestionManager;

import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.CollectionLogProcessTypeEnum;
import HMP.IngestionManager.HMServiceClasses.CollectionLogUserTypeEnum;
import HMP.IngestionManager.HMServiceClasses.Content;
import HMP.IngestionManager.HMServiceClasses.ContentMain;
import HMP.IngestionManager.HMServiceClasses.RequestAuthentication;
import HMP.IngestionManager.HMServiceClasses.RequestCollection;
import HMP.IngestionManager.HMServiceClasses.RequestCollectionLog;
import HMP.IngestionManager.HMServiceClasses.RequestCollectionStatus;
import HMP.IngestionManager.HMServiceClasses.RequestContentMains;
import HMP.IngestionManager.HMServiceClasses.RequestContents;
import HMP.IngestionManager.HMServiceClasses.RequestIdentifier;
import HMP.IngestionManager.HMServiceClasses.RequestLibraryName;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.ResponseCode;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectingSocieties;
import HMP.IngestionManager.HMServiceClasses.ResponseCollectionEncryptedIDs;
import HMP.IngestionManager.HMServiceClasses.ResponseContentEncryptedIDs;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionDetails;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionLibraries;
import HMP.IngestionManager.HMServiceClasses.ResponseIngestionLibrary;
import HMP.IngestionManager.HMServiceClasses.ResponseServiceToken;

import com.wutka.jox.JOXBeanInputStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.bind.JAXBContext;

/**
 * Client of the HM service. Every call is one HTTP POST to the service URL of the settings with
 * the operation's name in the path, the request as XML body and the response as XML. Values that
 * have no request class travel as query parameters. The token from sign-in is shared by all
 * instances and goes with each call in the "token" header.
 */
public class HMServiceUtility {

    /**
     * Loaded lazily by getSettings and shared by all instances; it stays null until the first
     * call.
     */
    private static IngestionSettings settings;
    /**
     * Set by authenticate and set back to null when the service returns no token; post adds it as
     * a header only when it is not null.
     */
    private static String token;

    public ResponseServiceToken authenticate(String userName, String password) {
        RequestAuthentication request = new RequestAuthentication();
        request.setServiceKey(getSettings().getServiceKey());
        request.setUsername(userName);
        request.setPassword(password);
        ResponseServiceToken response = post("authenticate", request, ResponseServiceToken.class);
        // A failed sign-in clears any earlier token, so later calls go out without the header.
        token = response.getToken() == null ? null : response.getToken().getValue();
        return response;
    }

    public ResponseIngestionDetails getIngestionDetails(String version) {
        // Calls without a request class send no body; their values travel as URL-encoded query
        // parameters.
        return post("getIngestionDetails?version=" + encode(version), null, ResponseIngestionDetails.class);
    }

    public ResponseAttributeTypes getIngestionAttributeTypes() {
        return post("getIngestionAttributeTypes", null, ResponseAttributeTypes.class);
    }

    public ResponseAttributeTypes getAttributeType(String parentType, String attributeTypeName) {
        // Both values are encoded, so a space or an & in a name cannot break the query; null is
        // sent as an empty value.
        return post("getAttributeType?parent=" + encode(parentType) + "&name=" + encode(attributeTypeName), null, ResponseAttributeTypes.class);
    }

    public ResponseCollectingSocieties getCollectingSocieties() {
        return post("getCollectingSocieties", null, ResponseCollectingSocieties.class);
    }

    public ResponseIngestionLibraries loadLibraries() {
        return post("loadLibraries", null, ResponseIngestionLibraries.class);
    }

    public ResponseIngestionLibrary getLibrary(String libraryName) {
        RequestLibraryName request = new RequestLibraryName();
        request.setLibraryName(libraryName);
        return post("getLibrary", request, ResponseIngestionLibrary.class);
    }

    /**
     * @param type "2" for an album identity, "3" for a track identity
     */
    public ResponseCode isCodeUnique(String code, String type) {
        // The code is encoded too; for example, code A&B is sent as A%26B.
        return post("isCodeUnique?code=" + encode(code) + "&type=" + encode(type), null, ResponseCode.class);
    }

    public ResponseCollectionEncryptedIDs addCollectionAndContent(Collection collection) {
        // The collection is copied field by field into a RequestCollection, and that copy is what
        // gets marshalled.
        return post("addCollectionAndContent", toRequest(collection), ResponseCollectionEncryptedIDs.class);
    }

    public ResponseContentEncryptedIDs addContents(List<Content> contents) {
        RequestContents request = new RequestContents();
        request.setContent(contents);
        return post("addContents", request, ResponseContentEncryptedIDs.class);
    }

    public ResponseCode updateCollection(Collection collection) {
        return post("updateCollection", toRequest(collection), ResponseCode.class);
    }

    public ResponseCode updateContentsDownloadS3Key(List<Content> contents) {
        RequestContents request = new RequestContents();
        request.setContent(contents);
        return post("updateContentsDownloadS3Key", request, ResponseCode.class);
    }

    public ResponseCode updateContentMains(List<ContentMain> contentMains) {
        RequestContentMains request = new RequestContentMains();
        request.setContentMain(contentMains);
        return post("updateContentMains", request, ResponseCode.class);
    }

    public ResponseCode updateIngestedCollectionStatus(int collectionID, int status) {
        RequestCollectionStatus request = new RequestCollectionStatus();
        request.setID(collectionID);
        request.setStatus(status);
        return post("updateIngestedCollectionStatus", request, ResponseCode.class);
    }

    public ResponseCode deleteCollection(int collectionID) {
        RequestIdentifier request = new RequestIdentifier();
        request.setIdentifier(collectionID);
        return post("deleteCollection", request, ResponseCode.class);
    }

    public ResponseCode insertCollectionLog(int collectionID, String version, int userID, String s3Bucket, String s3Key) {
        RequestCollectionLog request = new RequestCollectionLog();
        request.setAlbumID(collectionID);
        // Process type and user type are fixed, so every log entry is recorded as an ingestion by
        // a user.
        request.setProcessType(CollectionLogProcessTypeEnum.Ingestion);
        request.setProcessVersion(version);
        request.setUserType(CollectionLogUserTypeEnum.User);
        request.setUserID(userID);
        request.setS3Bucket(s3Bucket);
        request.setS3Key(s3Key);
        return post("insertCollectionLog", request, ResponseCode.class);
    }

    /**
     * Copies the collection's fields one by one into the request class and wraps the content list
     * only when there is one, otherwise leaving the request's contents unset. A field added to
     * Collection must be copied here as well, or it is not sent.
     */
    private RequestCollection toRequest(Collection collection) {
        RequestCollection request = new RequestCollection();
        request.setID(collection.getID());
        request.setTitle(collection.getTitle());
        request.setOriginalTitle(collection.getOriginalTitle());
        request.setDisplayTitle(collection.getDisplayTitle());
        request.setStatus(collection.getStatus());
        request.setLibraryID(collection.getLibraryID());
        request.setLibraryName(collection.getLibraryName());
        request.setAlbumArtS3Key(collection.getAlbumArtS3Key());
        request.setCDTitle(collection.getCDTitle());
        request.setCDDescription(collection.getCDDescription());
        request.setHasCollectionArt(collection.getHasCollectionArt());
        request.setCollectionArtExtension(collection.getCollectionArtExtension());
        request.setCDCode(collection.getCDCode());
        request.setCDUniqueCode(collection.getCDUniqueCode());
        request.setKeywords(collection.getKeywords());
        request.setTags(collection.getTags());
        request.setStyles(collection.getStyles());
        request.setReleaseDate(collection.getReleaseDate());
        if (collection.getContents() != null) {
            RequestCollection.ContentList contents = new RequestCollection.ContentList();
            contents.setContent(collection.getContents().getContent());
            request.setContents(contents);
        }
        request.setLanguageItems(collection.getLanguageItems());
        return request;
    }

    private <T> T post(String operation, Object request, Class<T> responseClass) {
        try {
            // The operation, including any query string, is appended to the service URL after a
            // slash, for example the base URL followed by /getLibrary.
            HttpURLConnection connection = (HttpURLConnection) new URL(getSettings().getServiceURL() + "/" + operation).openConnection();
            connection.setRequestMethod("POST");
            // Output is enabled and the stream is opened even with no request, so every call is a
            // POST, with an empty body when request is null.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            // Closing the stream here, before the response code is read, finishes the request
            // body.
            try (OutputStream out = connection.getOutputStream()) {
                if (request != null) {
                    // A new JAXBContext is built on each call from the request's runtime class.
                    JAXBContext.newInstance(request.getClass()).createMarshaller().marshal(request, out);
                }
            }
            // Any status other than 200 is an error; the error body, if there is one, is read as
            // UTF-8 and added to the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                String message = error == null ? "" : new String(error.readAllBytes(), StandardCharsets.UTF_8);
                throw new IllegalStateException(String.format("HM service %1$s failed: %2$s %3$s", operation, connection.getResponseCode(), message));
            }
            try (InputStream in = connection.getInputStream()) {
                // The unmarshalled root is cast to the requested class, so a reply of another type
                // fails with a ClassCastException, which passes through unwrapped.
                return responseClass.cast(JAXBContext.newInstance(responseClass).createUnmarshaller().unmarshal(in));
            }
        } catch (RuntimeException e) {
            // Runtime exceptions, including the status error above, pass through as they are, so
            // they are not wrapped twice.
            throw e;
        } catch (Exception e) {
            // Checked failures, such as I/O or JAXB errors, are wrapped with the operation's name
            // and keep their cause.
            throw new IllegalStateException(String.format("HM service %1$s failed: %2$s", operation, e.getMessage()), e);
        }
    }

    private static String encode(String value) {
        // A null value becomes an empty parameter instead of failing.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /**
     * Synchronized so that concurrent first calls read the file only once; a failed read leaves
     * settings null, so the next call tries again.
     */
    private static synchronized IngestionSettings getSettings() {
        if (settings == null) {
            try (InputStream fileIn = HMServiceUtility.class.getResourceAsStream("/settings/settings.xml");
                 JOXBeanInputStream in = new JOXBeanInputStream(fileIn)) {
                settings = (IngestionSettings) in.readObject(IngestionSettings.class);
            } catch (Exception e) {
                throw new IllegalStateException("Could not read /settings/settings.xml", e);
            }
        }
        return settings;
    }
}
