package HMP.IngestionManager;

/**
 * How an ingestion run ended.
 */
public enum IngestionResult {
    SUCCESS,
    ERRORS,
    STOPPED
}
