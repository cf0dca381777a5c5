/*
 * Checked exception raised when a header line matches no known metadata layout.
 */
package HMP.IngestionManager.FlatFileRows;

public class MetdataFormatNotFoundException extends Exception{
    public MetdataFormatNotFoundException(){
        super("Metadata Format cannot be determined");
    }
}
