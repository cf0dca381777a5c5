package HMP.IngestionManager.HMServiceClasses;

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
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *     &lt;element name="contentids" minOccurs="0">
 *       &lt;complexType>
 *         &lt;complexContent>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *             &lt;sequence>
 *               &lt;element ref="{http://www.w3.org/2001/XMLSchema}contentencryptedid" maxOccurs="unbounded" minOccurs="0"/>
 *             &lt;/sequence>
 *           &lt;/restriction>
 *         &lt;/complexContent>
 *       &lt;/complexType>
 *     &lt;/element>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}error" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "encryptedid",
    "contentids",
    "error"
})
@XmlRootElement(name = "responsecollectionencryptedids")
public class ResponseCollectionEncryptedIDs {

    // Although marked optional, id is an int, so a missing element reads as 0 instead of null.
    @XmlElement(required = false)
    protected int id;
    @XmlElement(required = false)
    protected String encryptedid;
    // This nested list type is separate from the one of the same name in
    // ResponseContentEncryptedIDs; the two are not interchangeable.
    @XmlElement(required = false)
    protected ContentEncryptedIDList contentids;
    @XmlElement(required = false)
    protected Error error;

    /**
     * Gets the value of the id property.
     * 
     */
    public int getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(int value) {
        this.id = value;
    }

    /**
     * Gets the value of the encryptedid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEncryptedID() {
        return encryptedid;
    }

    /**
     * Sets the value of the encryptedid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEncryptedID(String value) {
        this.encryptedid = value;
    }

    /**
     * Gets the value of the contentids property.
     * 
     * @return
     *     possible object is
     *     {@link ContentEncryptedIDList }
     *     
     */
    public ContentEncryptedIDList getContentIDs() {
        return contentids;
    }

    /**
     * Sets the value of the contentids property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContentEncryptedIDList }
     *     
     */
    public void setContentIDs(ContentEncryptedIDList value) {
        this.contentids = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link Error }
     *     
     */
    public Error getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link Error }
     *     
     */
    public void setError(Error value) {
        this.error = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{http://www.w3.org/2001/XMLSchema}contentencryptedid" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "contentencryptedid"
    })
    public static class ContentEncryptedIDList {
        // Zero or more entries; an empty wrapper leaves this null.
        @XmlElement(required = false)
        protected List<ContentEncryptedID> contentencryptedid;

        /**
         * Gets the value of the contentencryptedid property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getContentID().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ContentEncryptedID }
         * 
         * 
         */
        public List<ContentEncryptedID> getContentID() {
            return contentencryptedid;
        }

        /**
         * Sets the value of the contentencryptedid property.
         * 
         * @param contentID
         *     allowed object is
         *     {@link List }
         *     
         */
        public void setContentID(List<ContentEncryptedID> contentID) {
            this.contentencryptedid = contentID;
        }

    }

}
