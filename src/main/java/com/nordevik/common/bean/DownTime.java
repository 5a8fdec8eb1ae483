/*
 * Plain Gson bean for a downtime notice: a start time, an end time and a message, all kept as
 * unparsed strings. It does not extend BaseResult, so it has no code, msg or data of its own.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

public class DownTime {

    /**
     * 停服开始时间
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 停服结束时间
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * 提示文案
     */
    @SerializedName("content")
    private String content;


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DownTime [start_time=" + startTime + ", end_time=" + endTime + ", content=" + content + "]";
    }


}
