/*
 * Holds the settings for one floating view: type, style, icons, text fields, layout type and an
 * extra string, all public and mutable. Each of the three constructors fills a different subset. A
 * field that a constructor skips keeps its initial value or stays null. FlyingBallService reads
 * layoutType and the two icons to choose which view class to build.
 */
package cn.nordevik.sdk.ui.floatview;

public class FloatConfig{

    public int viewType = 42;

    public int style = 2;
    public String normalIcon;
    public String hoverIcon;
    /**
     * Only the twelve-argument constructor sets this, so the other two leave it at 2, and for them
     * FlyingBallService's choice depends on the icons alone.
     */
    public int layoutType = 2;

    /**
     * Icon-only form; every text field stays null.
     */
    public FloatConfig(int viewType, int style, String normalIcon, String hoverIcon,String extra) {
        this.viewType = viewType;
        this.style = style;
        this.normalIcon = normalIcon;
        this.hoverIcon = hoverIcon;
        this.extra=extra;
    }

    /**
     * Text-only form; both icons stay null, so FlyingBallService builds a FloatButton from this
     * config unless the key is vip_float_view.
     */
    public FloatConfig(int viewType,int style, String title, String content, String action, String link, String label, String tag,String extra) {

        this.viewType = viewType;
        this.style=style;
        this.title = title;
        this.content = content;
        this.action = action;
        this.link = link;
        this.label = label;
        this.tag = tag;
        this.extra=extra;
    }

    /**
     * The parameter order differs from the nine-argument constructor: here link and label come
     * before action, so switching between the two constructors silently moves these strings.
     */
    public FloatConfig(int viewType,int style, String title, String content, String link, String label, String action, String tag, String normalIcon, String hoverIcon,int layoutType,String extra) {
        this.viewType=viewType;
        this.style=style;
        this.title = title;
        this.content = content;
        this.link = link;
        this.label = label;
        this.action = action;
        this.tag = tag;
        this.normalIcon = normalIcon;
        this.hoverIcon = hoverIcon;
        this.layoutType=layoutType;
        this.extra=extra;
    }

    public String extra;



    public String title;
    public String content;
    public String action;
    public String link;
    public String label;
    public String tag;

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getViewType() {
        return viewType;
    }

    public String getExtra() {
        return extra;
    }
}
