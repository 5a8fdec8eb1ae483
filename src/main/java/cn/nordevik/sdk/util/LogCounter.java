/*
 * Reads, formats and resets usage counters stored as ints in PrefsStore: a 10 by 2 grid under keys
 * log_i_j, eight log2_i counters, and four account-menu counters. Each build method joins the
 * nonzero counts with | and removes the last separator. Each clear method writes zero back to the
 * same keys, so a caller reports counts once by calling a build method and then its clear method.
 * buildLogSummary also labels grid rows with names from HYService.channelInfo and saves those
 * names for later calls.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import cn.nordevik.sdk.HYService;

public class LogCounter {
	//浮标的菜单下标查询
	private final static String AC_LOG_HOT = "log_account_hot";             //热点
	private final static String AC_LOG_ZHANG = "log_account_my";     //账号
	private final static String AC_LOG_GIFT = "log_account_gift";       //礼包
	private final static String AC_LOG_GONGLUE = "log_account_gonglue"; //攻略


	/**
	 * Row 0 is labelled 浮标 and row 9 广告. Rows 1 to 8 use the saved menu_i name when sub_menu is
	 * true and a name is stored, otherwise the body of channel list entry i-1. For example,
	 * log_3_1 = 5 with menu_3 = X gives "X-3-1:5".
	 */
	public static String buildLogSummary(Boolean sub_menu,Context context) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 2; j++) {
				int count = PrefsStore.getInt(context, "log_" + i + "_" + j);
				if (count != 0) {
					if (i == 0) {
						sb.append("浮标-" + i + "-" + j + ":" + count+ "|");
					} else if (i == 9) {
						sb.append("广告-" + i + "-" + j + ":" + count + "|");
						// Exits the j loop, so when log_9_0 is nonzero, log_9_1 is never read.
						break;
					} else{
						if (sub_menu) {
							String menue_name = PrefsStore.getString2(context, "menu_"+i);
							if (!TextUtils.isEmpty(menue_name)) {
								sb.append(menue_name + "-" + i + "-" + j + ":" + count + "|");
								continue;
							}
						}
						// With no channel list, a nonzero count in rows 1 to 8 that has no saved
						// name is left out.
						if(HYService.channelInfo != null && HYService.channelInfo.getChannelList() != null){
							String menue_name = HYService.channelInfo.getChannelList().get(i-1).getBody();
							sb.append(menue_name + "-" + i + "-" + j + ":" + count + "|");
						}

					}
				}
			}
		}
		// This runs after the grid loop, so the names written here label the next call, not this
		// one.
		if (sub_menu && HYService.channelInfo != null && HYService.channelInfo.getChannelList() != null) {
			for (int i = 1; i < HYService.channelInfo.getChannelList().size()+1; i++) {
				PrefsStore.putString(context, "menu_" + i, HYService.channelInfo.getChannelList().get(i-1).getBody());
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	public static void clearLogCounters(Context context) {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 2; j++) {
				PrefsStore.putInt(context, "log_" + i + "_" + j, 0);
			}
		}
	}


	public static String getLog2Summary(Context context) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < 9; i++) {
			int count = PrefsStore.getInt(context, "log2_" + i);
			if (count != 0) {
				sb.append(i + ":" + count + "|");
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	public static void clearLog2Counters(Context context) {
		for (int i = 1; i < 9; i++) {
			PrefsStore.putInt(context, "log2_" + i, 0);
		}
	}

	/**
	 * Positions 0 to 3 select the hot, gift, guide and account keys. The count is incremented,
	 * written back and logged.
	 */
	public static void recordAccountLog(Context context,int position) {
		String key = null;
		switch (position) {
		case 0:
			key = AC_LOG_HOT;
			break;
		case 1:
			key = AC_LOG_GIFT;
			break;
		case 2:
			key = AC_LOG_GONGLUE;
			break;
		case 3:
			key = AC_LOG_ZHANG;
			break;
		}
		int count = PrefsStore.getInt(context,key);
		count++;
		PrefsStore.putInt(context,key, count);
		Logger2.log(key+":"+count,"sendLog");
	}
	/**
	 * Only positive counts are listed, always in the order hot, gift, guide, account.
	 */
	public static String getMenuLog(Context context){
		StringBuilder sb = new StringBuilder();
		int hot = PrefsStore.getInt(context,AC_LOG_HOT);
		if(hot>0){
			sb.append("热点:"+hot+"|");
		}
		int gift = PrefsStore.getInt(context,AC_LOG_GIFT);
		if(gift>0){
			sb.append("礼包:"+gift+"|");
		}
		int gl = PrefsStore.getInt(context,AC_LOG_GONGLUE);
		if(gl>0){
			sb.append("攻略:"+gl+"|");
		}
		int zh = PrefsStore.getInt(context,AC_LOG_ZHANG);
		if(zh>0){
			sb.append("账号:"+zh);
		}
		Logger2.log("getMenuLog:"+ sb.toString(),"sendLog");
		return sb.toString();
	}

	public static void clearMenuLog(Context context){
		PrefsStore.putInt(context,AC_LOG_HOT,0);
		PrefsStore.putInt(context,AC_LOG_GIFT,0);
		PrefsStore.putInt(context,AC_LOG_GONGLUE,0);
		PrefsStore.putInt(context,AC_LOG_ZHANG,0);
	}



}
