/*
 * Single-method callback that hands back a result string through onResult.
 */
package com.nordevik.common.abs.innercallbacks;

public interface BaseListener {
    void onResult(String jsBack);
}
