/*
 * Flags a device as a likely emulator by probing the file system and system properties. Three
 * probes each scan for a fixed set of evidence: an x86-suffixed path under /system/app, a listed
 * file that exists, or a device node that exists. Each probe caches its outcome in a static field,
 * so it scans only on its first call. getArmFlag combines the property check with the x86 probe
 * into a "1"/"0" string.
 */
package cn.nordevik.sdk.crash;

import android.os.Build;
import android.util.Log;

import com.nordevik.common.utils.misc.FLogger;

import fusion.device.communal.utils.various.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmulatorDetector {
    /**
     * Each cache field holds -1 until its probe first runs, then 0 for nothing found or 1 for a
     * hit.
     */
    private static int x86State = -1;
    private static int emulatorFileState = -1;
    private static int qemuDeviceState = -1;

    public static boolean hasX86App() {

        if (x86State >= 0)
            return x86State <= 0 ? false : true;

        // The cache is set to 0 before scanning, so a later call reuses a miss instead of
        // rescanning.
        x86State = 0;
        List<String> files = listFilesUnder("/system/app");
        for (String apppath : files) {
            // The path only has to end with "x86". For example, a nested folder at
            // /system/app/Foo/lib/x86 matches.
            if (apppath.endsWith("x86")) {
                x86State++;
                break;
            }
        }
        return (x86State <= 0) ? false : true;
    }


    /**
     * Collects paths at most three levels deep. It takes entries accepted by DirectoryFilter, then
     * each entry's children, and replaces any child directory with that directory's own children.
     */
    public static List<String> listFilesUnder(String path) {
        List<String> filelist = new ArrayList<String>();
        try {
            File f = new File(path);
            // A missing or unreadable path returns an empty list rather than throwing.
            if (f.exists() && f.canRead()) {

                File[] list = f.listFiles(new DirectoryFilter());
                // listFiles can return null, for example on an I/O error. The resulting exception
                // is swallowed below, and the paths gathered so far are returned.
                for (File lf : list) {
                    File[] codes = lf.listFiles();
                    for (File cf : codes) {
                        if (cf.isDirectory()) {
                            File[] tfs = cf.listFiles();
                            for (File tf : tfs) {
                                filelist.add(tf.getAbsolutePath());
                            }
                        } else {
                            filelist.add(cf.getAbsolutePath());
                        }
                    }
                }
            }

        } catch (Throwable ignored) {

        }
        return filelist;
    }


    public static boolean hasEmulatorFiles() {

        if (emulatorFileState >= 0)
            return emulatorFileState <= 0 ? false : true;

        // A throw during the scan leaves the cache at 0, so the device counts as clean for the
        // rest of the process.
        emulatorFileState = 0;

            String[] knownFiles = {
                "/system/bin/androVM-prop",
                "/system/bin/androVM-vbox-sf",
                "/system/bin/androVM_setprop",
                "/system/bin/get_androVM_host",
                "/system/bin/mount.vboxsf",
                "/system/lib/egl/libGLES_emulation.so",
                "/system/lib/egl/libGLESv1_CM_emulation.so",
                "/system/lib/egl/libGLESv2_emulation.so",

                "/system/bin/qemu_props",

                // MICROVIRT
                "/system/bin/microvirtd",
                "/system/bin/microvirt-prop",

                "/system/bin/nox",
                "/system/bin/nox-prop",
                "/system/bin/nox-vbox-sf",
                "/system/bin/nox-setprop",

                "/system/lib/libdroid4x.so",
                "/system/bin/droid4x",
                "/system/bin/droid4x-prop",
                "/system/bin/droid4x-vbox-sf",
                "/system/bin/droid4x-setprop",

                "/system/bin/ttVM-prop",
                "/system/bin/ttVM-vbox-sf",
                "/system/bin/ttVM-setprop",
                "/system/lib/egl/libEGL_tiantianVM.so",
                "/system/lib/egl/libGLESv1_CM_tiantianVM.so",
                "/system/lib/egl/libGLESv2_tiantianVM.so",

                "/system/bin/bstcmd_shim",
                "/system/bin/bstfolderd",
                "/system/bin/bstsyncfs",
                "/data/.bluestacks.prop",
                "/system/lib/egl/libGLES_bst.so",
                "/system/lib/egl/libGLES_bst.so-arm",
            };
            int i = 0;
            try {
                for (i = 0; i < knownFiles.length; i++) {
                    String knowfile = knownFiles[i];
                    File file = new File(knowfile);
                    // The first existing file logs its path and stops the scan, so the state never
                    // exceeds 1.
                    if (file.exists()) {
                        Log.e("naf_sdk", knowfile);
                        emulatorFileState++;
                        break;
                    }
                }
            } catch (Throwable t) {
            }
            return (emulatorFileState <= 0) ? false : true;

    }


    /**
     * Unlike the boolean probes, this returns the count itself: 0 when no listed node exists and 1
     * on the first hit.
     */
    public static int hasQemuDevice() {

        if (qemuDeviceState >= 0)
            return qemuDeviceState;

        qemuDeviceState = 0;
        try {

            int i = 0;
                String[] qemudevs = {
                    "/dev/qemu_pipe",
                    "/dev/socket/qemud",
                    "/system/lib/libc_malloc_debug_qemu.so",
                    "/sys/qemu_trace",
                    "/system/bin/qemu-props",
                    "/dev/socket/genyd",
                    "/dev/socket/baseband_genyd"
            };

                for (i = 0; i < qemudevs.length; i++) {
                    String qemudev = qemudevs[i];
                    File file = new File(qemudev);
                    if (file.exists()) {
                        Log.e("naf_sdk", qemudev);
                        qemuDeviceState++;
                        break;
                    }
                }
        } catch (Throwable t) {
        }
        return qemuDeviceState;
    }

    /**
     * Returns "1" when either signal fires. For example, with no matching property, an x86 folder,
     * and SUPPORTED_ABIS {"x86", "armeabi-v7a"}, j becomes 1. The results of hasEmulatorFiles and
     * hasQemuDevice are not consulted.
     */
    public static String getArmFlag() {
        int j = 0;
        if (hasEmulatorProps()) {
            j++;
        }

        if (hasX86App()) {
            // SUPPORTED_ABIS exists only from Lollipop on, so older releases fall back to CPU_ABI
            // and CPU_ABI2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                for (String s : Build.SUPPORTED_ABIS) {
                    if (s.contains("arm")) {
                        j++;
                        break;
                    }
                }

            } else if (Build.CPU_ABI.contains("arm") || Build.CPU_ABI2.contains("arm")) {
                j++;
            }
        }

        if (j > 0) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Not cached: the properties are re-read on every call.
     */
    private static boolean hasEmulatorProps() {
        int flag = 0;
        try {
            Map<String, String> props = new LinkedHashMap<String, String>();
            props.put("ro.hardware", "goldfish");
            props.put("ro.kernel.qemu", "1");
            props.put("ro.product.device", "generic");
            props.put("ro.product.model", "sdk");
            props.put("ro.product.brand", "generic");
            props.put("ro.product.name", "sdk");
            props.put("ro.build.fingerprint", "test-keys");
            props.put("ro.product.manufacturer", "unknow");

            // any matching property sets the flag
            Set<String> keys = props.keySet();
            // The loop does not break, but flag only ever becomes 1. Matching is by substring, so
            // a fingerprint ending in "test-keys" matches.
            for (String key : keys) {
                String systemProp = props.get(key);
                // The empty default cannot contain any of the non-empty expected values, so an
                // absent property never matches.
                String value = DeviceUtils.getSystemProperty(key, "");
                if (value == null || !value.contains(systemProp)) {
                    continue;
                }
                flag = 1;
            }

        } catch (Exception e) {

            // If reading a property fails, the loop stops early, and flag keeps whatever earlier
            // keys set.
            FLogger.e("utils", e.getMessage());

        }

        return (flag > 0) ? true : false;
    }

}
