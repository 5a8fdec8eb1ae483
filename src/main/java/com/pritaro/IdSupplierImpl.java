/*
 * Immutable IdSupplier whose values are fixed at construction; the no-argument form gives empty
 * identifiers and both flags false. It performs no lookup: its start methods and shutDown do
 * nothing, so a listener passed to them is never called. getVivoAppID returns null and isSync
 * returns false.
 */
package com.pritaro;

public class IdSupplierImpl implements IdSupplier {
    private final String OAID, VAID, AAID;
    private final boolean isLimited, isSupported;

    public IdSupplierImpl() {
        this.OAID = "";
        this.VAID = "";
        this.AAID = "";
        this.isLimited = false;
        this.isSupported = false;
    }

    /**
     * The parameter order puts isSupported before isLimited, the reverse of the field declaration,
     * so arguments must follow this constructor's order.
     */
    public IdSupplierImpl(String oaid, String vaid, String aaid, boolean isSupported, boolean isLimited) {
        this.OAID = oaid;
        this.VAID = vaid;
        this.AAID = aaid;
        this.isSupported = isSupported;
        this.isLimited = isLimited;
    }

    @Override
    public String getOAID() {
        return OAID;
    }

    @Override
    public String getVAID() {
        return VAID;
    }

    @Override
    public String getAAID() {
        return AAID;
    }

    @Override
    public String getVivoAppID() {
        return null;
    }

    @Override
    public boolean isSupported() {
        return isSupported;
    }

    @Override
    public boolean isLimited() {
        return isLimited;
    }

    @Override
    public void doStart() {

    }

    @Override
    public void startAction(IIdentifierListenerOne iIdentifierListener) {

    }

    @Override
    public void doStartInThreadPool(IIdentifierListenerOne iIdentifierListener) {

    }

    @Override
    public void doStartSync(IIdentifierListenerOne iIdentifierListener) {

    }

    @Override
    public boolean isSync() {
        return false;
    }

    @Override
    public void shutDown() {

    }
}
