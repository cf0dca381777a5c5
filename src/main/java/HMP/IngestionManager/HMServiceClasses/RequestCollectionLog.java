package HMP.IngestionManager.HMServiceClasses;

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
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}processtype"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}usertype"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}int"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;element ref="{http://www.w3.org/2001/XMLSchema}string"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "albumID",
    "processType",
    "processVersion",
    "userType",
    "userID",
    "s3Bucket",
    "s3Key"
})
@XmlRootElement(name = "requestcollectionlog")
public class RequestCollectionLog {

    // albumID and userID are primitive ints, so an absent element reads as 0.
    @XmlElement(name = "albumid")
    protected int albumID;
    // Enum values are bound by JAXB; an unknown value in the XML leaves this field null.
    @XmlElement(name = "processtype")
    protected CollectionLogProcessTypeEnum processType;
    @XmlElement(name = "processversion")
    protected String processVersion;
    @XmlElement(name = "usertype")
    protected CollectionLogUserTypeEnum userType;
    @XmlElement(name = "userid")
    protected int userID;
    // s3Bucket and s3Key are optional and are used together: the key is a path inside the bucket.
    @XmlElement(name = "s3bucket")
    protected String s3Bucket;
    @XmlElement(name = "s3key")
    protected String s3Key;

    /**
     * The numeric ID of the album being logged
     * 
     * @return
     *     possible object is
     *     {@link int }
     *     
     */
    public int getAlbumID() {
        return albumID;
    }

    /**
     * Sets the value of the albumID property.
     * 
     * @param value
     *     allowed object is
     *     {@link int }
     *     
     */
    public void setAlbumID(int value) {
        this.albumID = value;
    }

    /**
     * The type of process that this log represents. 
     * 
     * @return
     *     possible object is
     *     {@link CollectionLogProcessTypeEnum }
     *     
     */
    public CollectionLogProcessTypeEnum getProcessType() {
        return processType;
    }

    /**
     * Sets the value of the processType property.
     * 
     * @param value
     *     allowed object is
     *     {@link CollectionLogProcessTypeEnum }
     *     
     */
    public void setProcessType(CollectionLogProcessTypeEnum value) {
        this.processType = value;
    }

    /**
     * An optional version number to be associated with the log file. 
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessVersion() {
        return processVersion;
    }

    /**
     * Sets the value of the processVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessVersion(String value) {
        this.processVersion = value;
    }

    /**
     * The user type.
     * 
     * @return
     *     possible object is
     *     {@link CollectionLogUserTypeEnum }
     *     
     */
    public CollectionLogUserTypeEnum getUserType() {
        return userType;
    }

    /**
     * Sets the value of the userType property.
     * 
     * @param value
     *     allowed object is
     *     {@link CollectionLogUserTypeEnum }
     *     
     */
    public void setUserType(CollectionLogUserTypeEnum value) {
        this.userType = value;
    }

    /**
     * The numeric ID of the user.
     * 
     * @return
     *     possible object is
     *     {@link int }
     *     
     */
    public int getUserID() {
        return userID;
    }

    /**
     * Sets the value of the userID property.
     * 
     * @param value
     *     allowed object is
     *     {@link int }
     *     
     */
    public void setUserID(int value) {
        this.userID = value;
    }

    /**
     * An optional S3 bucket in which the s3key path is used.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getS3Bucket() {
        return s3Bucket;
    }

    /**
     * Sets the value of the s3Bucket property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setS3Bucket(String value) {
        this.s3Bucket = value;
    }

    /**
     * An optional S3 key of the log file.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getS3Key() {
        return s3Key;
    }

    /**
     * Sets the value of the s3Key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setS3Key(String value) {
        this.s3Key = value;
    }

}
