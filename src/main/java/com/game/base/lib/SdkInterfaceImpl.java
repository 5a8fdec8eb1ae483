/*
 * Creates one D on first use and hands it out as the program's SdkInterface. The method is
 * synchronized, so concurrent first calls still create only one.
 */
package com.game.base.lib;

import com.dx.sdk.D;

/**
 * Hands the shell the one SdkInterface of the program.
 */
public class SdkInterfaceImpl {
    private static SdkInterface instance;

    public static synchronized SdkInterface getInstance() {
        if (instance == null) {
            instance = new D();
        }
        return instance;
    }
}
