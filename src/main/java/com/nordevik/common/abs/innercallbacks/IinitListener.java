/*
 * Reports the initialization outcome: initSuc with a string map, initFailed with a message.
 */
package com.nordevik.common.abs.innercallbacks;

import java.util.Map;

public interface IinitListener {

    void initSuc(Map<String,String> ext);

    void initFailed(String msg);
}
