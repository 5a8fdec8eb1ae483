/*
 * Package-private raw Parcelable.Creator for NoticeData.NoticeContent. createFromParcel and
 * newArray delegate to typed helpers that call the Parcel constructor and allocate a NoticeContent
 * array.
 */
package com.nordevik.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SlideItemCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel source) {
        return createSlideItem(source);
    }


    @Override
    public Object[] newArray(int size) {
        return newSlideItemArray(size);
    }


    public NoticeData.NoticeContent createSlideItem(Parcel in) {
        return new NoticeData.NoticeContent(in);
    }


    public NoticeData.NoticeContent[] newSlideItemArray(int size) {
        return new NoticeData.NoticeContent[size];
    }
}
