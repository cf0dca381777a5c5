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
    "contentids",
    "error"
})
@XmlRootElement(name = "responsecontentencryptedids")
public class ResponseContentEncryptedIDs {

    // Optional like error; callers check error first and then test this for null.
    @XmlElement(required = false)
    protected ContentEncryptedIDList contentids;
    @XmlElement(required = false)
    protected Error error;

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

        // May be null when no contentencryptedid elements were present.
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
         * @param value
         *     allowed object is
         *     {@link List }
         *     
         */
        public void setContentID(List<ContentEncryptedID> value) {
            this.contentencryptedid = value;
        }

    }

}
