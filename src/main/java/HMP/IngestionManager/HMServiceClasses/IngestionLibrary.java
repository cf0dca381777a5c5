/*
 * Represents a library as a named XML type with id, encryptedid and libraryname child elements and
 * a collections wrapper holding repeated collection elements. The accessors return the stored
 * references directly.
 */
package HMP.IngestionManager.HMServiceClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the other classes here, this type is named ingestionlibrary, and its values are child
 * elements rather than attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ingestionlibrary", propOrder = {
		"id", 
		"encryptedid", 
		"libraryname",
		"collections"
})
public class IngestionLibrary {
	
	// Element names come from the field names. required=false only marks the element optional in a
	// generated schema and does not affect unmarshalling. A missing id reads as 0.
	@XmlElement(required=false)
	protected int id;
	@XmlElement(required=false)
	protected String encryptedid;
	@XmlElement(required=false)
	protected String libraryname;	
	@XmlElement(required=false)
	protected CollectionList collections;

	
	public int getID() {
		return id;
	}
	
	public void setID(int value) {
		this.id = value;
	}	
	
	public String getEncryptedID() {
		return encryptedid;
	}
	
	public void setEncryptedID(String value) {
		this.encryptedid = value;
	}	
	
	public String getLibraryName() {
		return libraryname;
	}
	
	public void setLibraryName(String value) {
		this.libraryname = value;
	}		
	
	public CollectionList getCollections() {
		return collections;
	}	

	public void setCollections(CollectionList value) {
		this.collections = value;
	}	

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "collection")
	public static class CollectionList {
		
		/**
		 * Each collection child element adds one Collection object to this list. The list stays
		 * null if no collections element or no collection children are read.
		 */
		@XmlElement(required=false)
		protected List<Collection> collection;

		// Getter
		public List<Collection> getCollection() {
			return this.collection;
		}

		// Setter
		public void setCollection(List<Collection> value) {
			this.collection= value;
		}
	}
}
