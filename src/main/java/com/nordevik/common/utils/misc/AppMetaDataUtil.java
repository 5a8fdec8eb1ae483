/*
 * Reads values from the app's manifest meta-data and caches the Bundle in a static field after the
 * first load, so later calls skip the PackageManager. Each meta-data getter checks the cache
 * first, otherwise loads the bundle and reads the key; on any exception it logs and returns a
 * fallback. Version code, version name and package name are looked up in PackageInfo on every call
 * instead.
 */
package com.nordevik.common.utils.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaDataUtil {
	
	/**
	 * Shared by all getters. If the app declares no meta-data, the loaded bundle is null, so the
	 * read throws and is caught, and the next call tries to load again.
	 */
	static Bundle metaData;
	
	public static int getInt(Context context, String name) {
		return getInt(context, name, 0);
	}
	
	/**
	 * A key that holds another type also gives defValue, because Bundle.getInt returns the default
	 * on a type mismatch.
	 */
	public static int getInt(Context context, String name, int defValue) {
		if (metaData != null)
			return metaData.getInt(name, defValue);
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData.getInt(name, defValue);
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return defValue;
	}
	
	public static long getLong(Context context, String name) {
		if (metaData != null)
			return metaData.getInt(name);
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData.getLong(name);
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return 0;
	}
	
	public static boolean getBoolean(Context context, String name, boolean defValue){
		if (metaData != null)
			return metaData.getBoolean(name, defValue);
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData.getBoolean(name, defValue);
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return false;
	}

	/**
	 * Once the bundle is loaded, a missing key gives null; "" comes back only when loading fails.
	 */
	public static String getString(Context context, String name) {
		if (metaData != null)
			return metaData.getString(name);
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData.getString(name);
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return "";
	}
	/**
	 * Handles meta-data of any type by concatenating the value with "", so an integer 5 becomes
	 * "5" and a boolean becomes "true".
	 */
	public static String getObject(Context context, String name) {
		Object o;
		if (metaData != null) {
			o = metaData.get(name);
			if (o == null)
				return "";
			return o + "";
		}
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			o = metaData.get(name);
			if (o == null)
				return "";
			// On the first call, a missing key also gives "".
			return o + "";
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return "";
	}

	/**
	 * Falls back to 1 when the package lookup throws.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return 1;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return "1.0";
	}

	public static String getPackageName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			FLogger.a("utils", e);
		}
		return "";
	}
}
