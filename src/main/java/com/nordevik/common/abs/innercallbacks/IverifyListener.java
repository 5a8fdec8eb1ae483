/*
 * Called with a ServerLoginResult on verification success and returns a string map to the caller.
 */
package com.nordevik.common.abs.innercallbacks;

import com.nordevik.common.bean.ServerLoginResult;

import java.util.Map;

public interface IverifyListener {

    Map<String, String> onVerifySuccess(ServerLoginResult result);

}
