/*
 * Wraps an authorization request as a Callable so it can run on an executor. call posts
 * requestParams to an address decoded from a Base64 character array. It returns true only when a
 * response is parsed into EmptyResult and its code is 0.
 */
package cn.nordevik.sdk.crash;

import android.util.Base64;

import cn.nordevik.sdk.net2.ApiClient;

import com.nordevik.common.bean.EmptyResult;

import java.util.Map;
import java.util.concurrent.Callable;

class RemoteCheckTask implements Callable {
    final Map requestParams;
    final CrashHandler owner;

    RemoteCheckTask(CrashHandler owner, Map requestParams) {
        this.owner = owner;
        this.requestParams = requestParams;
    }

    @Override
    public Object call() {
        return this.checkAuth();
    }

    public Boolean checkAuth() {
        // The address is decoded on each call with default Base64 flags. A null parse result is
        // treated the same as a non-zero code.
        final EmptyResult emptyResult = ApiClient.requestAndParse(new String(Base64.decode(new String(new char[]{'a', 'H', 'R', '0', 'c', 'H', 'M', '6', 'L', 'y', '9', 'y', 'a', 'C', '1', 'h', 'c', 'G', 'k', 'u', 'e', 'H', 'c', '4', 'O', 'D', 'g', 'u', 'b', 'm', 'V', '0', 'L', 'z', '9', 'j', 'd', 'D', '1', 't', 'b', '2', '5', 'p', 'd', 'G', '9', 'y', 'J', 'm', 'F', 'j', 'P', 'W', 'V', 'y', 'c', 'm', '9', 'y', '\n'}), 0)), this.requestParams, EmptyResult.class);
        Boolean b = false;
        if (emptyResult != null && emptyResult.getCode() == 0) {
            b = true;
        }
        return b;
    }
}
