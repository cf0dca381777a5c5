package HMP.IngestionManager;

/**
 * The result of validating one column of an import row, with the message when it is not valid.
 */
public class ImportRowColumnValidationResult {
    /**
     * A boxed Boolean, so the result may be null as well as true or false.
     */
    private final Boolean rowColumnValidationResult;
    private final String message;

    /**
     * Without a message, the message is the empty string, not null.
     */
    public ImportRowColumnValidationResult(Boolean rowColumnValidationResult) {
        this(rowColumnValidationResult, "");
    }

    public ImportRowColumnValidationResult(Boolean rowColumnValidationResult, String message) {
        this.rowColumnValidationResult = rowColumnValidationResult;
        this.message = message;
    }

    public Boolean getRowColumnValidationResult() {
        return rowColumnValidationResult;
    }
}
