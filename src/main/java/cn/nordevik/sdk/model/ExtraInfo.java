/*
 * Plain result holder with public fields for a success flag, a message, data, an error code, a
 * title and a detail.
 */
package cn.nordevik.sdk.model;

public class ExtraInfo {
    public boolean success;
    public String  message;
    public String  data;
    public int     errorCode;
    public String  title;
    public String  detail;
}
