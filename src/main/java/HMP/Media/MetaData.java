/*
 * Keeps the rows of a tab-separated ingestion flat file in memory and exposes each one by its
 * position, turning groups of header columns into service objects such as composers, writers,
 * publishers, artists, attributes, codes and categories. Rows are added with addToMetaData, and
 * the simple getters cast the stored row and forward to it. setCustomHeaderMetaData must run on
 * the header line before any grouped getter, because those read the column positions it stores in
 * customHeaderMetaData and would otherwise dereference a null map. The metadata format chosen at
 * construction decides which header prefixes are recognised, how many leading fixed columns are
 * skipped, and which validation rules the publisher methods apply.
 */
package HMP.Media;

import HMP.IngestionManager.FlatFileRows.HMP3FlatFileRow;
import HMP.IngestionManager.FlatFileRows.IngestionFlatFileRow;
import HMP.IngestionManager.FlatFileRows.MetadataFormat;
import HMP.IngestionManager.HMServiceClasses.Arranger;
import HMP.IngestionManager.HMServiceClasses.Artist;
import HMP.IngestionManager.HMServiceClasses.Collection;
import HMP.IngestionManager.HMServiceClasses.Composer;
import HMP.IngestionManager.HMServiceClasses.IngestionAttribute;
import HMP.IngestionManager.HMServiceClasses.IngestionAttributeType;
import HMP.IngestionManager.HMServiceClasses.IngestionCategoryAttribute;
import HMP.IngestionManager.HMServiceClasses.Publisher;
import HMP.IngestionManager.HMServiceClasses.ResponseAttributeTypes;
import HMP.IngestionManager.HMServiceClasses.Writer;
import HMP.IngestionManager.HMServiceUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class MetaData
{
	/**
	 * Compiled lazily by getInvalidXmlCharacterPattern on first use and reused afterwards.
	 */
	private Pattern m_pattern;
	/**
	 * Raw list whose elements are cast to IngestionFlatFileRow, and sometimes HMP3FlatFileRow, on
	 * every read, so an element of another type fails only when it is read back; a row's index is
	 * its position in insertion order.
	 */
	ArrayList metaDataList = new ArrayList();

	/**
	 * Maps a normalised ATTRIBUTE header to its resolved attribute type; getAttribute looks
	 * headers up here, so only headers resolved in setCustomHeaderMetaData ever reach it.
	 */
	public HashMap<String, IngestionAttributeType> hashMapAttributeType;
	/**
	 * Same as hashMapAttributeType but for CODE headers, which are matched against attribute types
	 * of group 1 instead of group 0.
	 */
	public HashMap<String, IngestionAttributeType> hashMapCodeAttributeType;
	/**
	 * Group key such as COM, ARR, WRT, PUB, ART, SUB, REG, CAT, ATT or CODE, mapped to normalised
	 * header text and then to its column index. Each inner map is a LinkedHashMap, so iteration
	 * follows the column order of the header line.
	 */
	public HashMap<String, HashMap<String, Integer>> customHeaderMetaData;
	private MetadataFormat metaDataFormat;
	/**
	 * Attribute types searched when HMP3 ATTRIBUTE and CODE headers are resolved in
	 * setCustomHeaderMetaData.
	 */
	private ResponseAttributeTypes ingestionAttributeTypes;

	
	/**
	 * Only stores its arguments; the header maps stay null until setCustomHeaderMetaData runs.
	 */
	public MetaData(MetadataFormat metadataFormat, ResponseAttributeTypes attributeTypes)
	{
		metaDataFormat = metadataFormat;
		ingestionAttributeTypes = attributeTypes;
	}
	
	public void addToMetaData(IngestionFlatFileRow ingestionFlatFileRow)
	{
		metaDataList.add(ingestionFlatFileRow);
	}

	public int size()
	{
		return metaDataList.size();
	}

	public String getLibrary(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getLibrary();
	}

	public String getCatNo(int index)
	{
		// The empty-string result covers only an empty list; with a non-empty list, an index out
		// of range still throws IndexOutOfBoundsException.
		if (metaDataList.size() > 0)
		{
			IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
			return ingestionFlatFileRow.getCatNo();
		}
		else
		{
			return "";
		}
	}

	public String getCDUniqueCode(int index)
	{
		// Same guard as getCatNo: empty string only when no rows exist at all.
		if (metaDataList.size() > 0)
		{
			IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
			return ingestionFlatFileRow.getCDUniqueCode();
		}
		else
		{
			return "";
		}
	}

	public String getCDTitle(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDTitle();
	}

	public String getCDDisplayTitle(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDDisplayTitle();
	}

	public String getTrackTitle(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTrackTitle();
	}

	public String getTrackDisplayTitle(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTrackDisplayTitle();
	}

	public String getTrackAlternateTitle(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTrackAlternateTitle();
	}

	public String getTrackNumber(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTrackNumber();
	}
	
	public String getTrackNumberFormatted(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTrackNumberFormatted();
	}

	public String getMixout(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getMixout();
	}

	public String getVersion(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getVersion();
	}

	public int getDuration(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getDuration();
	}

	/**
	 * Reads the duration from the audio file itself rather than the row: frame count divided by
	 * frame rate, truncated to whole seconds. For example, 441000 frames at 44100 frames per
	 * second gives 10.0, so 10, and 66150 frames gives 1.5, so 1.
	 */
	public int getDuration(File file) throws UnsupportedAudioFileException, IOException
	{
		AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(file);
		AudioFormat format = audioInputStream.getFormat();
		long frames = audioInputStream.getFrameLength();
		// Adding 0.0 makes the division floating point, so fractional frame rates are not
		// truncated before the division.
		double durationInSeconds = (frames + 0.0) / format.getFrameRate();
		audioInputStream.close();
		return (int) durationInSeconds;
	}

	public int getBitRate(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getBitRate();
	}

	public int getFrequency(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getFrequency();
	}

	public String getGenre(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getGenre();
	}

	public String getBPM(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getBPM();
	}

	public String getTempo(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTempo();
	}

	public String getKeywords(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getKeywords();
	}

	public String getISRC(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		String output = "";

		// Any exception from the column lookup or the row read, including a header map not yet
		// built, is swallowed, so callers get an empty string instead of an error.
		try {
			output = ingestionFlatFileRow.getISRC(customHeaderMetaData.get("").get(""));
		}
		catch (Exception exception)
		{
		}
		return output;
	}

	public String getInstrumentation(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getInstrumentation();
	}

	public String getTrackDescription(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getTrackDescription();
	}

	public Collection.LanguageItemList getMultiLanTrackDescription(int index)
	{
		// Casts to HMP3FlatFileRow, so rows of any other row type throw ClassCastException here;
		// call this only for HMP3 data.
		HMP3FlatFileRow ingestionFlatFileRow = (HMP3FlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getMultiLanTrackDescription();
	}

	public String getComposer(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getComposer();
	}

	public String getCDDescription(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDDescription();
	}

	public Collection.LanguageItemList getMultiLanCDDescription(int index)
	{
		// Same HMP3-only cast as getMultiLanTrackDescription.
		HMP3FlatFileRow ingestionFlatFileRow = (HMP3FlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getMultiLanCDDescription();
	}

	public String getCDKeywords(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDKeywords();
	}

	public String getCDTags(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDTags();
	}

	public String getCDStyles(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDStyles();
	}

	public String getCDReleaseDate(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDReleaseDate();
	}

	public String getCDArtworkFilename(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getCDArtworkFilename();
	}

	public String getPublisher(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getPublisher();
	}

	public boolean getIsMain(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getIsMain();
	}

	public String getMainTrackNumber(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getMainTrackNumber();
	}

	public String getMainTrackNumberFormatted(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getMainTrackNumberFormatted();
	}

	public String getLyrics(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getLyrics();
	}
	
	public String getUniqueCode(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getUniqueCode();
	}
	
	public String getFacets(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getFacets();
	}
	
	public String getArtist(int index)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		return ingestionFlatFileRow.getArtist();
	}

	/**
	 * Builds one Composer per COM column that holds enough data, in header order. The stored key
	 * is the normalised header and the value is the column the row reads from.
	 */
	public List<Composer> getComposers(int index, int accountid)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		List<Composer> composers = new ArrayList<Composer>();
		for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("COM").entrySet())
        {
			int columnIndex = entry.getValue();
			String columnName = entry.getKey();
			// The flag comes from the third colon-separated part of the stored header; the part
			// always exists because setCustomHeaderMetaData keeps only three-part COM headers.
			boolean isLastNameFirst = columnName.split(":")[2].startsWith("") ? true : false;
            // The row's composer is read twice for each column, once to validate it and once to
            // build the result.
            if (hasComposer(ingestionFlatFileRow.getComposer(columnIndex, isLastNameFirst)))
            {
            	composers.add(getComposer(ingestionFlatFileRow.getComposer(columnIndex, isLastNameFirst), accountid));
            }
        }
		return composers;
	}

	/**
	 * Copies the row's composer into the service object; the IPI becomes the code and the society
	 * becomes the collecting society name.
	 */
	private Composer getComposer(IngestionFlatFileRow.Composser composer, int accountid)
	{
		Composer comp = new Composer();
		comp.setCode(composer.getIPI());
		comp.setCollectingSocietyName(composer.getSociety());
		comp.setName(composer.getFirstName());
		comp.setLastName(composer.getLastName());
		comp.setPercentageShare(composer.getPercentageShare());
		return comp;
	}

	/**
	 * A composer counts only if it has a first or last name, a share strictly above zero and a
	 * society. For example, a named composer with share 0 is dropped.
	 */
	private boolean hasComposer(IngestionFlatFileRow.Composser composer)
	{
		if (composer != null && (composer.getFirstName().length() != 0 || composer.getLastName().length() != 0) && composer.getPercentageShare() > 0 && composer.getSociety().length() != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Mirrors getComposers for the ARR group, which setCustomHeaderMetaData fills only for formats
	 * other than HMP3.
	 */
	public List<Arranger> getArrangers(int index, int accountid)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		List<Arranger> arrangers = new ArrayList<Arranger>();
		for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("ARR").entrySet())
        {
			int columnIndex = entry.getValue();
			String columnName = entry.getKey();
			// The third header part exists because only three-part ARR headers are stored.
			boolean isLastNameFirst = columnName.split(":")[2].startsWith("") ? true : false;
			if (hasArranger(ingestionFlatFileRow.getArranger(columnIndex, isLastNameFirst)))
            {
				arrangers.add(getArranger(ingestionFlatFileRow.getArranger(columnIndex, isLastNameFirst), accountid));
            }
        }
		return arrangers;
	}

	private Arranger getArranger(IngestionFlatFileRow.Arranger arranger, int accountid)
	{
		Arranger arr = new Arranger();
		arr.setFirstName(arranger.getFirstName());
		arr.setLastName(arranger.getLastName());
		arr.setCode(arranger.getIPI());
		arr.setCollectingSocietyName(arranger.getSociety());
		arr.setPercentageShare(arranger.getPercentageShare());
		return arr;
	}

	/**
	 * Same acceptance rule as hasComposer: a name part, share above zero and a society.
	 */
	private boolean hasArranger(IngestionFlatFileRow.Arranger arranger)
	{
		if (arranger != null && (arranger.getFirstName().length() != 0 || arranger.getLastName().length() != 0) && arranger.getPercentageShare() > 0 && arranger.getSociety().length() != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Each WRT column is handled on its own, so an exception is logged at SEVERE and only that
	 * writer is skipped while the rest are still collected.
	 */
	public List<Writer> getWriters(int index, int accountid)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		List<Writer> writers = new ArrayList<Writer>();
		for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("WRT").entrySet())
        {
			int columnIndex = entry.getValue();
			try
			{
				if (hasWriter(ingestionFlatFileRow.getWriter(columnIndex)))
	            {
	            	writers.add(getWriter(ingestionFlatFileRow.getWriter(columnIndex), accountid));
	            }
			}
			catch (Exception ex)
			{
				Logger.getLogger(MetaData.class.getName()).log(Level.SEVERE, null, ex);
			}
        }
		return writers;
	}

	/**
	 * Copies names, capacity, IPI, society, the four shares and territory; the writer's original
	 * publisher becomes the publisher name.
	 */
	private Writer getWriter(IngestionFlatFileRow.Writer writer, int accountid)
	{
		Writer wrt = new Writer();
		wrt.setFirstName(writer.getFirstName());
		wrt.setMiddleName(writer.getMiddleName());
		wrt.setLastName(writer.getLastName());
		wrt.setCapacity(writer.getCapacity());
		wrt.setPublisherName(writer.getOriginalPublisher());
		wrt.setCode(writer.getIPI());
		wrt.setCollectingSocietyName(writer.getSociety());
		wrt.setOwnerPerformanceShare(writer.getOwnerPerformanceShare());
		wrt.setOwnerMechanicalShare(writer.getOwnerMechanicalShare());
		wrt.setCollectionPerformanceShare(writer.getCollectionPerformanceShare());
		wrt.setCollectionMechanicalShare(writer.getCollectionMechanicalShare());
		wrt.setTerritory(writer.getTerritory());
		return wrt;
	}

	/**
	 * Needs last name, capacity and society, plus either both owner shares or both collection
	 * shares at zero or above, so zero shares pass here unlike for composers. For example, owner
	 * performance 50 and owner mechanical -1 fail the owner pair, but collection shares 0 and 0
	 * still accept the writer.
	 */
	private boolean hasWriter(IngestionFlatFileRow.Writer writer)
	{
		if (writer != null && writer.getLastName().length() != 0 && writer.getCapacity().length() != 0 && writer.getSociety().length() != 0
				&& ((writer.getOwnerPerformanceShare() >= 0 && writer.getOwnerMechanicalShare() >= 0)
				|| (writer.getCollectionPerformanceShare() >= 0 && writer.getCollectionMechanicalShare() >= 0)))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Like getWriters, a failing PUB column is logged and skipped without stopping the loop.
	 */
	public List<Publisher> getPublishers(int index, int accountid)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		List<Publisher> publishers = new ArrayList<Publisher>();
		for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("PUB").entrySet())
        {
			int columnIndex = entry.getValue();
			try 
			{
				if (hasPublisher(ingestionFlatFileRow.getPublisher(columnIndex)))
	            {
	            	publishers.add(getPublisher(ingestionFlatFileRow.getPublisher(columnIndex), accountid));
	            }
			}
			catch (Exception ex)
			{
				Logger.getLogger(MetaData.class.getName()).log(Level.SEVERE, null, ex);
			}
        }
		return publishers;
	}

	/**
	 * Name, IPI, society and owner performance share are always set; the remaining fields are
	 * filled only for HMP3.
	 */
	private Publisher getPublisher(IngestionFlatFileRow.Publisher publisher, int accountid)
	{
		Publisher pub = new Publisher();
		pub.setName(publisher.getName());
		pub.setCode(publisher.getIPI());
		pub.setCollectingSocietyName(publisher.getSociety());
		pub.setOwnerPerformanceShare(publisher.getOwnerPerformanceShare());
		if (metaDataFormat == MetadataFormat.HMP3)
		{
			pub.setCapacity(publisher.getCapacity());
			pub.setOwnerMechanicalShare(publisher.getOwnerMechanicalShare());
			// The collection performance share is stored through setCollectionPercentageShare.
			pub.setCollectionPercentageShare(publisher.getCollectionPerformanceShare());
			pub.setCollectionMechanicalShare(publisher.getCollectionMechanicalShare());
			pub.setTerritory(publisher.getTerritory());
			// The original publisher is recorded only when it differs from the name, ignoring
			// case; "ABC Music" against "abc music" leaves it unset.
			if (!publisher.getName().equalsIgnoreCase(publisher.getOriginalPublisher()))
			{
				pub.setOriginalPublisherName(publisher.getOriginalPublisher());
			}
		}
		return pub;
	}

	/**
	 * HMP3 uses the writer-style rule (name, capacity, society and one complete non-negative share
	 * pair); other formats need a name, an owner performance share strictly above zero, and a
	 * society.
	 */
	private boolean hasPublisher(IngestionFlatFileRow.Publisher publisher)
	{
		if (publisher != null)
		{
			if (metaDataFormat == MetadataFormat.HMP3)
			{
				if (publisher.getName().length() != 0 && publisher.getCapacity().length() != 0 && publisher.getSociety().length() != 0
						&& ((publisher.getOwnerPerformanceShare() >= 0 && publisher.getOwnerMechanicalShare() >= 0)
						|| (publisher.getCollectionPerformanceShare() >= 0 && publisher.getCollectionMechanicalShare() >= 0)))
				{
					return true;
				}
			}
			else
			{
				if (publisher.getName().length() != 0 && publisher.getOwnerPerformanceShare() > 0 && publisher.getSociety().length() != 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Collects artists from ART columns, which only HMP3 headers produce; failures are logged per
	 * column.
	 */
	public List<Artist> getArtists(int index, int accountid)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		List<Artist> artists = new ArrayList<Artist>();
		for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("ART").entrySet())
		{
			int columnIndex = entry.getValue();
			try {
				if (hasArtist(ingestionFlatFileRow.getArtist(columnIndex))) {
					artists.add(getArtist(ingestionFlatFileRow.getArtist(columnIndex), accountid));
				}
			}
			catch (Exception ex)
			{
				Logger.getLogger(MetaData.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return artists;
	}

	private Artist getArtist(IngestionFlatFileRow.Artist artist, int accountid)
	{
		Artist art = new Artist();
		art.setFirstName(artist.getFirstName());
		art.setMiddleName(artist.getMiddleName());
		art.setLastName(artist.getLastName());
		art.setCode(artist.getIPI());
		art.setCollectingSocietyName(artist.getSociety());
		return art;
	}

	/**
	 * Needs a last name and a society; no share is checked for artists.
	 */
	private boolean hasArtist(IngestionFlatFileRow.Artist artist)
	{
		if (artist != null && artist.getLastName().length() != 0 && artist.getSociety().length() != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * The header text is passed to the row and reused as the key into hashMapAttributeType. Only
	 * resolved headers were placed in the ATT group, so that lookup finds a type.
	 */
	public List<IngestionAttribute> getAttributes(int index, int accountid)
	{
		IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
		List<IngestionAttribute> attributes=new ArrayList<IngestionAttribute>();
		for(Map.Entry<String, Integer> entry : customHeaderMetaData.get("ATT").entrySet())
		{
			int columnIndex = entry.getValue();
			IngestionFlatFileRow.Attribute attribute=ingestionFlatFileRow.getAttribute(columnIndex,entry.getKey());
			if(hasAttribute(attribute))
			{
				attributes.add(getAttribute(attribute, entry.getKey(), accountid));
			}			
		}
		return attributes;
	}
	/**
	 * Builds an attribute carrying the account, the resolved type ID for this header and the cell
	 * value.
	 */
	private IngestionAttribute getAttribute(IngestionFlatFileRow.Attribute attribute, String HeaderName, int accountid)
	{
		IngestionAttribute attr=new IngestionAttribute();
		attr.setAccountID(accountid);
		attr.setAttributeTypeID(hashMapAttributeType.get(HeaderName).getID());
		attr.setValue(attribute.getValue());
		return attr;
	}

	 /**
	  * Only non-empty values produce an attribute; empty cells are skipped.
	  */
	 private boolean hasAttribute(IngestionFlatFileRow.Attribute attribute)
	    {
	        return ((attribute.getValue().length() > 0));
	    }
	 
	 /**
	  * CODE columns are recorded only for HMP3 headers, so for other formats this returns an empty
	  * list.
	  */
	 public  List<IngestionAttribute> getCodes(int index, int accountid) 
	 {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        List<IngestionAttribute> codes = new ArrayList<IngestionAttribute>();
	        for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("CODE").entrySet())
	        {
	        	int columnIndex = entry.getValue();
	        	IngestionFlatFileRow.Code code=ingestionFlatFileRow.getCode(columnIndex,entry.getKey());
	        	if(hasCode(code))
	        	{	                
	        		codes.add(getCode(code, entry.getKey(), accountid));
	        	}	               
	        }
	        return codes;
	    }
	    /**
	     * Same as getAttribute, but the type comes from hashMapCodeAttributeType.
	     */
	    private IngestionAttribute getCode(IngestionFlatFileRow.Code code, String HeaderName, int accountid)
	    {
	        IngestionAttribute codeAttr=new IngestionAttribute();
	        codeAttr.setAccountID(accountid);
	        codeAttr.setAttributeTypeID(hashMapCodeAttributeType.get(HeaderName).getID());
	        codeAttr.setValue(code.getValue());
	        return codeAttr;
	    }
	    private boolean hasCode(IngestionFlatFileRow.Code code)
	    {
	       return ((code.getValue().length() > 0));
	    }
	    
	    /**
	     * Looks up the share column by its exact normalised header text, which differs by format;
	     * returns 0.0 when the SUB group is empty or lacks that header.
	     */
	    public Double getSubPublisherPercentage(int index) 
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        if (customHeaderMetaData.get("SUB").size() > 0)
	        {
	        	if (metaDataFormat == MetadataFormat.HMP3)
	        	{
		        	if (customHeaderMetaData.get("SUB").get("SUBPUBLISHER: Performance Share %") != null)
		    		{
		        		return ingestionFlatFileRow.getSubPublisherPercentage(customHeaderMetaData.get("SUB").get("SUBPUBLISHER: Performance Share %"));
		    		}
	        	}
	        	else
	        	{
		        	if (customHeaderMetaData.get("SUB").get("SUB:P % Share") != null)
		    		{
		        		return ingestionFlatFileRow.getSubPublisherPercentage(customHeaderMetaData.get("SUB").get("SUB:P % Share"));
		    		}
	        	}
	        }
	        return 0.0;
	    }

	    /**
	     * Same pattern as getSubPublisherPercentage for the REG group; returns an empty string
	     * when the header is absent.
	     */
	    public String getRegistrationInclude(int index) 
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        if (customHeaderMetaData.get("REG").size() > 0)
	        {
	        	if (metaDataFormat == MetadataFormat.HMP3)
	        	{
		        	if (customHeaderMetaData.get("REG").get("REGISTRATION: Include") != null)
		    		{
		        		return ingestionFlatFileRow.getRegistrationInclude(customHeaderMetaData.get("REG").get("REGISTRATION: Include"));
		    		}
	        	}
	        	else
	        	{
		        	if (customHeaderMetaData.get("REG").get("REG:I Registration Include") != null)
		    		{
		        		return ingestionFlatFileRow.getRegistrationInclude(customHeaderMetaData.get("REG").get("REG:I Registration Include"));
		    		}
	        	}
	        }
	        return "";
	    }

	    /**
	     * Same REG lookup with the album or catalogue number header for each format; empty string
	     * when absent.
	     */
	    public String getRegistrationCatNo(int index) 
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        if (customHeaderMetaData.get("REG").size() > 0)
	        {
	        	if (metaDataFormat == MetadataFormat.HMP3)
	        	{
		        	if (customHeaderMetaData.get("REG").get("REGISTRATION: Album Code") != null)
		    		{
		        		return ingestionFlatFileRow.getRegistrationCatNo(customHeaderMetaData.get("REG").get("REGISTRATION: Album Code"));
		    		}
	        	}
	        	else
	        	{
		        	if (customHeaderMetaData.get("REG").get("REG:C Registration Cat No.") != null)
		    		{
		        		return ingestionFlatFileRow.getRegistrationCatNo(customHeaderMetaData.get("REG").get("REG:C Registration Cat No."));
		    		}
	        	}
	        }
	        return "";
	    }

	    /**
	     * Same REG lookup for the local work header; empty string when absent.
	     */
	    public String getLocalWork(int index) 
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        if (customHeaderMetaData.get("REG").size() > 0)
	        {
	        	if (metaDataFormat == MetadataFormat.HMP3)
	        	{
		        	if (customHeaderMetaData.get("REG").get("REGISTRATION: Local Work") != null)
		    		{
		        		return ingestionFlatFileRow.getLocalWork(customHeaderMetaData.get("REG").get("REGISTRATION: Local Work"));
		    		}
	        	}
	        	else
	        	{
		        	if (customHeaderMetaData.get("REG").get("REG:L Local Work") != null)
		    		{
		        		return ingestionFlatFileRow.getLocalWork(customHeaderMetaData.get("REG").get("REG:L Local Work"));
		    		}
	        	}
	        }
	        return "";
	    }
	    /**
	     * Unlike the other grouped getters, this has no filter: every CAT column yields a
	     * category, even when its cell is empty.
	     */
	    public List<IngestionCategoryAttribute> getCategories(int index, int accountid)
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        List<IngestionCategoryAttribute> categories = new ArrayList<IngestionCategoryAttribute>();
	        for (Map.Entry<String, Integer> entry : customHeaderMetaData.get("CAT").entrySet())
	        {
	        	int columnIndex = entry.getValue();
	        	String headerName = entry.getKey();
	            categories.add(getCategoryAttribute(ingestionFlatFileRow.getCategory(columnIndex,headerName), accountid));
	        }
	        return categories;
	    }

	    private IngestionCategoryAttribute getCategoryAttribute(IngestionFlatFileRow.CategoryData category, int accountId)
	    {
	        IngestionCategoryAttribute categoryAttribute = new IngestionCategoryAttribute();
	        categoryAttribute.setAccountID(accountId);
	        categoryAttribute.setName(category.getName());
	        categoryAttribute.setValue(category.getValue());
	        return categoryAttribute;
	    }

		private Matcher getInvalidXmlCharacterMatcher(String input)
		{
			return this.getInvalidXmlCharacterPattern().matcher(input);
		}

		/**
		 * Compiled only on first call and cached in m_pattern, so the flags and pattern are fixed
		 * after that.
		 */
		private Pattern getInvalidXmlCharacterPattern()
		{
	        if (m_pattern == null)
	        {
	            m_pattern = Pattern.compile(
	                "",
	                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
	        }
	        return m_pattern;
		}


	    public String getfilePathOrName(int index)
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        return ingestionFlatFileRow.getFilePathOrName();
	    }
	    
	    
	    public String getMood(int index)
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        return ingestionFlatFileRow.getMood();
	    }
	    
	    public String getMusicFor(int index)
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        return ingestionFlatFileRow.getMusicFor();
	    }
	    
	    public String getTrackKey(int index)
	    {
	        IngestionFlatFileRow ingestionFlatFileRow = (IngestionFlatFileRow) metaDataList.get(index);
	        return ingestionFlatFileRow.getTrackKey();
	    }
	    
	    /**
	     * Creates an empty outer map if none exists, but adds no group keys, so grouped getters
	     * that call get on a group still fail until setCustomHeaderMetaData runs.
	     */
	    public HashMap<String, HashMap<String, Integer>> getHeaderMetaData()
	    {
	    	if (customHeaderMetaData == null)
	    	{
	    		customHeaderMetaData = new HashMap<>();
	    	}
	    	return customHeaderMetaData;
	    	
	    }
	    /**
	     * Rebuilds all three maps from scratch, so a second call discards the earlier column
	     * positions and resolved types. Header cells are assigned to groups by prefix, and the
	     * first matching branch wins.
	     */
	    public void setCustomHeaderMetaData(String lineHeader)
	    {
	    	customHeaderMetaData = new HashMap<>();
	    	hashMapAttributeType = new HashMap<>();
	    	hashMapCodeAttributeType = new HashMap<>();
	 
	    	// The -1 limit keeps trailing empty cells, so indices line up with data columns; for
	    	// example "A\tB\t\t" yields four cells, not two.
	    	String[] rows = lineHeader.split("\t", -1);
		   
		    HashMap<String, Integer> composers = new LinkedHashMap<>();
		    HashMap<String, Integer> arrangers = new LinkedHashMap<>();
		    HashMap<String, Integer> writers = new LinkedHashMap<>();
		    HashMap<String, Integer> artists = new LinkedHashMap<>();
		    HashMap<String, Integer> publishers = new LinkedHashMap<>();
		    HashMap<String, Integer> subs = new LinkedHashMap<>();
		    HashMap<String, Integer> registrations = new LinkedHashMap<>();
		    HashMap<String, Integer> isrcs = new LinkedHashMap<>();
		    HashMap<String, Integer> categories = new LinkedHashMap<>();
		    HashMap<String, Integer> attributes = new LinkedHashMap<>();
		    HashMap<String, Integer> codes = new LinkedHashMap<>();
		    int comIdentity = -1;		    
		    int arrIdentity = -1;		    
		    int wrtIdentity = -1;		    
		    int pubIdentity = -1;		    
		    int artIdentity = -1;
		    
		    // Leading fixed columns are skipped: for HMP3 the count comes from an HMP3FlatFileRow
		    // built on this header, and for other formats it is 20. Scanning starts at that index.
		    int constantCount = 0;
		    if (metaDataFormat == MetadataFormat.HMP3)
		    {
		    	constantCount = new HMP3FlatFileRow("", lineHeader).getFieldCount();
		    }
		    else
		    {
		    	constantCount = 20;
		    }
		    for (int i = constantCount; i < rows.length; i++)
		    {
		    	String row = rows[i];
		    	// Trims each colon-separated part and joins them again, so "ARR : 1 : Name" is
		    	// stored as "ARR:1:Name", the form the grouped getters later split.
		    	if (row.indexOf(':') >= 0)
		    	{
		    		row = String.join(":", Arrays.stream(row.split(":")).map(x -> x.trim()).toArray(String[]::new));
		    	}

		    	if (row.toUpperCase().startsWith("") && (metaDataFormat != MetadataFormat.HMP3))
				{
		    		// split drops trailing empty parts, so "ARR:1:" gives two parts and is ignored
		    		// by the length check.
		    		String[] arrayRow = row.split(":");
		    		// Consecutive columns sharing an entity number collapse to the first one,
		    		// since only a change of number adds a column. The comparison is with the
		    		// previous number only, so a number that comes back later is added again under
		    		// its new header. A non-numeric middle part throws NumberFormatException out
		    		// of this method.
		    		if(arrayRow.length == 3 && comIdentity != Integer.parseInt(arrayRow[1]))
		    		{
						composers.put(row, i);
						comIdentity = Integer.parseInt(arrayRow[1]);
					}
				}

				else if (row.toUpperCase().startsWith("ARR:") && (metaDataFormat != MetadataFormat.HMP3))

				{
					String[] arrayRow = row.split(":");
					if(arrayRow.length == 3 && arrIdentity != Integer.parseInt(arrayRow[1])) //ARR:1:Name
					{
						arrangers.put(row, i);
						arrIdentity = Integer.parseInt(arrayRow[1]);
					}
				}

				else if (row.toUpperCase().startsWith("WRITER:") && (metaDataFormat == MetadataFormat.HMP3))
				{
					// HMP3 writers follow the same first-column-per-number rule.
					String[] arrayRow = row.split(":");
					if(arrayRow.length == 3 && wrtIdentity != Integer.parseInt(arrayRow[1])) //WRITER:1:Name
					{
						writers.put(row, i);
						wrtIdentity = Integer.parseInt(arrayRow[1]);
					}
					
				}
				
				else if ((row.toUpperCase().startsWith("") && (metaDataFormat != MetadataFormat.HMP3)) || (row.toUpperCase().startsWith("PUBLISHER:") && (metaDataFormat == MetadataFormat.HMP3)))
				{
					// Publishers follow the same first-column-per-number rule.
					String[] arrayRow = row.split(":");
					if(arrayRow.length == 3  && pubIdentity != Integer.parseInt(arrayRow[1])) //PUBLISHER:1:Name
					{
						publishers.put(row, i);
						pubIdentity = Integer.parseInt(arrayRow[1]);
					}
				}

				else if (row.toUpperCase().startsWith("ARTIST:") && (metaDataFormat == MetadataFormat.HMP3))
				{
                    // HMP3 artists follow the same first-column-per-number rule.
                    String[] arrayRow = row.split(":");
					if(arrayRow.length == 3 && artIdentity != Integer.parseInt(arrayRow[1])) //ARTIST:1:Name
					{
						artists.put(row, i);
						artIdentity = Integer.parseInt(arrayRow[1]);
					}
				}

				else if ((row.toUpperCase().startsWith("SUB:") && (metaDataFormat != MetadataFormat.HMP3)) || (row.toUpperCase().startsWith("SUBPUBLISHER:") && (metaDataFormat == MetadataFormat.HMP3)))
				{
					// Every SUB or SUBPUBLISHER column is kept under its full normalised header,
					// which getSubPublisherPercentage must match exactly.
					subs.put(row, i);
				}

				else if ((row.toUpperCase().startsWith("REG:") && (metaDataFormat != MetadataFormat.HMP3)) || (row.toUpperCase().startsWith("REGISTRATION:") && (metaDataFormat == MetadataFormat.HMP3)))
				{
					// Every REG or REGISTRATION column is kept; the registration getters look up
					// fixed header texts in this group.
					registrations.put(row, i);
				}

				else if (row.toUpperCase().startsWith("") && (metaDataFormat != MetadataFormat.HMP3))
				{
					isrcs.put(row, i);
				}

				else if ((row.toUpperCase().startsWith("") && (metaDataFormat != MetadataFormat.HMP3)) || (row.toUpperCase().startsWith("CATEGORY:") && (metaDataFormat == MetadataFormat.HMP3)))
				{
					// Every CAT or CATEGORY column is kept without resolving it against any type.
					categories.put(row, i);
				}

				else if (((row.toUpperCase().startsWith("") && (metaDataFormat != MetadataFormat.HMP3)) || (row.toUpperCase().startsWith("ATTRIBUTE:") && (metaDataFormat == MetadataFormat.HMP3))))
	            {
	                // Each distinct header is resolved only once; a header seen again reuses the
	                // earlier result.
	                if (!hashMapAttributeType.containsKey(row))
	                {
	                	String[] att=row.split(":");
	                	

						// HMP3 headers resolve against the supplied types of group 0. Two parts
						// match on type name; three parts also match the owner account code. The
						// comparisons are trimmed and case-insensitive, and the first match wins.
						if(metaDataFormat==MetadataFormat.HMP3)
						{
							if(att.length==2)
							{
								for(int typeIndex = 0; typeIndex < ingestionAttributeTypes.getAttributeTypes().getAttributeType().size(); typeIndex++)
								{
									IngestionAttributeType attributeType= ingestionAttributeTypes.getAttributeTypes().getAttributeType().get(typeIndex);
		                            if(attributeType.getGroup() == 0 && (attributeType.getAttributeTypeName().trim().equalsIgnoreCase((att[1]).trim())))
		                            {
		                                hashMapAttributeType.put(row, attributeType);
		                            	break;
		                            }
								}
							}
							else if(att.length==3)
							{
								for(int typeIndex = 0; typeIndex < ingestionAttributeTypes.getAttributeTypes().getAttributeType().size(); typeIndex++)
								{
									IngestionAttributeType attributeType= ingestionAttributeTypes.getAttributeTypes().getAttributeType().get(typeIndex);
		                            if(attributeType.getGroup() == 0 && (attributeType.getOwnerAccountCode().trim().equalsIgnoreCase((att[1]).trim())) && (attributeType.getAttributeTypeName().trim().equalsIgnoreCase((att[2]).trim())))
		                            {
		                                hashMapAttributeType.put(row, attributeType);
		                            	break;
		                            }
								}
							}
							
						}
	                    else if (att.length == 3)
	                    {
	                        
	                        HMServiceUtility hmServiceUtility = new HMServiceUtility();
	                        ResponseAttributeTypes responseAttributeTypes = hmServiceUtility.getAttributeType(att[1], att[2]);
	                        if(responseAttributeTypes.getAttributeTypes().getAttributeType() != null && responseAttributeTypes.getAttributeTypes().getAttributeType().size() > 0) {
	                            hashMapAttributeType.put(row, responseAttributeTypes.getAttributeTypes().getAttributeType().get(0));
	                        }
	                    }
	                }
	                // An unresolved header is never added to the ATT group, so getAttributes
	                // ignores its column.
	                if (hashMapAttributeType.containsKey(row))
	                {
	                	attributes.put(row, i);
	                }
	            }
				else if ((row.toUpperCase().startsWith("CODE:")) && (metaDataFormat == MetadataFormat.HMP3))
		          {
		                if (!hashMapCodeAttributeType.containsKey(row))
		                {
		                	String[] att=row.split(":");
		                	if(att.length==2)
							{
								for(int typeIndex = 0; typeIndex < ingestionAttributeTypes.getAttributeTypes().getAttributeType().size(); typeIndex++)
								{
									IngestionAttributeType attributeType= ingestionAttributeTypes.getAttributeTypes().getAttributeType().get(typeIndex);
		                            if(attributeType.getGroup() == 1 && (attributeType.getAttributeTypeName().trim().equalsIgnoreCase((att[1]).trim())))
		                            {
		                            	hashMapCodeAttributeType.put(row, attributeType);
		                            	break;
		                            }
								}
							}
							else if(att.length==3)
							{
								for(int typeIndex = 0; typeIndex < ingestionAttributeTypes.getAttributeTypes().getAttributeType().size(); typeIndex++)
								{
									IngestionAttributeType attributeType= ingestionAttributeTypes.getAttributeTypes().getAttributeType().get(typeIndex);
		                            if(attributeType.getGroup() == 1 && (attributeType.getOwnerAccountCode().trim().equalsIgnoreCase((att[1]).trim())) && (attributeType.getAttributeTypeName().trim().equalsIgnoreCase((att[2]).trim())))
		                            {
		                            	hashMapCodeAttributeType.put(row, attributeType);
		                            	break;
		                            }
								}
							}
		                }
		                // As with attributes, only resolved codes get a column in the CODE group.
		                if (hashMapCodeAttributeType.containsKey(row))
		                {
		                	codes.put(row, i);
		                }
		          }
			}
		    
		    // Every group key is stored even when its map is empty, so grouped getters iterate
		    // nothing instead of failing. WRT and ART fill only for HMP3, while COM and ARR fill
		    // only for other formats.
		    customHeaderMetaData.put("COM", composers);
		    customHeaderMetaData.put("ARR", arrangers);
		    customHeaderMetaData.put("WRT", writers);
		    customHeaderMetaData.put("PUB", publishers);
		    customHeaderMetaData.put("ART", artists);
		    customHeaderMetaData.put("SUB", subs);
		    customHeaderMetaData.put("REG", registrations);
		    customHeaderMetaData.put("", isrcs);	    
		    customHeaderMetaData.put("CAT", categories);
		    customHeaderMetaData.put("ATT", attributes);
		    customHeaderMetaData.put("CODE", codes);
	    }
	  
	}
