/*
 * Maps the responseservicetoken XML root onto Java objects with JAXB: an optional token element
 * and an optional error element, both null when absent. The token's value, expiry and utcoffset
 * are XML attributes, kept as raw strings. Nothing here parses the expiry or applies the offset,
 * so callers must interpret them.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "token",
    "error"
})
@XmlRootElement(name = "responseservicetoken")
public class ResponseServiceToken {

    @XmlElement(required = false)
    protected Token token;
    @XmlElement(required = false)
    protected Error error;

    public Token getToken() {
        return token;
    }

    public void setToken(Token value) {
        this.token = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }

    // These attributes are named after their fields, so the XML uses lower-case value, expiry and
    // utcoffset; any attribute that is missing leaves its field null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value",
        "expiry",
        "utcoffset"
    })
    public static class Token {
        @XmlAttribute
        protected String value;
        @XmlAttribute
        protected String expiry;
        @XmlAttribute
        protected String utcoffset;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getExpiry() {
            return expiry;
        }

        public void setExpiry(String value) {
            this.expiry = value;
        }

        // The accessor is spelled UTCOffset, but the field and attribute are utcoffset; under
        // field access only the field name matters to JAXB.
        public String getUTCOffset() {
            return utcoffset;
        }

        public void setUTCOffset(String value) {
            this.utcoffset = value;
        }
    }
}
