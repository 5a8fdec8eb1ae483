/*
 * Gives one lazily created, process-wide DataReporter through getInstance, with report overloads
 * taking a key alone or a key with a string map.
 */
package com.nordevik.sdk.proxy;

import java.util.Map;

public class DataReporter {

    private volatile static DataReporter sInstance;

    private DataReporter() {
    }

    public static DataReporter getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // creating one.
        if (sInstance == null) {
            synchronized (DataReporter.class) {
                if (sInstance == null) {
                    sInstance = new DataReporter();
                }
            }
        }
        return sInstance;
    }


    /**
     * 渠道数据上报
     *
     * @param key 参数值
     */
    public void report(String key) {

    }

    /**
     * 渠道数据上报
     *
     * @param key   参数key
     * @param value 参数值
     */
    public void report(String key, Map<String, String> value) {

    }
}
