/*
 * Two-argument identifier callback; OaidUtil calls it in preference to IIdentifierListenerOne.
 */
package com.pritaro;

public interface IIdentifierListenerAAA {
    void OnSupport(boolean isSupport, IdSupplier oaidInfoPassBack);
}
