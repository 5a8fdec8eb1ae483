/*
 * Single-method back press contract; BaseFragment implements it through BackPressDispatcher.
 */
package com.nordevik.common.ui.base;

public interface BackPressInterceptor {
    boolean handleBackPress();
}
