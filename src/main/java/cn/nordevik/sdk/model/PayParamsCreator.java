/*
 * Rebuilds PayParams2 objects from a Parcel and allocates arrays of them; the raw Creator
 * overrides just forward to the typed helpers.
 */
package cn.nordevik.sdk.model;

import android.os.Parcel;

final class PayParamsCreator implements android.os.Parcelable.Creator {
  public PayParams2 createParams(Parcel in) {
      return new PayParams2(in);
  }

  public PayParams2[] createParamsArray(int size) {
      return new PayParams2[size];
  }

  @Override
  public Object createFromParcel(Parcel in) {
    return  createParams(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createParamsArray(size);
  }
}
