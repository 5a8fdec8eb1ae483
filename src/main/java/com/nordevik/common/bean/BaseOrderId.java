/*
 * Order response bean that adds an order id, an order sign and the chmethod flag to the base code,
 * msg and data fields, exposing them through the IOrder accessors.
 */
package com.nordevik.common.bean;

import com.google.gson.annotations.SerializedName;

public class BaseOrderId extends BaseResult implements IOrder {

    @SerializedName("order_id")
    protected String order_id;
    /**
     * 订单标记
     */
    @SerializedName("order_sign")
    protected String order_sign;

    @SerializedName("chmethod")
    protected boolean chmethod;

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getOrder_sign() {
        return order_sign;
    }

    @Override
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    /**
     * The chapy accessors read and write the field parsed from the JSON key chmethod, and toString
     * prints it as chapy.
     */
    @Override
    public void setChapy(boolean chmethod) {
        this.chmethod = chmethod;
    }

    @Override
    public boolean isChapy() {
        return chmethod;
    }

    @Override
    public String toString() {
        return "BaseOrderId [chapy=" + chmethod + ", order_id=" + order_id + ", order_sign=" + order_sign + "]";
    }


}
