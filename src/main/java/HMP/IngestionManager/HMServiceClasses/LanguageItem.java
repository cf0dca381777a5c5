/*
 * Binds a language item element whose text is the value and whose iso639 attribute carries the
 * language code.
 */
package HMP.IngestionManager.HMServiceClasses;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "iso639")
public class LanguageItem {
	
	@XmlAttribute(name = "iso639")
	protected String iso639;
	
	/**
	 * The element text is bound through XmlValue, which is why this type can carry only attributes
	 * and no child elements.
	 */
	@XmlValue     
    protected String Value;
	
	public String getIso639() {
		return iso639;
	}
	
	public void setIso639(String iso639) {
		this.iso639 = iso639;
	}
	
	public String getValue() {
		return Value;
	}
	
	public void setValue(String Value) {
		this.Value = Value;
	}
	
}
