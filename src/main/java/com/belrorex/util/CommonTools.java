package com.belrorex.util;

import android.text.TextUtils;

import com.belrorex.bean.Warehouses;
import com.belrorex.network.JsonTool;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 公共工具: app-wide flags, the saved pickup point, the search history and time formats.
 */
public class CommonTools {
	/**
	 * True until MainActivity has had the update check's first reply.
	 */
	public static boolean IS_UPDATA = true;
	/**
	 * The city picked in AreaActivity; empty until one is picked.
	 */
	public static String CITY_NAME = "";
	/**
	 * The id of the default shipping address, once its row has been drawn.
	 */
	public static int ADDRESS_ID = -1;

	private static final String KEY_ADDRESS = "address";
	private static final String KEY_HISTORY = "history";
	/**
	 * The backend's created_at, e.g. 2015-10-10T17:18:03.000+08:00.
	 */
	private static final String SERVER_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	private static final int OFFSET_START = "yyyy-MM-ddTHH:mm:ss.SSS".length();

	/**
	 * Reads one key of a properties file on the class path; null when the file or key is missing.
	 */
	public static String readProperty(String file, String key) {
		Properties properties = new Properties();
		try {
			InputStream in = CommonTools.class.getClassLoader().getResourceAsStream(file);
			if (in == null) {
				return null;
			}
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return properties.getProperty(key);
	}

	/**
	 * 保存提货点
	 */
	public static void SaveAddress(SPUtil spUtil, Warehouses warehouses) {
		spUtil.putString(KEY_ADDRESS, JsonTool.javaBeanToJson(warehouses));
	}

	/**
	 * 取出提货点; null when none was saved.
	 */
	public static Warehouses GetAddress(SPUtil spUtil) {
		String json = spUtil.getString(KEY_ADDRESS);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return (Warehouses) JsonTool.parseObject(json, Warehouses.class);
	}

	/**
	 * 保存搜索历史: newest first, each word once.
	 */
	public static void SaveHistory(SPUtil spUtil, String keyword) {
		ArrayList<String> history = GetHistory(spUtil);
		if (history == null) {
			history = new ArrayList<String>();
		}
		history.remove(keyword);
		history.add(0, keyword);
		spUtil.putString(KEY_HISTORY, JsonTool.javaBeanToJson(history));
	}

	/**
	 * 取出搜索历史; null when nothing is saved.
	 */
	public static ArrayList<String> GetHistory(SPUtil spUtil) {
		String json = spUtil.getString(KEY_HISTORY);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = JsonTool.parseString(json);
		return list == null ? null : new ArrayList<String>(list);
	}

	public static void ClearHistory(SPUtil spUtil) {
		spUtil.remove(KEY_HISTORY);
	}

	/**
	 * The backend's time as 2015-10-10; the text itself when it is not in the backend's format.
	 */
	public static String FormatTimeymd(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/**
	 * The backend's time as 2015-10-10 17:18; the text itself when it is not in the backend's
	 * format.
	 */
	public static String FormatTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	private static String format(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat(SERVER_TIME, Locale.US).parse(time);
			// shown in the offset the backend wrote, e.g. +08:00, whatever the device's zone
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT" + time.substring(OFFSET_START)));
			return format.format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
