/*
 * Names seven metadata formats as plain constants with no fields or methods.
 */
package HMP.IngestionManager.FlatFileRows;

public enum MetadataFormat {
    iTunes,
    HarvestRights,
    HMP1,
    HMP2,
    HMP3,
    HMP3_1,
    HMP3_dynamic;
}
