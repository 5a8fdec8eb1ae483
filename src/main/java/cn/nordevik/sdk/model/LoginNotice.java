/*
 * Mutable holder for a notice's title, content and image URL, read and written through plain
 * accessors; each stays null until set.
 */
package cn.nordevik.sdk.model;

public class LoginNotice {

	private String title;
	private String content;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
