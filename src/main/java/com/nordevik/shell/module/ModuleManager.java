/*
 * Builds and caches the one ICommonInterface implementation named in the app's manifest meta-data.
 * getModule first fills moduleNames from the meta-data entry whose name is the SDK key followed by
 * "_userimp". It then creates that class through its no-argument constructor and keeps it in
 * module. Both steps run inside the synchronized getModule, and the manager itself is a
 * double-checked singleton.
 */
package com.nordevik.shell.module;

import android.content.Context;
import android.text.TextUtils;

import com.nordevik.common.utils.misc.FLogger;
import com.nordevik.sdk.proxy.HYGameSdk;

import com.nordevik.common.utils.misc.AppMetaDataUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public  class  ModuleManager{
    /**
     * 模块类型与实现类名的映射
     */
    private Map<Integer, String> moduleNames = new HashMap<Integer, String>();
    /**
     * 用户的方法对象（渠道版本sdk登录支付等方法）
     */
    ICommonInterface module;
    /**
     * volatile is needed for the double-checked lock, so another thread never sees a partly built
     * instance.
     */
    private static volatile ModuleManager instance;

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断Manifest中的meta-data中时候有对应的typeCode的信息
     */
    private boolean hasModuleType(int typeCode) {
        return moduleNames.containsKey(typeCode);
    }

    /**
     * 根据meta-data中的对应的信息获取别名的信息
     */
    private String getModuleNameForType(int typeCode) {
        if (moduleNames.containsKey(typeCode)) {
            return moduleNames.get(typeCode);
        } else {
            return null;
        }
    }

    /**
     * 通过反射创建相应的实例对象类
     * @param typeCode 模块类型
     */
    private <T extends NamedModule> Object createModule(int typeCode) {
        try {
            if (!hasModuleType(typeCode)) {
                FLogger.e("sdk", "The config of the naf is not support module typeCode:" + typeCode);
                return null;
            }
            String moduleName = getModuleNameForType(typeCode);
            if (TextUtils.isEmpty(moduleName)) {
                FLogger.e("sdk", "the module type is exist ,but the name is not find in list");
                return null;
            }

            Class<?> clazz = Class.forName(moduleName);
            // setAccessible lets a private no-argument constructor be used. A class without such a
            // constructor throws, which is caught below, and null is returned.
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            // A class that does not implement NamedModule fails this cast; the catch turns that
            // into a null result.
            NamedModule m = (NamedModule) c.newInstance();
            // Stores the full class name from the meta-data as the module's name.
            m.setModuleName(moduleName);
            return m;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取实例化的插入方法的对象
     */
    public synchronized ICommonInterface getModule(Context context) {
        if (moduleNames.isEmpty()) {
            readModuleNameFromManifest(context);
        }
        // A failed creation leaves module null, so the next call tries again. The method is
        // synchronized: the module's constructor starts the settings load on a worker thread, which
        // asks for the module too and must wait for this instance instead of building a second one.
        if (module == null) {
            module = (ICommonInterface) ModuleManager.getInstance().createModule(ModuleConstants.MODULE_TYPE);
        }
        return module;
    }

    /**
     * 获取META-data中的数据
     */
    private void readModuleNameFromManifest(Context context) {
        // If the key were "abc", the meta-data entry read would be "abc_userimp". Locale.CHINA has
        // no effect on how %s is formatted.
        String absolutePath = AppMetaDataUtil.getString(context, String.format(Locale.CHINA, "%s_userimp", HYGameSdk.getKey()));
        if (!TextUtils.isEmpty(absolutePath)) {
            moduleNames.put(ModuleConstants.MODULE_TYPE, absolutePath);
            FLogger.d("sdk", "Cur Supported Module type: " + ModuleConstants.MODULE_TYPE + ", name:" + absolutePath);
        } else {
            FLogger.w("sdk", "meta userimp has not declare in manifest ? ");
        }
    }


}
