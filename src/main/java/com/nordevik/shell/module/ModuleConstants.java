/*
 * Exposes ICommonInterface.MODULE_TYPE (1) as the key ModuleManager uses for its module.
 */
package com.nordevik.shell.module;

public class ModuleConstants {
    /**登录模块，支付模块，切换账号模块的别名的METADATA参数类型*/
    public static final int MODULE_TYPE = ICommonInterface.MODULE_TYPE;
}
