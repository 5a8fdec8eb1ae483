/*
 * Callback receiving an integer result code and an untyped result object.
 */
package cn.nordevik.sdk.core;

public interface ResultCallback {
	
	void onResult(int code, Object obj);
	
}
