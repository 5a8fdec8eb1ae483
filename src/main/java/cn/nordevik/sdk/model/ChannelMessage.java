/*
 * Holds the display fields of one channel message (title, body, link and image URLs, button text
 * and an integer type) as a mutable bean with plain getters and setters and no validation. Each
 * string starts as null and the type as zero until set.
 */
package cn.nordevik.sdk.model;

public class ChannelMessage {
    private String title;
    private String body;
    private String linkUrl;
    private String imageUrl;
    private String buttonText;
    /**
     * Integer kind code. It stays 0 when never set, and no range is checked here.
     */
    private int    type;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
