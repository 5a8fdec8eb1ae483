/*
 * Mutable holder for a notice's title, content, image, URL, URL type, id, extra text and land
 * image. Every field is a string that stays null until its setter runs, and nothing is validated
 * or derived.
 */
package cn.nordevik.sdk.model;

public class InitNotice {

	private String title;
	private String content;
	private String image;
	private String url;
	private String urlType;

	private String id;

	private String extra;

	
	private String landImage;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getLandImage() {
		return landImage;
	}

	public void setLandImage(String landImage) {
		this.landImage = landImage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Lists every field except extra, so extra never shows in logged or printed output.
	 */
	@Override
	public String toString() {
		return "InitNotice [id=" + id + ", title=" + title + ", content="
				+ content + ", image=" + image + ", url=" + url + ", urlType="
				+ urlType + ", landImage=" + landImage + "]";
	}
	
}
