/*
 * Single-argument identifier callback; OaidUtil passes null to it when the SDK supplies no
 * identifiers.
 */
package com.pritaro;

/**
 * oaid回调接口
 */
public interface IIdentifierListenerOne {
    void onSupport(IdSupplier oaidInfoPassBack);
}
