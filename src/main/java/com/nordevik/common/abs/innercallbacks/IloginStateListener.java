/*
 * Login state callback with two success forms (ext map plus IverifyListener, or
 * ServerLoginResult), a failure message and a logout flag.
 */
package com.nordevik.common.abs.innercallbacks;

import com.nordevik.common.bean.ServerLoginResult;

import java.util.Map;

public interface IloginStateListener {

    void onLoginSuc(Map<String, String> ext, IverifyListener listener);

    void onLoginSuc(ServerLoginResult serverResult);

    void onLoginFailed(String msg);

    void onLogout(boolean logout);
}
