/*
 * Gson bean for a registration reply that adds only the equal_date string to the inherited code,
 * msg and data.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterStatus extends BaseResult {

    @SerializedName("equal_date")
    private String equal_date;

    public String getEqual_date() {
        return equal_date;
    }

    public void setEqual_date(String equal_date) {
        this.equal_date = equal_date;
    }

    @Override
    public String toString() {
        return "RegisterStatus{" +
                "equal_date=" + equal_date +
                '}';
    }
}
