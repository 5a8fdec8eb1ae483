/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, see core.MdidSdkHelper), which no registry
 * serves: the identifiers the SDK hands to its listener.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupported();
}
