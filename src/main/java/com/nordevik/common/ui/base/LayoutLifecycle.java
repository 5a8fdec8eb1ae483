/*
 * Contract for code-built views: build the root layout, initialize, expose the view.
 */
package com.nordevik.common.ui.base;

import android.view.View;

public interface LayoutLifecycle {
    void initialize();

    // 创建根视图
    void buildLayout();

    View getView();
}
