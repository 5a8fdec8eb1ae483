/*
 * Looks for signs that the app runs on an emulator: known emulator build properties,
 * emulator-specific files under /system, /data, /dev and /sys, and x86 entries inside system app
 * directories. Three static fields cache the file-based results per process, with -1 meaning
 * unchecked, 0 nothing found and a positive value found, so later calls return the cached answer
 * instead of scanning again. getArmTranslationFlag combines the property check with the x86 scan
 * and the reported ABIs into a "1" or "0" string. Property values are read through
 * ClickUtil.getSystemProperty.
 */
package cn.nordevik.sdk.util;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 模拟器检测: 系统属性、模拟器特有文件、x86 系统应用目录
 */
public class EmulatorCheck {

    /**
     * Cache fields for hasQemuFiles, isX86Environment and hasEmulatorFiles respectively: -1
     * unchecked, 0 nothing found, 1 after the first hit.
     */
    private static int qemuPipeState = -1;
    private static int x86State = -1;
    private static int bluestacksState = -1;

    /**
     * Reports true on the first collected path ending in "x86", such as /system/app/Foo/lib/x86
     * reached through Foo and lib. The state is set to 0 before scanning, so an empty or
     * unreadable listing is cached as false.
     */
    public static boolean isX86Environment() {
        if (x86State >= 0) {
            return x86State > 0;
        }
        x86State = 0;
        String systemMode = "/system/app";
        List<String> paths = listFilePaths(systemMode);
        for (String path : paths) {
            if (path.endsWith("x86")) {
                x86State++;
                return x86State > 0;
            }
        }
        return x86State > 0;
    }

    /**
     * Walks three levels: each entry accepted by DirectoryFilter, its children, and the children
     * of those that are directories; plain files at the second level are added as they are.
     * File.listFiles returns null for unreadable or non-directory paths. The resulting
     * NullPointerException, like any other Throwable, ends the walk, and the paths gathered so far
     * are returned.
     */
    public static List<String> listFilePaths(String directoryPath) {
        List<String> filePaths = new ArrayList<>();
        try {
            File directory = new File(directoryPath);
            if (directory.exists() && directory.canRead()) {
                File[] files = directory.listFiles(new DirectoryFilter());
                for (File file : files) {
                    for (File item : file.listFiles()) {
                        if (item.isDirectory()) {
                            for (File file2 : item.listFiles()) {
                                filePaths.add(file2.getAbsolutePath());
                            }
                        } else {
                            filePaths.add(item.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return filePaths;
    }

    /**
     * Checks a fixed list of files left by known emulator builds. The first one found is logged
     * under the tag naf_sdk, caches a positive result and stops the loop.
     */
    public static boolean hasEmulatorFiles() {
        if (bluestacksState >= 0) {
            return bluestacksState > 0;
        }
        bluestacksState = 0;
        String[] files = {"/system/bin/androVM-prop", "/system/bin/androVM-vbox-sf", "/system/bin/androVM_setprop", "/system/bin/get_androVM_host", "/system/bin/mount.vboxsf", "/system/lib/egl/libGLES_emulation.so", "/system/lib/egl/libGLESv1_CM_emulation.so", "/system/lib/egl/libGLESv2_emulation.so", "/system/bin/qemu_props", "/system/bin/microvirtd", "/system/bin/microvirt-prop", "/system/bin/nox", "/system/bin/nox-prop", "/system/bin/nox-vbox-sf", "/system/bin/nox-setprop", "/system/lib/libdroid4x.so", "/system/bin/droid4x", "/system/bin/droid4x-prop", "/system/bin/droid4x-vbox-sf", "/system/bin/droid4x-setprop", "/system/bin/ttVM-prop", "/system/bin/ttVM-vbox-sf", "/system/bin/ttVM-setprop", "/system/lib/egl/libEGL_tiantianVM.so", "/system/lib/egl/libGLESv1_CM_tiantianVM.so", "/system/lib/egl/libGLESv2_tiantianVM.so", "/system/bin/bstcmd_shim", "/system/bin/bstfolderd", "/system/bin/bstsyncfs", "/data/.bluestacks.prop", "/system/lib/egl/libGLES_bst.so", "/system/lib/egl/libGLES_bst.so-arm"};
        try {
            for (String file : files) {
                if (new File(file).exists()) {
                    Log.e("naf_sdk", file);
                    bluestacksState++;
                    return bluestacksState > 0;
                }
            }
        } catch (Throwable ignore) {
        }
        return bluestacksState > 0;
    }

    /**
     * Same caching scheme as hasEmulatorFiles, but it returns the count itself, which is 0 or 1
     * because the loop stops at the first existing path.
     */
    public static int hasQemuFiles() {
        if (qemuPipeState >= 0) {
            return qemuPipeState;
        }
        qemuPipeState = 0;
        try {
            String[] files = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
            for (String file : files) {
                if (new File(file).exists()) {
                    Log.e("naf_sdk", file);
                    qemuPipeState++;
                    return qemuPipeState;
                }
            }
        } catch (Throwable ignore) {
        }
        return qemuPipeState;
    }

    /**
     * 检测到模拟器属性, 或 x86 系统上支持 arm ABI 时返回 "1", 否则返回 "0"
     */
    public static String getArmTranslationFlag() {
        // Counts independent signals, and any nonzero count becomes "1".
        int flag = 0;
        if (hasEmulatorProps()) {
            flag++;
        }
        if (isX86Environment()) {
            // From API 21, Build.SUPPORTED_ABIS lists every ABI. Before that only CPU_ABI and
            // CPU_ABI2 exist, so both are checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                boolean isArm = false;
                for (String abi : supportedAbis) {
                    if (abi.contains("arm")) {
                        isArm = true;
                        break;
                    }
                }
                // An x86 system that still reports an arm ABI adds one signal.
                if (isArm) {
                    flag++;
                }
            } else {
                if (Build.CPU_ABI.contains("arm") || Build.CPU_ABI2.contains("arm")) {
                    flag++;
                }
            }
        }
        return flag > 0 ? "1" : "0";
    }

    /**
     * Maps each property to an expected substring, and a property counts when its current value
     * contains that text, e.g. a fingerprint ending in "test-keys". One match is enough: the loop
     * keeps going, but flag only ever becomes 1.
     */
    private static boolean hasEmulatorProps() {
        int flag = 0;
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("ro.hardware", "goldfish");
            map.put("ro.kernel.qemu", "1");
            map.put("ro.product.device", "generic");
            map.put("ro.product.model", "sdk");
            map.put("ro.product.brand", "generic");
            map.put("ro.product.name", "sdk");
            map.put("ro.build.fingerprint", "test-keys");
            map.put("ro.product.manufacturer", "unknow");
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String values = map.get(key);
                String property = ClickUtil.getSystemProperty(key, "");
                // Null results and values lacking the expected text are skipped.
                if (null == property || !property.contains(values)) {
                    continue;
                }
                flag = 1;
            }
        } catch (Exception e) {
            // On an exception, the result still reflects any match found before it.
            Logger2.e(e.getMessage());
        }
        return flag > 0;
    }
}
