/*
 * Declares an HMP3 item-data validity check and its message.
 */
package HMP.IngestionManager.FlatFileRows;

interface IHMPImposeCharacterLimit {

	public boolean isItemDataValidForHMP3();
	
	public String getItemDataValidationMessageForHMP3();
	
}
