/*
 * Mutable bean for nine configuration values, with plain getters and setters. Nothing here
 * validates, copies or derives a value.
 */
package cn.nordevik.sdk.model;

public class AppConfig {
	/**
	 * Numbers start at 0 and booleans at false until set, so a caller cannot tell an unset value
	 * from an explicit 0 or false.
	 */
	private int count;
	private int limit;
	private String url;
	private String message;
	private String version;
	private boolean enabled;
	private boolean active;
	private String label;
	private String name;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
