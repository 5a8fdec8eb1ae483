/*
 * Payment outcome callback, with a message for success or failure.
 */
package com.nordevik.common.abs.innercallbacks;

public interface IpayListener {

    void onPaySuc(String msg);

    void onPayFail(String msg);
}
