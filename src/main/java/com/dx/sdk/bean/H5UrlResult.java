/*
 * Adds one value to the common result fields, app_game_url, read through a plain getter.
 */
package com.dx.sdk.bean;

import com.nordevik.common.bean.BaseResult;

/**
 * Reply of h5/get_h5url: the address of the game page.
 */
public class H5UrlResult extends BaseResult {
    private String app_game_url;

    public String getApp_game_url() {
        return app_game_url;
    }
}
