/*
 * A Tencent X5 WebView subclass that turns on JavaScript and DOM storage in its constructor,
 * before any page loads.
 */
package com.evtalix.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The game's web view, inflated from activity_game; the game page and its bridge need JavaScript and DOM storage.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        // Layout inflation calls this two-argument constructor.
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
