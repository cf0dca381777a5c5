/*
 * Maps the responseingestiondetails XML document onto Java objects with JAXB. Unmarshalling fills
 * the top-level fields, one nested Account, and two wrapper objects that hold the lists of
 * right-holder types and territories. Access is by field, so JAXB reads and writes the fields
 * directly, and the lower-case names in the XmlElement annotations are the XML names; the getters
 * and setters serve only Java callers. Every element is optional. An absent element leaves a
 * reference field null, and leaves the int and boolean fields at 0 and false.
 */
package HMP.IngestionManager.HMServiceClasses;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not XML names, and fixes the order in which elements are
 * written when marshalling. Each entry must match a declared field, or building the JAXB context
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "response",
    "account",
    "message",
    "newVersion",
    "userID",
    "rightHolderTypes",
    "rightHolderTerritories",
    "artworkBucketName",
    "mediaBucketName",
    "mediaBucketIsAccelerated",
    "importLogBucketName",
    "accessKeyId",
    "secretAccessKey",
    "error"
})
@XmlRootElement(name = "responseingestiondetails")
public class ResponseIngestionDetails {

    // The element text is turned into a constant through ResponseTypeEnum's XML values; for
    // example, UpdateVersion becomes UPDATE_VERSION.
    @XmlElement(name="response",required = false)
    protected ResponseTypeEnum response;
    @XmlElement(name="account",required = false)
    protected Account account;
    @XmlElement(name="message",required = false)
    protected String message;
    // The XML name is newversion while propOrder says newVersion; the field name is what ties the
    // two together.
    @XmlElement(name="newversion",required = false)
    protected String newVersion;
    // Because this is a primitive int, an absent userid element leaves 0, and 0 cannot be told
    // apart from a missing value.
    @XmlElement(name="userid",required = false)
    protected int userID;
    // This is a wrapper: the rightholdertypes element holds repeated rightholdertype children, and
    // those children become the list inside RightHolderTypeList.
    @XmlElement(name="rightholdertypes",required = false)
    protected RightHolderTypeList rightHolderTypes;
    // This follows the same wrapper pattern as rightHolderTypes, with rightholderterritory
    // children collected inside RightHolderTerritoryList.
    @XmlElement(name="rightholderterritories",required = false)
    protected RightHolderTerritoryList rightHolderTerritories;
    @XmlElement(name="artworkbucketname",required = false)
    protected String artworkBucketName;
    @XmlElement(name="mediabucketname",required = false)
    protected String mediaBucketName;
    // Because this is a primitive boolean, an absent element reads as false rather than as
    // unknown.
    @XmlElement(name="mediabucketisaccelerated",required = false)
    protected boolean mediaBucketIsAccelerated;
    @XmlElement(name="importlogbucketname",required = false)
    protected String importLogBucketName;
    @XmlElement(name="accesskeyid",required = false)
    protected String accessKeyId;
    @XmlElement(name="secretaccesskey",required = false)
    protected String secretAccessKey;
    @XmlElement(name="error",required = false)
    protected Error error;

    public ResponseTypeEnum getResponse() {
        return response;
    }

    public void setResponse(ResponseTypeEnum value) {
        this.response = value;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account value) {
        this.account = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getNewVersion() {
        return this.newVersion;
    }

    public void setNewVersion(String value) {
        this.newVersion = value;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int value) {
        this.userID = value;
    }

    public RightHolderTypeList getRightHolderTypes() {
        return rightHolderTypes;
    }

    public void setRightHolderTypes(RightHolderTypeList value) {
        this.rightHolderTypes = value;
    }

    public RightHolderTerritoryList getRightHolderTerritories() {
        return rightHolderTerritories;
    }

    public void setRightHolderTerritories(RightHolderTerritoryList value) {
        this.rightHolderTerritories = value;
    }

    public String getArtworkBucketName() {
        return this.artworkBucketName;
    }

    public void setArtworkBucketName(String value) {
        this.artworkBucketName = value;
    }

    public String getMediaBucketName() {
        return this.mediaBucketName;
    }

    public void setMediaBucketName(String value) {
        this.mediaBucketName = value;
    }

    // This boolean getter uses the get prefix instead of is; under field access JAXB ignores
    // accessors, so the name has no effect on the XML.
    public boolean getMediaBucketIsAccelerated() {
        return this.mediaBucketIsAccelerated;
    }

    public void setMediaBucketIsAccelerated(boolean value) {
        this.mediaBucketIsAccelerated = value;
    }
    public String getImportLogBucketName() {
        return this.importLogBucketName;
    }

    public void setImportLogBucketName(String value) {
        this.importLogBucketName = value;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String value) {
        this.accessKeyId = value;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String value) {
        this.secretAccessKey = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }

    // Here the propOrder entry defaultlanguage is lower case because the field itself is spelled
    // that way; each entry has to match a field name exactly.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "accountID",
        "displayName",
        "accountEmail",
        "accountName",
        "rightHolderShareModel",
        "hasComposerTemplate",
        "hasPublisherTemplate",
        "hasArtistTemplate",
        "ingestionTemplateVersion",
        "keywordsValidation",
        "iso639",
        "defaultlanguage"

    })
    public static class Account {

        // These first four elements leave out required=false, but XmlElement already defaults
        // required to false, so they are just as optional as the rest.
        @XmlElement(name="accountid")
        protected int accountID;
        @XmlElement(name="displayname")
        protected String displayName;
        @XmlElement(name="accountemail")
        protected String accountEmail;
        @XmlElement(name="accountname")
        protected String accountName;
        // This is an int, so a missing rightholdersharemodel element leaves 0.
        @XmlElement(name="rightholdersharemodel",required = false)
        protected int rightHolderShareModel;
        // This is a Boolean wrapper rather than a boolean, so a missing element leaves null.
        // Unboxing it into a boolean then throws NullPointerException, so callers must check for
        // null first.
        @XmlElement(name="hascomposertemplate",required = false)
        protected Boolean hasComposerTemplate;
        @XmlElement(name="haspublishertemplate",required = false)
        protected Boolean hasPublisherTemplate;
        @XmlElement(name="hasartisttemplate",required = false)
        protected Boolean hasArtistTemplate;
        // This is an int, so a missing ingestiontemplateversion element reads as 0.
        @XmlElement(name="ingestiontemplateversion",required = false)
        protected int ingestionTemplateVersion;
        // This Boolean is null when the element is absent, like the template flags.
        @XmlElement(name="keywordsvalidation",required = false)
        protected Boolean keywordsValidation;
        @XmlElement(name="iso639",required = false)
        protected String iso639;
        @XmlElement(name="defaultlanguage",required = false)
        protected String defaultlanguage;
        public String getDefaultlanguage() {
            return defaultlanguage;
        }

        public void setDefaultlanguage(String defaultlanguage) {
            this.defaultlanguage=defaultlanguage;
        }
        public String getIso639() {
            return iso639;
        }

        public void setIso639(String iso639) {
            this.iso639=iso639;
        }
        public int getAccountID() {
            return accountID;
        }

        public void setAccountID(int value) {
            this.accountID = value;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String value) {
            this.displayName = value;
        }

        public String getAccountEmail() {
            return accountEmail;
        }

        public void setAccountEmail(String value) {
            this.accountEmail = value;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String value) {
            this.accountName = value;
        }

        public int getRightHolderShareModel() {
            return rightHolderShareModel;
        }

        public void setRightHolderShareModel(int value) {
            this.rightHolderShareModel = value;
        }

        public Boolean getHasComposerTemplate() {
            return hasComposerTemplate;
        }

        public void setHasComposerTemplate(Boolean value) {
            this.hasComposerTemplate = value;
        }

        public Boolean getHasPublisherTemplate() {
            return hasPublisherTemplate;
        }

        public void setHasPublisherTemplate(Boolean value) {
            this.hasPublisherTemplate = value;
        }

        public Boolean getHasArtistTemplate() {
            return hasArtistTemplate;
        }

        public void setHasArtistTemplate(Boolean value) {
            this.hasArtistTemplate = value;
        }

        public int getIngestionTemplateVersion() {
            return ingestionTemplateVersion;
        }

        public void setIngestionTemplateVersion(int value) {
            this.ingestionTemplateVersion = value;
        }

        public Boolean getKeywordsValidation() {
            return keywordsValidation;
        }

        public void setKeywordsValidation(Boolean keywordsValidation) {
            this.keywordsValidation = keywordsValidation;
        }
    }

    // This class mirrors the XML nesting: one rightholdertypes element holding zero or more
    // rightholdertype elements, kept in document order. The list can stay null when no child
    // element appears, rather than becoming an empty list.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rightHolderType"
    })
    public static class RightHolderTypeList {

        @XmlElement(name="rightholdertype",required = false)
        protected List<RightHolderType> rightHolderType;

        public List<RightHolderType> getRightHolderType() {
            return rightHolderType;
        }

        // The setter stores the caller's list reference, so later changes to that list show
        // through this object.
        public void setRightHolderType(List<RightHolderType> value) {
            this.rightHolderType = value;
        }

    }

    // This class works the same way as RightHolderTypeList, for rightholderterritories containing
    // repeated rightholderterritory elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "rightHolderTerritory"
    })
    public static class RightHolderTerritoryList {

        @XmlElement(name="rightholderterritory",required = false)
        protected List<RightHolderTerritory> rightHolderTerritory;

        public List<RightHolderTerritory> getRightHolderTerritory() {
            return rightHolderTerritory;
        }

        // The setter keeps the given list reference rather than a copy.
        public void setRightHolderTerritory(List<RightHolderTerritory> value) {
            this.rightHolderTerritory = value;
        }

    }

}
