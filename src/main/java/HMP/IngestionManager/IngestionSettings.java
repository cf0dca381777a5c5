/*
 * Plain bean holding the program's settings, which HMServiceUtility reads once from
 * /settings/settings.xml with JOX and then keeps for all service calls. Each value has a getter
 * and setter pair, and fields the file does not set stay null, false or 0.
 */
package HMP.IngestionManager;

/**
 * Settings bean read with JOX from /settings/settings.xml on the classpath.
 */
public class IngestionSettings {

    /**
     * Stays 0 when the settings file does not set it.
     */
    private int filesPerUploadBatch;
    private String uploadURL;
    private String uploadImportLogURL;
    private boolean uploadURLisAccelerated;
    /**
     * Read through isUTF8Only, unlike the other boolean, which has a get-style getter.
     */
    private boolean UTF8Only;
    /**
     * Base URL to which each service operation's name is appended after a slash.
     */
    private String serviceURL;
    /**
     * Sent as the service key in every authenticate request.
     */
    private String serviceKey;
    private String smtpHost;

    public int getFilesPerUploadBatch() {
        return filesPerUploadBatch;
    }

    public void setFilesPerUploadBatch(int value) {
        this.filesPerUploadBatch = value;
    }

    /** The media bucket. */
    public String getUploadURL() {
        return uploadURL;
    }

    public void setUploadURL(String value) {
        this.uploadURL = value;
    }

    /** The import log bucket. */
    public String getUploadImportLogURL() {
        return uploadImportLogURL;
    }

    public void setUploadImportLogURL(String value) {
        this.uploadImportLogURL = value;
    }

    public boolean getUploadURLisAccelerated() {
        return uploadURLisAccelerated;
    }

    public void setUploadURLisAccelerated(boolean value) {
        this.uploadURLisAccelerated = value;
    }

    public boolean isUTF8Only() {
        return UTF8Only;
    }

    public void setUTF8Only(boolean value) {
        this.UTF8Only = value;
    }

    public String getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(String value) {
        this.serviceURL = value;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String value) {
        this.serviceKey = value;
    }

    /** The mail host that error logs are sent through. */
    public String getSmtpHost() {
        return smtpHost;
    }

    public void setSmtpHost(String value) {
        this.smtpHost = value;
    }
}
