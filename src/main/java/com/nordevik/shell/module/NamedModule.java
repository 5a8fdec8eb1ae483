/*
 * Lets ModuleManager store the class name of each module it creates by reflection.
 */
package com.nordevik.shell.module;

/**
 * 模块的名字管理
 */
public interface NamedModule {
    String getModuleName();

    void setModuleName(String name);
}
