/*
 * Lists the response outcomes and ties each one to its XML text, with value() giving the text and
 * fromValue going from text back to the constant.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResponseTypeEnum")
@XmlEnum
public enum ResponseTypeEnum {

    /**
     * This constant has no XmlEnumValue, so JAXB uses the constant name OK, which is the same as
     * its stored text.
     */
    OK("OK"),
    @XmlEnumValue("InvalidLogin")
    INVALID_LOGIN("InvalidLogin"),
    @XmlEnumValue("UpdateVersion")
    UPDATE_VERSION("UpdateVersion");
    private final String value;
    
    private ResponseTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is a linear, case-sensitive search of the constants. For example, "UpdateVersion"
     * returns UPDATE_VERSION, while "updateversion" or null throws IllegalArgumentException.
     */
    public static ResponseTypeEnum fromValue(String v) {
        for (ResponseTypeEnum c: ResponseTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
