/*
 * JAXB-bound album record. Scalar details travel as XML attributes, while its tracks and
 * per-language entries are nested elements, each held in a wrapper class: ContentList and
 * LanguageItemList. Field access means JAXB reads and writes the fields directly. Every setter
 * stores its value unchanged, with no trimming, unlike the setters on the person types.
 */
package HMP.IngestionManager.HMServiceClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Of the listed properties only contents and languageItems are elements, so propOrder writes
 * contents first, then languageitems; all the others are attributes.
 */
@XmlAccessorType( XmlAccessType.FIELD )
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
    "numberOfContent",
    "tags",
    "keywords",
    "styles",
    "releaseDate",
    "contents",
        "languageItems"
})
public class Collection {
	
	// The int and boolean fields default to 0 and false when their attributes are absent, while
	// String fields stay null.
	@XmlAttribute(name = "id")
    protected int id;
	@XmlAttribute(name = "title")
    protected String title;
	@XmlAttribute(name = "originaltitle")
    protected String originalTitle;
	@XmlAttribute(name = "displaytitle")
    protected String displayTitle;
	@XmlAttribute(name = "status")
    protected int status;
	@XmlAttribute(name = "libraryid")
    protected int libraryID;
	@XmlAttribute(name = "libraryname")
    protected String libraryName;
    @XmlAttribute(name = "albumarts3key")
    protected String albumArtS3Key;
    @XmlAttribute(name = "cdtitle")
    protected String cdTitle;
    @XmlAttribute(name = "cddescription")
    protected String cdDescription;
    @XmlAttribute(name = "hascollectionart")
    protected boolean hasCollectionArt;
    @XmlAttribute(name = "collectionartextension")
    protected String collectionArtExtension;
    @XmlAttribute(name = "cdcode")
    protected String cdCode;
    // Reached through getCDUniqueCode and setCDUniqueCode rather than accessors of its own name,
    // and kept separate from cdCode.
    @XmlAttribute(name = "albumcode")
    protected String albumCode;
    @XmlAttribute(name = "keywords")
    protected String keywords;
    @XmlAttribute(name = "tags")
    protected String tags;
    @XmlAttribute(name = "styles")
    protected String styles;
    @XmlAttribute(name = "releasedate")
    protected String releaseDate;
    // Nothing here ties this count to the size of contents; each is set on its own.
    @XmlAttribute(name = "numberofcontent")
    protected int numberOfContent;
    // required=true affects the generated schema only; the field starts null and stays null until
    // it is set or the element is unmarshalled.
    @XmlElement(required = true)
    protected ContentList contents;
    // Written as the languageitems element, which wraps repeated languageitem children.
    @XmlElement(name="languageitems")
    protected LanguageItemList languageItems;

    public LanguageItemList getLanguageItems() {
        return languageItems;
    }
    public void setLanguageItems(LanguageItemList languageItems) {
        this.languageItems = languageItems;
    }

    public int getID() { return id; }
    public void setID(int value) { id = value; }

    public String getTitle() { return title; }
    // Stored as given, so null and surrounding whitespace are kept.
    public void setTitle(String value) { title = value; }
    
    public String getOriginalTitle() { return originalTitle; }
    public void setOriginalTitle(String value) { originalTitle = value; } 
    
    public String getDisplayTitle() { return displayTitle; }
    public void setDisplayTitle(String value) { displayTitle = value; }

    public int getStatus() { return status; }
    public void setStatus(int value) { status = value; }

    public int getLibraryID() { return libraryID; }
    public void setLibraryID(int value) { libraryID = value; }

    public String getLibraryName() { return libraryName; }
    public void setLibraryName(String value) { libraryName = value; }

    public String getAlbumArtS3Key() { return albumArtS3Key; }
    public void setAlbumArtS3Key(String value) { albumArtS3Key = value; }

    // Both accessors read and write albumCode, not cdCode.
    public String getCDUniqueCode() { return albumCode; }
    public void setCDUniqueCode(String value) { albumCode = value; }

    public String getCDTitle() { return cdTitle; }
    public void setCDTitle(String value) { cdTitle = value; }

    public String getCDDescription() { return cdDescription; }
    public void setCDDescription(String value) { cdDescription = value; }

    public boolean getHasCollectionArt() { return hasCollectionArt; }
    public void setHasCollectionArt(boolean value) { hasCollectionArt = value; }

    public String getCollectionArtExtension() { return collectionArtExtension; }
    public void setCollectionArtExtension(String value) { collectionArtExtension = value; }
    
    public String getCDCode() { return cdCode; }
    public void setCDCode(String value) { cdCode = value; }

    public String getKeywords() { return keywords; }
    public void setKeywords(String value) { keywords = value; }

    public String getTags() { return tags; }
    public void setTags(String value) { tags = value; }

    public String getStyles() { return styles; }
    public void setStyles(String value) { styles = value; }

    public String getReleaseDate() { return releaseDate; }
    public void setReleaseDate(String value) { releaseDate = value; }

    public int getNumberOfContent() { return numberOfContent; }
    public void setNumberOfContent(int value) { numberOfContent = value; }
    
    // Returns the wrapper, not the list; reaching the tracks takes getContents().getContent(), and
    // either level may be null.
    public ContentList getContents() { return contents; }
    public void setContents(ContentList value) {
    	contents = value;
    }
    
    // Each Content in the list is written as a content child element. The setter and getter pass
    // the list by reference, so changes made through one reference show through the other.
    @XmlAccessorType( XmlAccessType.FIELD )
    @XmlType(name = "", propOrder = {
        "content"
    })
    public static class ContentList {
        // Stays null until it is set or filled by unmarshalling.
        @XmlElement(required = false)
        protected List<Content> content;

        public List<Content> getContent() { return content; }
        public void setContent(List<Content> value) { content = value;}
    }

    // Wrapper for languageitem child elements. The field name also serves as the element name,
    // while its accessors use the plural LanguageItems.
    @XmlAccessorType( XmlAccessType.FIELD )
    @XmlType(name = "", propOrder = {
            "languageitem"
    })
    public static class LanguageItemList {
        @XmlElement(required = false)
        protected List<LanguageItem> languageitem;

        public List<LanguageItem> getLanguageItems() { return languageitem; }
        public void setLanguageItems(List<LanguageItem> languageItems) { languageitem = languageItems;}
    }

}
