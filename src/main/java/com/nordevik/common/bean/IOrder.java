/*
 * Order reply contract: IResponse plus accessors for the order id, the order sign and the chapy
 * flag.
 */
package com.nordevik.common.bean;

public interface IOrder extends IResponse {

    public String getOrder_id();

    public void setOrder_id(String order_id);

    public String getOrder_sign();

    public void setOrder_sign(String order_sign);

    public void setChapy(boolean chapy);

    public boolean isChapy();
}
