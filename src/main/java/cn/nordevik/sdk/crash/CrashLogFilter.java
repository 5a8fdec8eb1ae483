/*
 * Accepts any file or directory whose name starts with "crash", matching the names saveCrashLog
 * gives its logs.
 */
package cn.nordevik.sdk.crash;

import java.io.File;
import java.io.FileFilter;

class CrashLogFilter implements FileFilter {
    final CrashHandler handler;

    CrashLogFilter(CrashHandler handler) {
        this.handler = handler;
    }

    //搜索开头为crash的文件
    @Override
    public boolean accept(File pathname) {
        String name = pathname.getName();
        return name.startsWith("crash");
    }

}
