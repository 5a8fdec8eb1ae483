/*
 * Gathers device facts for the rest of the program: battery level, light-sensor presence, CPU text
 * from /proc/cpuinfo, system properties, root indicators and a JSON list of sensors. Stable
 * results are computed once and kept in static fields, where -1 or null means not yet computed, so
 * later calls return the first answer without repeating the check. Most failures are swallowed and
 * turned into an empty string, a default value or a false result instead of being thrown.
 */
package com.nordevik.common.utils.misc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息采集（电量、传感器、CPU、ROOT 检测等）
 */
public class DeviceInfo {

    private int getScreenBrightness(Context context) {
        // Reads the system brightness setting, falling back to 125 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }


    public static String getBatteryCapacity(Context mContext) {
        int mBatteryCapacity = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(mContext.BATTERY_SERVICE);
            // The capacity property is the remaining charge as a percentage; below Lollipop
            // nothing is read and the value stays 0.
            mBatteryCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        // A reading of 0 and an unsupported platform both yield an empty string; otherwise a
        // reading of 57 becomes "57".
        if (mBatteryCapacity == 0) {
            return "";
        }
        return mBatteryCapacity + "";
    }

    /**
     * -1 means not yet checked; after isRooted runs it holds 0 or 1, since the scan stops at the
     * first file found.
     */
    private static int rootFileHits = -1;

    /**
     * -1 means not yet checked, 0 means a light sensor was found or the check threw, 1 means none
     * was found.
     */
    private static int lightSensorMissingCount = -1;

    public static Boolean isLightSensorMissing(Context context) {
        final int v = lightSensorMissingCount;
        if (v >= 0) {
            return v > 0;
        }
        // Set before the lookup, so even a lookup that throws is cached as present and never
        // retried.
        lightSensorMissingCount = 0;
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null)
                lightSensorMissingCount++;
        } catch (Exception ex) {
        }
        return lightSensorMissingCount > 0;
    }

    /**
     * 判断cpu是否不是Intel或AMD的X86架构
     */
    private static boolean isNotIntelOrAmd() {
        String info = getCpuInfo();
        // Works because getCpuInfo lowercases its text, so "GenuineIntel" becomes "genuineintel"
        // and matches "intel".
        return !info.contains("intel") && !info.contains("amd");
    }

    private static String cpuInfoCache = null;

    /**
     * 读取 /proc/cpuinfo 获取cpu详细信息（转为小写并缓存）
     */
    public static String getCpuInfo() {
        if (null != cpuInfoCache) {
            return cpuInfoCache;
        }

        String str = "";
        BufferedReader input = null;

        StringBuffer CPUInfo = new StringBuffer("");

        try {
            ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat",
                    "/proc/cpuinfo");
            Process process = cmd.start();
            input = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((str = input.readLine()) != null) {
                CPUInfo.append(str).append('\n');
            }
            input.close();

            // Cached only on success; after an IOException null is returned and the next call
            // reads the file again.
            cpuInfoCache = CPUInfo.toString().toLowerCase();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuInfoCache;
    }

    private static String cpuModelCache = null;

    /**
     * 取 /proc/cpuinfo 的最后一行
     */
    public static String getCpuModel() {
        if (null == cpuModelCache) {
            // Cached as empty before reading, so a failed read leaves "" for every later call.
            cpuModelCache = "";
            String str = "";
            BufferedReader input = null;
            try {
                ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat",
                        "/proc/cpuinfo");
                Process process = cmd.start();
                StringBuffer CPUInfo = new StringBuffer("");
                input = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
                while ((str = input.readLine()) != null) {
                    // Each line overwrites the previous one, so only the final line of the output
                    // survives.
                    cpuModelCache = str;
                }
                input.close();
            } catch (IOException ex) {
            }
        }
        // Tabs are replaced on every call, turning "Hardware\t: x" into "Hardware : x"; the cache
        // itself keeps the tabs.
        return cpuModelCache.replaceAll("\t", " ");
    }


    public static String getSystemProperty(String property, String defaultValue) {
        try {
            // Calls the hidden SystemProperties.get(key, default) through reflection; any failure,
            // including a missing class or method, returns defaultValue.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            String value = (String) method.invoke(null, new Object[]{property, defaultValue});
            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isRooted() {
        final int v = rootFileHits;
        if (v >= 0) {
            return v > 0;
        }

        rootFileHits = 0;

        String file[] = {
                "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"
        };
        // Only existence is checked; the first path that exists is logged and ends the scan.
        for (String filePath : file) {
            File f = new File(filePath);
            if (f.exists()) {
                Log.e("naf_sdk", filePath);
                rootFileHits++;
                break;
            }
        }

        return rootFileHits > 0;
    }

    public static String getSensorsJson(Context context) {
        JSONArray jsonArray = new JSONArray();
        // A Throwable raised while listing sensors stops the loop but keeps the sensors already
        // added.
        try {
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                if (sensorManager != null) {
                    // Each non-null sensor becomes an object with name, version, vendor and type;
                    // with no context, manager or sensors the result is "[]".
                    List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
                    if (sensorList != null && sensorList.size() > 0) {
                        for (Sensor sensor : sensorList) {
                            if (sensor != null) {
                                JSONObject sensorObj = new JSONObject();
                                sensorObj.put("name", sensor.getName());
                                sensorObj.put("version", sensor.getVersion());
                                sensorObj.put("vendor", sensor.getVendor());
                                sensorObj.put("type", sensor.getType());
                                jsonArray.put(sensorObj);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        try {
            // Pretty-prints with a four-space indent, falling back to compact text if that throws.
            return jsonArray.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonArray.toString();
        }
    }
}
