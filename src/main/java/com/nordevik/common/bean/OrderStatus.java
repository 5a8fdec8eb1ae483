/*
 * Gson bean for a payment order's state: the order id, a success flag read from the key stauts, a
 * type, an amount, money and equal_date. buildJson turns these into a JSONObject.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatus extends BaseResult {
    @SerializedName("cp_order_id")
    private String cp_order_id;
    @SerializedName("stauts")
    private boolean stauts;
    @SerializedName("type")
    private String type;
    @SerializedName("amount")
    private float amount;
    @SerializedName("money")
    private float money;
    /**
     * Defaults to empty, so a reply without equal_date gives an empty string rather than null.
     */
    @SerializedName("equal_date")
    private String equal_date = "";

    public String getEqual_date() {
        return equal_date;
    }

    public void setEqual_date(String equal_date) {
        this.equal_date = equal_date;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public boolean isStauts() {
        return stauts;
    }

    /**
     * Divides the stored amount by 100; for example, 1234 becomes 12.34.
     */
    public float getAmount() {
        return amount / 100;
    }

    public String gettype() {
        return type;
    }

    public void setStauts(boolean stauts) {
        this.stauts = stauts;
    }


    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "OrderStatus{" +
                "cp_order_id='" + cp_order_id + '\'' +
                ", stauts=" + stauts +
                ", type=" + type +
                ", amount=" + amount +
                ", money=" + money +
                ", equal_date=" + equal_date +
                '}';
    }

    /**
     * Writes the flag under status rather than stauts, and writes amount as stored, so 1234 stays
     * 1234 here although getAmount gives 12.34. A NaN or infinite amount or money makes put throw,
     * and the catch keeps the keys already added.
     */
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", stauts);
            json.put("equal_date", equal_date);
            json.put("cp_order_id", cp_order_id);
            json.put("amount", amount);
            json.put("type", type);
            json.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
