package com.game.base.lib;

import com.nordevik.sdk.proxy.PayParams;

/**
 * The pay parameters that the H5 game sends through the JS bridge (read by Gson).
 */
public class H5PayParams extends PayParams {
}
