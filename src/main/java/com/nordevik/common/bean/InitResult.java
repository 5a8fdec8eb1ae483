/*
 * Gson bean for the initialization reply, adding an optional announcement, a ban flag from isBan
 * and an int from is_debug to the inherited base fields. The announcement is a nested
 * AnnouncementInfo holding content, a title, a type id and a notice_cfg string, all kept as raw
 * strings.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

public class InitResult extends BaseResult {

    @SerializedName("init_notice")
    private AnnouncementInfo initNotice;
    @SerializedName("isBan")
    private boolean ban;

    /**
     * A missing is_debug leaves the int at 0; it is not turned into a boolean here.
     */
    @SerializedName(("is_debug"))
    private int debug;

    /**
     * Null when the reply has no init_notice key.
     */
    public AnnouncementInfo getInitNotice() {
        return initNotice;
    }

    public void setInitNotice(AnnouncementInfo initNotice) {
        this.initNotice = initNotice;
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "InitResult{" +
                "init_notice=" + initNotice +
                ", isBan=" + ban +
                ", is_debug=" + debug +
                '}';
    }

    /**
     * Its toString prints content, title and type_id but leaves out noticeCfg.
     */
    public class AnnouncementInfo {
        @SerializedName("content")
        private String content;//公告内容
        @SerializedName("title")
        private String title;//公告标题
        @SerializedName("type_id")
        private String typeId;//公告类型
        @SerializedName("notice_cfg")
        private String noticeCfg;


        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getNoticeCfg() {
            return noticeCfg;
        }

        public void setNoticeCfg(String noticeCfg) {
            this.noticeCfg = noticeCfg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "InitNotice{" +
                    "content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", type_id='" + typeId + '\'' +
                    '}';
        }
    }
}
