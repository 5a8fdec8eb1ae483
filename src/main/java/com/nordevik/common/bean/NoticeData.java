/*
 * Gson bean for a notice reply: a slideshow entry plus a time_slice string. The entry,
 * NoticeContent, is Parcelable: it writes and reads its image URL, link URL and open type through
 * a Parcel, and SlideItemCreator is the CREATOR that rebuilds it.
 */
package com.nordevik.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeData extends BaseResult {
    @SerializedName("slideshow")
    private NoticeContent slideshow;
    @SerializedName("time_slice")
    private String timeSlice;


    public NoticeContent getSlideshow() {
        return slideshow;
    }

    public void setSlideshow(NoticeContent slideshow) {
        this.slideshow = slideshow;
    }

    public void setTimeSlice(String timeSlice) {
        this.timeSlice = timeSlice;
    }

    public String getTimeSlice() {
        return timeSlice;
    }

    public static class NoticeContent implements Parcelable {
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("url")
        private String url;
        @SerializedName("open_type")
        private int openType;

        public NoticeContent(String imgUrl, String url, int openType) {
            this.imgUrl = imgUrl;
            this.url = url;
            this.openType = openType;
        }


        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public int getOpenType() {
            return openType;
        }

        /**
         * Writes imgUrl, then url, then openType. The Parcel constructor must read in exactly this
         * order, or the values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.imgUrl);
            parcel.writeString(this.url);
            parcel.writeInt(this.openType);
        }

        /**
         * Returning 0 means there are no file descriptors among the contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild instances; SlideItemCreator calls
         * the protected Parcel constructor below.
         */
        public static final Creator<NoticeContent> CREATOR = new SlideItemCreator();

        protected NoticeContent(Parcel in) {
            this.imgUrl = in.readString();
            this.url = in.readString();
            this.openType = in.readInt();
        }
    }
}
