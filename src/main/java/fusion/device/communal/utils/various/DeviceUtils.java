/*
 * Static probes of the running device: battery level, light sensor presence, CPU details read from
 * /proc/cpuinfo, system properties read through reflection, known su binary paths, and the sensor
 * list as JSON. Results that do not change while the process runs are kept in static fields, and
 * the same probe is then served from that cache on later calls. In the int flags, -1 means not
 * checked yet, 0 means no and 1 means yes. None of the caches is synchronized.
 */
package fusion.device.communal.utils.various;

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

public class DeviceUtils {
    private static String cpuInfoCache;
    private static String cpuModelCache;
    private static int lightSensorState = -1;
    private static int rootState = -1;

    /**
     * Called at application start. Every helper here takes its context per call and fills its
     * caches on first use, so nothing needs to be kept.
     */
    public static void init(Context context) {
    }

    private int getScreenBrightness(Context context) {
        int b = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        return b;
    }

    /**
     * An empty string means the level is unknown: either the API is below Lollipop, or the
     * property reported 0.
     */
    public static String getBatteryCapacity(Context context) {
        int battery = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            battery = mBatteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        if (battery == 0) {
            return "";
        } else {
            return battery + "";
        }
    }

    /**
     * Sets the flag to 0 before probing, so a failed lookup is cached as "sensor present" and
     * never retried.
     */
    public static Boolean isLightSensorMissing(Context context) {
        if (lightSensorState >= 0) return lightSensorState <= 0 ? false : true;

        lightSensorState = 0;

        try {
            SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor lightS = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightS == null) {
                lightSensorState += 1;
            }
        } catch (Exception ex) {
        }

        return lightSensorState <= 0 ? false : true;
    }

    private static boolean isNotIntelOrAmdCpu() {
        String info = getCpuInfo();
        return !info.contains("intel") && !info.contains("amd");
    }

    /**
     * Caches the whole of /proc/cpuinfo in lower case, one newline per line. If reading fails the
     * cache stays null, so null is returned and the read is tried again on the next call.
     */
    public static String getCpuInfo() {
        if (cpuInfoCache != null) return cpuInfoCache;
        String str;
        StringBuffer sb = new StringBuffer("");
        try {
            Process process = new ProcessBuilder("/system/bin/cat",
                    "/proc/cpuinfo").start();
            BufferedReader localBufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "utf-8"));
            while (true) {
                if ((str = localBufferedReader.readLine()) == null) {
                    break;
                }
                sb.append(str).append('\n');
            }
            localBufferedReader.close();
            cpuInfoCache = sb.toString().toLowerCase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfoCache;
    }

    /**
     * Unlike getCpuInfo, this reads the file again, keeps only its last line and caches it even
     * when empty. Tabs are turned into spaces on every return.
     */
    public static String getCpuModel() {
        if (cpuModelCache == null) {
            cpuModelCache = "";
            try {
                Process process = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
                StringBuffer sb = new StringBuffer();
                BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
                String str;
                for (; ; ) {
                    if ((str = localBufferedReader.readLine()) == null) {
                        break;
                    }
                    // 保留 /proc/cpuinfo 的最后一行
                    cpuModelCache = str;
                }
                localBufferedReader.close();
            } catch (IOException e) {
            }
        }

        return cpuModelCache.replaceAll("\t", " ");
    }


    /**
     * Calls the hidden android.os.SystemProperties.get through reflection; any failure, including
     * a missing class or method, returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Checks the paths in order and stops at the first one found, logging it. The result is cached
     * for the life of the process, so a su binary added later is not seen.
     */
    public static boolean isRooted() {
        if (rootState >= 0) return rootState <= 0 ? false : true;

        rootState = 0;

        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

        for (String path : paths) {
            if (new File(path).exists()) {
                Log.e("naf_sdk", path);
                rootState++;
                break;
            }
        }

        return rootState <= 0 ? false : true;
    }

    /**
     * Builds one object per sensor with name, version, vendor and type. Any error while collecting
     * is swallowed, so the output can be partial or "[]". It is printed with an indent of four.
     */
    public static String getSensorListJson(Context mContext) {
        JSONArray array = new JSONArray();
        try {
            if (null != mContext) {
                SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                if (null != sm) {
                    List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
                    if (null != sensors && sensors.size() > 0) {
                        for (Sensor se : sensors) {
                            if (null != se) {
                                JSONObject obj = new JSONObject();
                                obj.put("name", se.getName());
                                obj.put("version", se.getVersion());
                                obj.put("vendor", se.getVendor());
                                obj.put("type", se.getType());
                                array.put(obj);
                            }
                        }
                    }
                }
            }
        } catch (Throwable exception) {
        }
        try {
            return array.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
