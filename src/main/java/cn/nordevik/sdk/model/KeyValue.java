/*
 * Mutable pair of strings with plain accessors; both parts stay null until set.
 */
package cn.nordevik.sdk.model;

public class KeyValue {
	private String key;
	private String value;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String vaule) {
		this.value = vaule;
	}
}
