/*
 * Single callback signaling that a page has finished.
 */
package com.nordevik.common.abs.innercallbacks;

public interface PageFinishListener {

    public void pageFinish();
}
