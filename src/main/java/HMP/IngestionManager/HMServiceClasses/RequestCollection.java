package HMP.IngestionManager.HMServiceClasses;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;sequence>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}int"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}int"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}int"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}contentlist"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}languageitemlist"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "title",
    "originalTitle",
    "displayTitle",
    "status",
    "libraryID",
    "libraryName",
    "albumArtS3Key",
    "cdTitle",
    "cdDescription",
    "hasCollectionArt",
    "collectionArtExtension",
    "cdCode",
    "albumCode",
    "keywords",
    "styles",
    "tags",
    "releaseDate",
    "contents",
    "languageItems"
})
@XmlRootElement(name = "requestcollection")
public class RequestCollection {

    // The XML elements use lowercase names such as originaltitle and albumarts3key; propOrder
    // lists the Java field names and fixes the order in which the elements are written.
    @XmlElement(name = "id")
    protected int id;
    @XmlElement(name = "title")
    protected String title;
    @XmlElement(name = "originaltitle")
    protected String originalTitle;
    @XmlElement(name = "displaytitle")
    protected String displayTitle;
    // A primitive int, so an absent element reads as 0, the same as an explicit zero.
    @XmlElement(name = "status")
    protected int status;
    // Described as optional, yet as an int it still defaults to 0 when absent, so 0 stands for "no
    // library given".
    @XmlElement(name = "libraryid")
    protected int libraryID;
    @XmlElement(name = "libraryname")
    protected String libraryName;
    @XmlElement(name = "albumarts3key")
    protected String albumArtS3Key;
    @XmlElement(name = "cdtitle")
    protected String cdTitle;
    @XmlElement(name = "cddescription")
    protected String cdDescription;
    // When the element is absent this reads as false; collectionArtExtension is meant to go with
    // it when true.
    @XmlElement(name = "hascollectionart")
    protected boolean hasCollectionArt;
    @XmlElement(name = "collectionartextension")
    protected String collectionArtExtension;
    @XmlElement(name = "cdcode")
    protected String cdCode;
    // The albumcode element is reached through getCDUniqueCode and setCDUniqueCode, whose names
    // differ from the field.
    @XmlElement(name = "albumcode")
    protected String albumCode;
    // keywords, styles and tags are each carried as one comma separated string, not as lists, and
    // are stored without trimming or splitting.
    @XmlElement(name = "keywords")
    protected String keywords;
    // tags is declared before styles here, but propOrder puts styles first, so the XML is written
    // with styles before tags.
    @XmlElement(name = "tags")
    protected String tags;
    @XmlElement(name = "styles")
    protected String styles;
    @XmlElement(name = "releasedate")
    protected String releaseDate;
    // Null when the contents element is missing; callers must check before iterating.
    @XmlElement(name = "contents")
    protected ContentList contents;
    // The nested type comes from Collection, not from this class; it is null when no languageitems
    // element was sent.
    @XmlElement(name = "languageitems")
    protected Collection.LanguageItemList languageItems;

    /**
   	 * The optional language items of the collection.
   	 */
	public Collection.LanguageItemList getLanguageItems() {
		return languageItems;
	}

	public void setLanguageItems(Collection.LanguageItemList languageItems) {
		this.languageItems = languageItems;
	}

	/**
     * The numeric identifier of the collection.
     * 
     * @return
     *     possible object is
     *     {@link int }
     *     
     */
    public int getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link int }
     *     
     */
    public void setID(int value) {
        this.id = value;
    }

    /**
     * The title of the collection.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * The original title of the collection.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginalTitle() {
        return originalTitle;
    }

    /**
     * Sets the value of the originalTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginalTitle(String value) {
        this.originalTitle = value;
    }

    /**
     * An optional display title for the collection. 
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayTitle() {
        return displayTitle;
    }

    /**
     * Sets the value of the displayTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayTitle(String value) {
        this.displayTitle = value;
    }

    /**
     * The numeric status of the collection.
     * 
     * @return
     *     possible object is
     *     {@link int }
     *     
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link int }
     *     
     */
    public void setStatus(int value) {
        this.status = value;
    }

    /**
     * An optional numeric ID of the library to which this collection should be assigned. 
     * 
     * @return
     *     possible object is
     *     {@link int }
     *     
     */
    public int getLibraryID() {
        return libraryID;
    }

    /**
     * Sets the value of the libraryID property.
     * 
     * @param value
     *     allowed object is
     *     {@link int }
     *     
     */
    public void setLibraryID(int value) {
        this.libraryID = value;
    }

    /**
     * An optional name of the library to which this collection should be assigned. 
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets the value of the libraryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLibraryName(String value) {
        this.libraryName = value;
    }

    /**
     * An optional S3 key of the album art.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlbumArtS3Key() {
        return albumArtS3Key;
    }

    /**
     * Sets the value of the albumArtS3Key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlbumArtS3Key(String value) {
        this.albumArtS3Key = value;
    }

    /**
     * An optional title of the CD.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCDTitle() {
        return cdTitle;
    }

    /**
     * Sets the value of the cdTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCDTitle(String value) {
        this.cdTitle = value;
    }

    /**
     * An optional description of the CD.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCDDescription() {
        return cdDescription;
    }

    /**
     * Sets the value of the cdDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCDDescription(String value) {
        this.cdDescription = value;
    }

    /**
     * An optional boolean that states that this collection has a cover image available. 
     * 
     * @return
     *     possible object is
     *     {@link boolean }
     *     
     */
    public boolean getHasCollectionArt() {
        return hasCollectionArt;
    }

    /**
     * Sets the value of the hasCollectionArt property.
     * 
     * @param value
     *     allowed object is
     *     {@link boolean }
     *     
     */
    public void setHasCollectionArt(boolean value) {
        this.hasCollectionArt = value;
    }

    /**
     * An optional field that specifies the extension type of the collection art. 
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCollectionArtExtension() {
        return collectionArtExtension;
    }

    /**
     * Sets the value of the collectionArtExtension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCollectionArtExtension(String value) {
        this.collectionArtExtension = value;
    }

    /**
     * An optional string value that can be used as an arbitrary code value. 
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCDCode() {
        return cdCode;
    }

    /**
     * Sets the value of the cdCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCDCode(String value) {
        this.cdCode = value;
    }

    /**
     * An optional string value that identifies this album.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCDUniqueCode() {
        return albumCode;
    }

    /**
     * Sets the value of the albumCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCDUniqueCode(String value) {
        this.albumCode = value;
    }

    /**
     * An optional comma separated list of keywords. 
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * Sets the value of the keywords property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKeywords(String value) {
        this.keywords = value;
    }

    /**
     * An optional comma separated list of tags used to tag the collection.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTags() {
        return tags;
    }

    /**
     * Sets the value of the tags property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTags(String value) {
        this.tags = value;
    }

    /**
     * An optional comma separated list of styles for the collection.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStyles() {
        return styles;
    }

    /**
     * Sets the value of the styles property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStyles(String value) {
        this.styles = value;
    }

    /**
     * An optional release date for the collection.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Sets the value of the releaseDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReleaseDate(String value) {
        this.releaseDate = value;
    }

    /**
     * Gets the value of the contents property.
     * 
     * @return
     *     possible object is
     *     {@link ContentList }
     *     
     */
    public ContentList getContents() {
        return contents;
    }

    /**
     * Sets the value of the contents property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContentList }
     *     
     */
    public void setContents(ContentList value) {
        this.contents = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;sequence>
     *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}content" maxOccurs="unbounded"/>
     *   &lt;/sequence>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "content"
    })
    public static class ContentList {

        // required marks the element in generated schemas, but unmarshalling does not enforce it,
        // so this list may still be null.
        @XmlElement(required = true)
        protected List<Content> content;

        /**
         * Gets the value of the content property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getContent().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Content }
         * 
         * 
         */
        public List<Content> getContent() {
            if (content == null) {
                content = new ArrayList<Content>();
            }
            return content;
        }

        /**
         * Sets the value of the content property.
         * 
         * @param value
         *     allowed object is
         *     {@link List }
         *     
         */
        public void setContent(List<Content> value) {
            this.content = value;
        }

    }

}
