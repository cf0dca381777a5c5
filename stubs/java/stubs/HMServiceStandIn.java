// A stand-in for the HM web service, not the real service: a small HTTP server on 127.0.0.1 for runs
// and tests. It answers from its data files in stubs/hmservice/ and from what it has been sent, which
// it keeps in memory.
package stubs;

import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.Content;
import HMP.IngestionManager.HMServiceClasses.ContentEncryptedID;
import HMP.IngestionManager.HMServiceClasses.ContentMain;
import HMP.IngestionManager.HMServiceClasses.Error;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.IngestionLibrary;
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
import HMP.IngestionManager.HMServiceClasses.ResponseTypeEnum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBContext;

/**
 * Serves every operation of HMServiceUtility at http://127.0.0.1:port/hmservice/operation. Calls
 * other than authenticate and getIngestionDetails need a token from authenticate (else HTTP 401);
 * an unknown collection, content or library gives HTTP 404.
 */
public class HMServiceStandIn {

    private static HMServiceStandIn shared;

    private final HttpServer server;
    private final Properties service = new Properties();
    private final ResponseIngestionDetails details;
    private final ResponseAttributeTypes attributeTypes;
    private final ResponseCollectingSocieties collectingSocieties;
    private final ResponseIngestionLibraries libraries;
    private final Set<String> tokens = new HashSet<>();
    private final Map<Integer, Collection> collections = new LinkedHashMap<>();
    private final Map<Integer, List<Content>> contents = new HashMap<>();
    private final Map<Integer, List<ContentMain>> contentMains = new HashMap<>();
    private final Map<Integer, List<RequestCollectionLog>> logs = new HashMap<>();
    private int lastCollectionID;
    private int lastContentID;

    /** Starts a stand-in on 127.0.0.1 at the given port. */
    public static HMServiceStandIn start(int port) throws Exception {
        return new HMServiceStandIn(port);
    }

    /** Starts the stand-in on port 8091, the port of settings.xml, once per JVM. */
    public static synchronized HMServiceStandIn startOnce() throws Exception {
        if (shared == null) {
            shared = start(8091);
        }
        return shared;
    }

    private HMServiceStandIn(int port) throws Exception {
        try (InputStream in = HMServiceStandIn.class.getResourceAsStream("/hmservice/service.properties")) {
            service.load(in);
        }
        details = read("ingestiondetails.xml", ResponseIngestionDetails.class);
        attributeTypes = read("attributetypes.xml", ResponseAttributeTypes.class);
        collectingSocieties = read("collectingsocieties.xml", ResponseCollectingSocieties.class);
        libraries = read("libraries.xml", ResponseIngestionLibraries.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hmservice/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Collection> collections() {
        return new ArrayList<>(collections.values());
    }

    public synchronized Collection collection(int id) {
        return collections.get(id);
    }

    public synchronized List<Content> contents(int collectionID) {
        return new ArrayList<>(contents.getOrDefault(collectionID, List.of()));
    }

    public synchronized List<ContentMain> contentMains(int collectionID) {
        return new ArrayList<>(contentMains.getOrDefault(collectionID, List.of()));
    }

    public synchronized List<RequestCollectionLog> logs(int collectionID) {
        return new ArrayList<>(logs.getOrDefault(collectionID, List.of()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String operation = exchange.getRequestURI().getPath().substring("/hmservice/".length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean signedIn = tokens.contains(exchange.getRequestHeaders().getFirst("token"));
            if (!signedIn && !operation.equals("authenticate") && !operation.equals("getIngestionDetails")) {
                throw new Failure(401, "No valid token: sign in first");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Object response = answer(operation, query(exchange.getRequestURI().getRawQuery()), body, signedIn);
            JAXBContext.newInstance(response.getClass()).createMarshaller().marshal(response, out);
            send(exchange, 200, out.toByteArray());
        } catch (Failure e) {
            send(exchange, e.status, e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String operation, Map<String, String> query, byte[] body, boolean signedIn) throws Exception {
        switch (operation) {
            case "authenticate":
                return authenticate(read(body, RequestAuthentication.class));
            case "getIngestionDetails":
                return ingestionDetails(query.get("version"), signedIn);
            case "getIngestionAttributeTypes":
                return attributeTypes;
            case "getAttributeType":
                return attributeType(query.get("parent"), query.get("name"));
            case "getCollectingSocieties":
                return collectingSocieties;
            case "loadLibraries":
                return libraries;
            case "getLibrary":
                return library(read(body, RequestLibraryName.class).getLibraryName());
            case "isCodeUnique":
                return code(String.valueOf(isCodeUnique(query.get("code"), query.get("type"))));
            case "addCollectionAndContent":
                return addCollectionAndContent(read(body, RequestCollection.class));
            case "addContents":
                ResponseContentEncryptedIDs.ContentEncryptedIDList ids = new ResponseContentEncryptedIDs.ContentEncryptedIDList();
                ids.setContentID(add(read(body, RequestContents.class).getContent()));
                ResponseContentEncryptedIDs added = new ResponseContentEncryptedIDs();
                added.setContentIDs(ids);
                return added;
            case "updateCollection":
                RequestCollection request = read(body, RequestCollection.class);
                copy(request, held(request.getID()));
                return code("OK");
            case "updateContentsDownloadS3Key":
                for (Content content : read(body, RequestContents.class).getContent()) {
                    heldContent(content.getID()).setS3KeyDownload(content.getS3KeyDownload());
                }
                return code("OK");
            case "updateContentMains":
                for (ContentMain contentMain : read(body, RequestContentMains.class).getContentMain()) {
                    held(contentMain.getCollectionID());
                    contentMains.computeIfAbsent(contentMain.getCollectionID(), id -> new ArrayList<>()).add(contentMain);
                }
                return code("OK");
            case "updateIngestedCollectionStatus":
                RequestCollectionStatus status = read(body, RequestCollectionStatus.class);
                held(status.getID()).setStatus(status.getStatus());
                return code("OK");
            case "deleteCollection":
                int id = read(body, RequestIdentifier.class).getIdentifier();
                held(id);
                collections.remove(id);
                contents.remove(id);
                contentMains.remove(id);
                logs.remove(id);
                return code("OK");
            case "insertCollectionLog":
                RequestCollectionLog log = read(body, RequestCollectionLog.class);
                held(log.getAlbumID());
                logs.computeIfAbsent(log.getAlbumID(), key -> new ArrayList<>()).add(log);
                return code("OK");
            default:
                throw new Failure(404, "Unknown operation " + operation);
        }
    }

    private ResponseServiceToken authenticate(RequestAuthentication request) {
        ResponseServiceToken response = new ResponseServiceToken();
        if (service.getProperty("serviceKey").equals(request.getServiceKey())
                && service.getProperty("userName").equals(request.getUsername())
                && service.getProperty("password").equals(request.getPassword())) {
            ResponseServiceToken.Token token = new ResponseServiceToken.Token();
            token.setValue(UUID.randomUUID().toString());
            token.setExpiry(OffsetDateTime.now(ZoneOffset.UTC).plusHours(24).withNano(0).toString());
            token.setUTCOffset("+00:00");
            tokens.add(token.getValue());
            response.setToken(token);
        } else {
            Error error = new Error();
            error.setCode("InvalidLogin");
            error.setMessage("Invalid service key, user name or password");
            response.setError(error);
        }
        return response;
    }

    private ResponseIngestionDetails ingestionDetails(String version, boolean signedIn) {
        String current = service.getProperty("clientVersion");
        if (signedIn && !isOlder(version, current)) {
            details.setResponse(ResponseTypeEnum.OK);
            return details;
        }
        ResponseIngestionDetails response = new ResponseIngestionDetails();
        if (!signedIn) {
            response.setResponse(ResponseTypeEnum.INVALID_LOGIN);
        } else {
            response.setResponse(ResponseTypeEnum.UPDATE_VERSION);
            response.setNewVersion(current);
        }
        return response;
    }

    private static boolean isOlder(String version, String current) {
        String[] parts = version.split("\\.");
        String[] currentParts = current.split("\\.");
        for (int i = 0; i < currentParts.length; i++) {
            int part = i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
            int currentPart = Integer.parseInt(currentParts[i]);
            if (part != currentPart) {
                return part < currentPart;
            }
        }
        return false;
    }

    /** The types named name whose parent type (the type with id parentID) has parent as name or system code. */
    private ResponseAttributeTypes attributeType(String parent, String name) {
        List<IngestionAttributeType> all = attributeTypes.getAttributeTypes().getAttributeType();
        List<IngestionAttributeType> found = new ArrayList<>();
        for (IngestionAttributeType type : all) {
            IngestionAttributeType parentType = null;
            for (IngestionAttributeType candidate : all) {
                if (candidate.getID() == type.getParentID()) {
                    parentType = candidate;
                }
            }
            boolean parentMatches = parentType == null ? parent.isEmpty()
                    : parent.equalsIgnoreCase(parentType.getAttributeTypeName()) || parent.equalsIgnoreCase(parentType.getSystemCode());
            if (parentMatches && name.equalsIgnoreCase(type.getAttributeTypeName())) {
                found.add(type);
            }
        }
        ResponseAttributeTypes.IngestionAttributeTypeList list = new ResponseAttributeTypes.IngestionAttributeTypeList();
        list.setAttributeType(found);
        ResponseAttributeTypes response = new ResponseAttributeTypes();
        response.setAttributeTypes(list);
        return response;
    }

    private ResponseIngestionLibrary library(String name) {
        for (IngestionLibrary known : libraries.getIngestionLibraries().getIngestionLibrary()) {
            if (known.getLibraryName().equals(name)) {
                List<Collection> held = new ArrayList<>();
                for (Collection collection : collections.values()) {
                    if (collection.getLibraryID() == known.getID()) {
                        collection.setNumberOfContent(contents.get(collection.getID()).size());
                        held.add(collection);
                    }
                }
                IngestionLibrary library = new IngestionLibrary();
                library.setID(known.getID());
                library.setEncryptedID(known.getEncryptedID());
                library.setLibraryName(known.getLibraryName());
                library.setCollections(new IngestionLibrary.CollectionList());
                library.getCollections().setCollection(held);
                ResponseIngestionLibrary response = new ResponseIngestionLibrary();
                response.setIngestionLibrary(library);
                return response;
            }
        }
        throw new Failure(404, "Unknown library " + name);
    }

    /** type "2": no collection has code as album identity; "3": no content has it as track identity. */
    private boolean isCodeUnique(String code, String type) {
        if (type.equals("2")) {
            for (Collection collection : collections.values()) {
                if (code.equalsIgnoreCase(collection.getCDUniqueCode())) {
                    return false;
                }
            }
            return true;
        }
        if (type.equals("3")) {
            for (List<Content> list : contents.values()) {
                for (Content content : list) {
                    if (code.equalsIgnoreCase(content.getTrackCode())) {
                        return false;
                    }
                }
            }
            return true;
        }
        throw new Failure(400, "Unknown code type " + type);
    }

    private ResponseCollectionEncryptedIDs addCollectionAndContent(RequestCollection request) throws Exception {
        boolean knownLibrary = false;
        for (IngestionLibrary library : libraries.getIngestionLibraries().getIngestionLibrary()) {
            knownLibrary |= library.getID() == request.getLibraryID();
        }
        if (!knownLibrary) {
            throw new Failure(404, "Unknown library " + request.getLibraryID());
        }
        Collection collection = new Collection();
        collection.setID(++lastCollectionID);
        copy(request, collection);
        collections.put(collection.getID(), collection);
        contents.put(collection.getID(), new ArrayList<>());
        List<Content> sent = request.getContents() == null || request.getContents().getContent() == null
                ? List.of() : request.getContents().getContent();
        for (Content content : sent) {
            content.setCollectionID(collection.getID());
        }
        ResponseCollectionEncryptedIDs.ContentEncryptedIDList ids = new ResponseCollectionEncryptedIDs.ContentEncryptedIDList();
        ids.setContentID(add(sent));
        ResponseCollectionEncryptedIDs response = new ResponseCollectionEncryptedIDs();
        response.setID(collection.getID());
        response.setEncryptedID(encrypt("collection", collection.getID()));
        response.setContentIDs(ids);
        return response;
    }

    /** Adds each content to the collection its collection id names, with a new id. */
    private List<ContentEncryptedID> add(List<Content> sent) throws Exception {
        List<ContentEncryptedID> ids = new ArrayList<>();
        for (Content content : sent) {
            held(content.getCollectionID());
            content.setID(++lastContentID);
            contents.get(content.getCollectionID()).add(content);
            ContentEncryptedID id = new ContentEncryptedID();
            id.setID(content.getID());
            id.setEncryptedID(encrypt("content", content.getID()));
            id.setFileName(content.getOriginalFileName());
            ids.add(id);
        }
        return ids;
    }

    private static void copy(RequestCollection request, Collection collection) {
        collection.setTitle(request.getTitle());
        collection.setOriginalTitle(request.getOriginalTitle());
        collection.setDisplayTitle(request.getDisplayTitle());
        collection.setStatus(request.getStatus());
        collection.setLibraryID(request.getLibraryID());
        collection.setLibraryName(request.getLibraryName());
        collection.setAlbumArtS3Key(request.getAlbumArtS3Key());
        collection.setCDTitle(request.getCDTitle());
        collection.setCDDescription(request.getCDDescription());
        collection.setHasCollectionArt(request.getHasCollectionArt());
        collection.setCollectionArtExtension(request.getCollectionArtExtension());
        collection.setCDCode(request.getCDCode());
        collection.setCDUniqueCode(request.getCDUniqueCode());
        collection.setKeywords(request.getKeywords());
        collection.setTags(request.getTags());
        collection.setStyles(request.getStyles());
        collection.setReleaseDate(request.getReleaseDate());
        collection.setLanguageItems(request.getLanguageItems());
    }

    private Collection held(int id) {
        Collection collection = collections.get(id);
        if (collection == null) {
            throw new Failure(404, "Unknown collection " + id);
        }
        return collection;
    }

    private Content heldContent(int id) {
        for (List<Content> list : contents.values()) {
            for (Content content : list) {
                if (content.getID() == id) {
                    return content;
                }
            }
        }
        throw new Failure(404, "Unknown content " + id);
    }

    private String encrypt(String kind, int id) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((service.getProperty("serviceKey") + ":" + kind + ":" + id).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(hash, 0, 8);
    }

    private static ResponseCode code(String value) {
        ResponseCode response = new ResponseCode();
        response.setCode(value);
        return response;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                        nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static <T> T read(String dataFile, Class<T> type) throws Exception {
        try (InputStream in = HMServiceStandIn.class.getResourceAsStream("/hmservice/" + dataFile)) {
            return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(in));
        }
    }

    private static <T> T read(byte[] body, Class<T> type) throws Exception {
        return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new ByteArrayInputStream(body)));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Failure extends RuntimeException {

        private final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
