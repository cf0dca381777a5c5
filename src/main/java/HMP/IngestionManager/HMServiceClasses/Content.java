/*
 * Holds one track's metadata as a JAXB-bound object that is mapped field by field, so JAXB reads
 * and writes the fields directly and never calls the getters or setters. Scalar metadata travels
 * as lower-case XML attributes on the content element. Contributor lists, category attributes,
 * attributes, mood, musicfor, trackkey and language items are child elements. Each list sits
 * inside a nested wrapper class, which gives shapes such as a composers element holding repeated
 * composer elements. The objects are plain mutable holders with no validation, so whoever fills or
 * reads them decides which values matter.
 */
package HMP.IngestionManager.HMServiceClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type is anonymous, and propOrder names every bound field. JAXB uses that order to sequence
 * the child elements, from composers through languageitems, when marshalling, so a new element
 * field must also be added to this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"id", "title", "displayTitle", 
		"alternateTitle", "fileName", "originalFileName", 
		"status", "trackNumber", "author", 
		"duration", "bitRate", "frequency", 
		"comment", "composer", "genre", 
		"size", "mixout", "version", 
		"bpm", "tempo", "keywords", 
		"instrumentation", "publisher", "s3KeyDownload", 
		"collectionID", "fileExtension", "subPublisherPercentageShare", 
		"registrationInclude", "registrationCatNo", "isrc", 
		"localWork", "isMain", "mainTrackNumber",
		"lyrics", "trackCode", "categoryCodes", "artist",
		"composers", "arrangers", "writers", "publishers", "artists",
		"categoryAttributes", "attributes", "mood", "musicfor", "trackkey", "languageItems"
})

public class Content {

	// Primitive attributes such as id, status, duration, bitRate, frequency, size and collectionID
	// unmarshal to 0 when the attribute is absent. A real 0 therefore cannot be told apart from a
	// missing value. Because a primitive is never null, these attributes are always written on
	// marshalling.
	@XmlAttribute(name = "id")
	protected int id;
	// String attributes stay null when they are absent from the input, and JAXB leaves them out of
	// the output while they are null.
	@XmlAttribute(name = "title")
	protected String title;
	@XmlAttribute(name = "displaytitle")
	protected String displayTitle;
	@XmlAttribute(name = "alternatetitle")
	protected String alternateTitle;
	@XmlAttribute(name = "filename")
	protected String fileName;
	@XmlAttribute(name = "originalfilename")
	protected String originalFileName;
	@XmlAttribute(name = "status")
	protected int status;
	// The track number is text rather than an int, so values with leading zeros or letters survive
	// a round trip unchanged. mainTrackNumber is stored as text in the same way.
	@XmlAttribute(name = "tracknumber")
	protected String trackNumber;
	@XmlAttribute(name = "author")
	protected String author;
	@XmlAttribute(name = "duration")
	protected int duration;
	@XmlAttribute(name = "bitrate")
	protected int bitRate;
	@XmlAttribute(name = "frequency")
	protected int frequency;
	@XmlAttribute(name = "comment")
	protected String comment;
	@XmlAttribute(name = "composer")
	protected String composer;
	@XmlAttribute(name = "genre")
	protected String genre;
	@XmlAttribute(name = "size")
	protected int size;
	@XmlAttribute(name = "mixout")
	protected String mixout;
	@XmlAttribute(name = "version")
	protected String version;
	@XmlAttribute(name = "bpm")
	protected String bpm;
	@XmlAttribute(name = "tempo")
	protected String tempo;
	@XmlAttribute(name = "keywords")
	protected String keywords;
	@XmlAttribute(name = "instrumentation")
	protected String instrumentation;
	@XmlAttribute(name = "publisher")
	protected String publisher;
	@XmlAttribute(name = "s3keydownload")
	protected String s3KeyDownload;
	@XmlAttribute(name = "collectionid")
	protected int collectionID;
	@XmlAttribute(name = "fileextension")
	protected String fileExtension;
	// Stored as a double so that fractional shares are kept. It reads as 0.0 when the attribute is
	// missing.
	@XmlAttribute(name = "subpublisherpercentageshare")
	protected double subPublisherPercentageShare;
	// Boolean attributes default to false when missing. They accept the XML Schema forms true,
	// false, 1 and 0.
	@XmlAttribute(name = "registrationinclude")
	protected boolean registrationInclude;
	@XmlAttribute(name = "registrationcatno")
	protected String registrationCatNo;
	@XmlAttribute(name = "isrc")
	protected String isrc;
	@XmlAttribute(name = "localwork")
	protected boolean localWork;
	// The attributes isMain, mainTrackNumber, collectionID and trackNumber use the same names as
	// the fields in ContentMain, so the same XML attributes can be read into either class.
	@XmlAttribute(name = "ismain")
	protected boolean isMain;
	@XmlAttribute(name = "maintracknumber")
	protected String mainTrackNumber;
	@XmlAttribute(name = "lyrics")
	protected String lyrics;
	@XmlAttribute(name = "trackcode")
	protected String trackCode;
	@XmlAttribute(name = "categorycodes")
	protected String categoryCodes;
	@XmlAttribute(name = "artist")
	protected String artist;
	// Each wrapper field stays null when its element is absent, so callers must check it before
	// reaching for the inner list.
	@XmlElement(name = "composers")	
	protected ComposerList composers;
	@XmlElement(name = "arrangers")	
	protected ArrangerList arrangers;
	@XmlElement(name = "writers")	
	protected WriterList writers;
	@XmlElement(name = "publishers")
	protected PublisherList publishers;
	@XmlElement(name = "artists")	
	protected ArtistList artists;
	@XmlElement(name = "categoryattributes")
	protected CategoryAttributeList categoryAttributes;
	@XmlElement(name = "attributes")
	protected AttributeList attributes;
	// Unlike the scalar fields above, mood, musicfor and trackkey are child elements whose text is
	// bound as a plain string.
	@XmlElement(name = "mood")
	protected String mood;
	@XmlElement(name = "musicfor")
	protected String musicfor;
	@XmlElement(name = "trackkey")
	protected String trackkey;
	// The languageitems element uses the list type nested in Collection, not one of the wrappers
	// declared in this class.
	@XmlElement(name = "languageitems")
	protected Collection.LanguageItemList languageItems;	

	
	// Accessors only read or assign their field. Because access is by field, logic added to these
	// methods will not run during marshalling or unmarshalling.
	public int getID() {
		return id;
	}
	
	public void setID(int value) {
		this.id = value;
	}	
	
	public String getTitle() {
		return title;
	}
		
	public void setTitle(String value) {
		this.title = value;
	}	
	
	public String getDisplayTitle() {
		return displayTitle;
	}
		
	public void setDisplayTitle(String value) {
		this.displayTitle = value;
	}	
	
	public String getAlternateTitle() {
		return alternateTitle;
	}
		
	public void setAlternateTitle(String value) {
		this.alternateTitle = value;
	}	
	
	public String getFileName() {
		return fileName;
	}
		
	public void setFileName(String value) {
		this.fileName = value;
	}	
	
	public String getOriginalFileName() {
		return originalFileName;
	}
		
	public void setOriginalFileName(String value) {
		this.originalFileName = value;
	}		
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int value) {
		this.status = value;
	}

	public String getTrackNumber() {
		return trackNumber;
	}
	
	public void setTrackNumber(String value) {
		this.trackNumber = value;
	}		
	
	public String getAuthor() {
		return author;
	}
	
	public void setAuthor(String value) {
		this.author = value;
	}	
	
	public int getDuration() {
		return duration;
	}
	
	public void setDuration(int value) {
		this.duration = value;
	}		
	
	public int getBitRate() {
		return bitRate;
	}
	
	public void setBitRate(int value) {
		this.bitRate = value;
	}	
	
	public int getFrequency() {
		return frequency;
	}
	
	public void setFrequency(int value) {
		this.frequency = value;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String value) {
		this.comment = value;
	}	
	
	public String getComposer() {
		return composer;
	}
	
	public void setComposer(String value) {
		this.composer = value;
	}	
	
	public String getGenre() {
		return genre;
	}
	
	public void setGenre(String value) {
		this.genre = value;
	}
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int value) {
		this.size = value;
	}	
	
	public String getMixout() {
		return mixout;
	}
	
	public void setMixout(String value) {
		this.mixout = value;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String value) {
		this.version = value;
	}
	
	// bpm and tempo are held as text, so nothing here parses them. A caller that needs a number
	// must parse the value itself and handle bad input.
	public String getBPM() {
		return bpm;
	}
	
	public void setBPM(String value) {
		this.bpm = value;
	}
	
	public String getTempo() {
		return tempo;
	}
	
	public void setTempo(String value) {
		this.tempo = value;
	}
	
	public String getKeywords() {
		return keywords;
	}
	
	public void setKeywords(String value) {
		this.keywords = value;
	}
	
	public String getInstrumentation() {
		return instrumentation;
	}
	
	public void setInstrumentation(String value) {
		this.instrumentation = value;
	}	
	
	public String getPublisher() {
		return publisher;
	}
	
	public void setPublisher(String value) {
		this.publisher = value;
	}
	
	public String getS3KeyDownload() {
		return s3KeyDownload;
	}
	
	public void setS3KeyDownload(String value) {
		this.s3KeyDownload = value;
	}	
	
	public int getCollectionID() {
		return collectionID;
	}
	
	public void setCollectionID(int value) {
		this.collectionID = value;
	}	
	
	public String getFileExtension() {
		return fileExtension;
	}
	
	public void setFileExtension(String value) {
		this.fileExtension = value;
	}	
	
	// Returns the raw double with no rounding or range check, so any value set earlier, negative
	// or above 100, comes back as is.
	public double getSubPublisherPercentageShare() {
		return subPublisherPercentageShare;
	}
	
	public void setSubPublisherPercentageShare(double value) {
		this.subPublisherPercentageShare = value;
	}		
	
	public boolean getRegistrationInclude() {
		return registrationInclude;
	}
	
	public void setRegistrationInclude(boolean value) {
		this.registrationInclude = value;
	}		
	
	public String getRegistrationCatNo() {
		return registrationCatNo;
	}
	
	public void setRegistrationCatNo(String value) {
		this.registrationCatNo = value;
	}	
	
	public String getISRC() {
		return isrc;
	}
	
	public void setISRC(String value) {
		this.isrc = value;
	}	
	
	public boolean getLocalWork() {
		return localWork;
	}
	
	public void setLocalWork(boolean value) {
		this.localWork = value;
	}	
	
	public boolean getIsMain() {
		return isMain;
	}
	
	public void setIsMain(boolean value) {
		this.isMain = value;
	}	
	
	public String getMainTrackNumber() {
		return mainTrackNumber;
	}
	
	public void setMainTrackNumber(String value) {
		this.mainTrackNumber = value;
	}
	
	public String getLyrics() {
		return lyrics;
	}

	public void setLyrics(String value) {
		lyrics = value;
	}	

	public String getTrackCode() {
		return this.trackCode;
	}	
	
	public void setTrackCode(String value) {
		this.trackCode = value;
	}	

	public String getCategoryCodes() {
		return this.categoryCodes;
	}		
	
	public void setCategoryCodes(String value) {
		this.categoryCodes = value;
	}	

	public String getArtist() {
		return artist;
	}
	
	public void setArtist(String value) {
		this.artist = value;
	}		
	
	// Returns the wrapper object itself, not a copy, so edits made through it change this content.
	public ComposerList getComposers() {
		return composers;
	}
	
	public void setComposers(ComposerList value) {
		this.composers = value;
	}	
	
	public ArrangerList getArrangers() {
		return arrangers;
	}
	
	public void setArrangers(ArrangerList value) {
		this.arrangers = value;
	}
	
	public WriterList getWriters() {
		return writers;
	}
	
	public void setWriters(WriterList value) {
		this.writers = value;
	}	
	
	public PublisherList getPublishers() {
		return publishers;
	}
	
	public void setPublishers(PublisherList value) {
		this.publishers = value;
	}

	public ArtistList getArtists() {
		return artists;
	}
	
	public void setArtists(ArtistList value) {
		this.artists = value;
	}	
	
	// Returns the stored wrapper reference. It is null unless a categoryattributes element was
	// read or a setter supplied one.
	public CategoryAttributeList getCategoryAttributes() {
		return this.categoryAttributes;		
	}
	
	public void setCategoryAttributes(CategoryAttributeList value) {
		this.categoryAttributes = value;
	}		
	
	public AttributeList getAttributes() {
		return this.attributes;		
	}
		
	public void setAttributes(AttributeList value) {
		this.attributes = value;
	}

	public String getMood() {
		return this.mood;
	}
	
	public void setMood(String value) {
		this.mood = value;
	}

	public String getMusicFor() {
		return this.musicfor;		
	}	
	
	public void setMusicFor(String value) {
		this.musicfor = value;
	}	
	
	public String getTrackkey() {
		return trackkey;
	}

	public void setTrackkey(String trackkey) {
		this.trackkey = trackkey;
	}

	public Collection.LanguageItemList getLanguageItems() {
		return languageItems;
	}

	public void setLanguageItems(Collection.LanguageItemList languageItems) {
		this.languageItems = languageItems;
	}

	// Wraps repeated composer elements in a single composers element, with one list field as its
	// only property.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "composer")
	public static class ComposerList {
		
		/**
		 * If the composers element is present but has no composer children, this list may be left
		 * null, so callers should handle both null and an empty list.
		 */
		@XmlElement(name = "composer")			
		protected List<Composer> composer;

		// Getter
		public List<Composer> getComposer() {
			// Returns the live list, so adding to it adds composer elements to the next marshalled
			// output.
			return this.composer;
		}	
		// Setter
		public void setComposer(List<Composer> value) {
			this.composer = value;
		}
	}
	
	// Same wrapper shape as ComposerList: an arrangers element holding repeated arranger elements.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "arranger")
	public static class ArrangerList {
		
		@XmlElement(name = "arranger")			
		protected List<Arranger> arranger;
		
		// Getter
		public List<Arranger> getArranger() {
			return this.arranger;
		}
		// Setter
		public void setArranger(List<Arranger> value) {
			this.arranger = value;
		}
	}
	
	// A writers element holding repeated writer elements, mapped the same way as the other
	// wrappers.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "writer")
	public static class WriterList {
		
		@XmlElement(name = "writer")			
		protected List<Writer> writer;
		
		public List<Writer> getWriter() {
			return this.writer;
		}
		
		public void setWriter(List<Writer> value) {
			this.writer = value;
		}	
	}	
	
	// A publishers element holding repeated publisher elements. This is separate from the single
	// publisher string attribute on Content.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "publisher")
	public static class PublisherList {
		
		@XmlElement(name = "publisher")			
		protected List<Publisher> publisher;
		
		// Getter
		public List<Publisher> getPublisher() {
			return this.publisher;
		}
		
		// Setter
		public void setPublisher(List<Publisher> value) {
			this.publisher = value;
		}
	}	
		
	// An artists element holding repeated artist elements. This sits alongside the single artist
	// string attribute on Content.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "artist")	
	public static class ArtistList {
		
		@XmlElement(name = "artist")			
		protected List<Artist> artist;
		
		// Getter
		public List<Artist> getArtist() {
			return this.artist;
		}
		
		// Setter
		public void setArtist(List<Artist> value) {
			this.artist = value;
		}			
	}	
		
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "categoryattribute")
	public static class CategoryAttributeList {
		
		/**
		 * The XML name is the lower-case categoryattribute, while the Java accessors are spelled
		 * getCategoryAttribute and setCategoryAttribute.
		 */
		@XmlElement(name = "categoryattribute")	
		protected List<IngestionCategoryAttribute> categoryattribute;
		
		// Getter
		public List<IngestionCategoryAttribute> getCategoryAttribute() {
			return this.categoryattribute;		
		}
		
		// Setter
		public void setCategoryAttribute(List<IngestionCategoryAttribute> value) {
			this.categoryattribute = value;			
		}
	}	
	
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = "attribute")
	public static class AttributeList {
		
		/**
		 * Each attribute child element becomes one IngestionAttribute carrying accountid,
		 * attributetypeid and value as XML attributes.
		 */
		@XmlElement(name = "attribute")	
		protected List<IngestionAttribute> attribute;
		
		// Getter
		public List<IngestionAttribute> getAttribute() {
			return this.attribute;		
		}
		
		// Setter
		public void setAttribute(List<IngestionAttribute> value) {
			this.attribute = value;			
		}
	}	
}
