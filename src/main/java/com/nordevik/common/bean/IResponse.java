/*
 * Common reply contract: code, message and the BaseResult.CipherData envelope, each readable and
 * settable.
 */
package com.nordevik.common.bean;

public interface IResponse {
    public int getCode();

    public void setCode(int code);

    public String getMsg();

    public void setMsg(String msg);

    public BaseResult.CipherData getData();

    public void setData(BaseResult.CipherData data);
}
