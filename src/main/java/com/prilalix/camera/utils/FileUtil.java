/*
 * Builds MD5 request signatures from sorted parameter maps, deletes dated folders and files, and
 * makes timestamped image file names. Each getParams variant puts fixed keys plus the optional
 * arguments into a map. It sorts the map through sortMapByKey, joins only the values, appends
 * Constants.apisecret and hashes the result with MD5Util. Cleanup goes from deleteFileByTime
 * through daysBetween to the recursive deleteFolder.
 */
package com.prilalix.camera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.prilalix.camera.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileUtil {

	/**
	 * A null mobile or password passes the "" check, so a null value enters the map. Its
	 * toString() then throws, the catch swallows it, and the method returns "".
	 */
	public static String getParams(String mobile, int code,
								   String password, long timeStamp) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String sign = "";
		try {

			paramMap.put("apiKey", Constants.apikey);
			paramMap.put("timeStamp", timeStamp);

			if (!"".equals(mobile)) {
				paramMap.put("phone", mobile);
			}
			// A code of 0 is omitted, so 0 cannot be signed as a real code.
			if (code != 0) {
				paramMap.put("code", code);
			}
			if (!"".equals(password)) {
				paramMap.put("password", password);
			}

			Map<String, Object> resultMap = FileUtil.sortMapByKey(paramMap);

			// Keys are not part of the signature, only the values in comparator order. Values "a"
			// and "b" give MD5("ab" + apisecret).
			for (Map.Entry<String, Object> entry : resultMap.entrySet()) {

				String strValue = entry.getValue().toString();
				sign = sign + strValue;

			}

			sign = MD5Util.MD5(sign + Constants.apisecret);

		} catch (Exception e) {
		}
		return sign;
	}

	// 对map 根据key排序
	/**
	 * 给Map排序
	 */
	public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
		// Returns null on empty input. The getParams variants always add apiKey first, so they
		// never hit this case.
		if (map == null || map.isEmpty()) {
			return null;
		}

		// Key order comes from MapKeyComparator, and that order fixes the order of the
		// concatenated signature values.
		Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());

		sortMap.putAll(map);

		return sortMap;
	}

	/**
	 * Always signs apiKey, userId and timeStamp. did, ossUrl and lang are added only when they are
	 * not "".
	 */
	public static String getParams(String deviceId, long timeStamp,
								   String ossUrl, String lang) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String sign = "";
		try {

			paramMap.put("apiKey", Constants.apikey);
			paramMap.put("userId", Constants.userid);

			paramMap.put("timeStamp", timeStamp);

			if (!"".equals(deviceId)) {
				paramMap.put("did", deviceId);
			}

			if (!"".equals(ossUrl)) {
				paramMap.put("ossUrl", ossUrl);
			}

			if (!"".equals(lang)) {
				paramMap.put("lang", lang);
			}

			Map<String, Object> resultMap = FileUtil.sortMapByKey(paramMap);

			for (Map.Entry<String, Object> entry : resultMap.entrySet()) {

				String strValue = entry.getValue().toString();
				sign = sign + strValue;

			}
			sign = MD5Util.MD5(sign + Constants.apisecret);

		} catch (Exception e) {
		}
		return sign;
	}

	/**
	 * Only subdirectories with all-digit names are considered. day is compared with the number
	 * of calendar days between today and the folder name read as yyyyMMdd.
	 */
	public static void deleteFileByTime(String path, int day) {
		// listFiles returns null when the path is missing or not a directory, and then nothing is
		// deleted.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					String fileName = file.getName();
					String dayStr = DateUtil
							.getCurrentStringDate("yyyyMMdd");
					if (PatternVerify.isNumeric(fileName)
							&& PatternVerify.isNumeric(dayStr)) {
						int chazhi = daysBetween(dayStr, fileName);
						// Strictly greater: with day = 7, a folder 8 days old is deleted and one 7
						// days old is kept.
						if (chazhi > day) {
							LogUtil.i("dayStr", "dayStr : " + dayStr
									+ " , fileName : " + fileName + " , "
									+ chazhi);
							deleteFolder(file);
						}

					}
				}
			}
		}
	}

	private static int daysBetween(String today, String folder) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			// Rounding turns a span containing a 23- or 25-hour day into a whole number of days.
			return (int) Math.round((sdf.parse(today).getTime()
					- sdf.parse(folder).getTime()) / 86400000d);
		} catch (ParseException e) {
			// On a parse failure it subtracts the raw yyyyMMdd numbers instead. That matches the
			// day count only when both dates fall in the same month.
			return Integer.valueOf(today) - Integer.valueOf(folder);
		}
	}

	public static void deleteFile(String fileName) {
		File baseFile = new File(fileName);
		if (baseFile.exists()) {
			deleteFolder(baseFile);
		}
	}

	/**
	 * Recurses depth-first, so children are removed before the folder itself, because File.delete
	 * fails on a non-empty directory. Passed a plain file, listFiles gives null and the file alone
	 * is deleted. Delete results are ignored.
	 */
	public static void deleteFolder(File folder) {
		File[] files = folder.listFiles();

		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFolder(f);
				} else {
					f.delete();
				}
			}
		}
		folder.delete();
	}

	public static void deleteSeletect(String path) {

		if (TextUtils.isEmpty(path)) {
			return;
		} else {
			File file = new File(path);

			try {
				// Removes regular files only; a directory path is left untouched.
				if (file.isFile() && file.exists()) {
					file.delete();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Sorts descending, drops duplicates, and returns the same list object it modified. The loop
	 * runs once per original element and removes one occurrence each time. Example: [b, a, b] adds
	 * b and removes one b, skips the second b and removes it, then adds a, giving [b, a].
	 */
	public static List<String> sortList(List<String> list) {

		List<String> lstTemp = new ArrayList<String>();

		int nCount1 = list.size();

		for (int n = 0; n < nCount1; n++) {
			String strMaxItem = Collections.max(list);
			if (!lstTemp.contains(strMaxItem)) {
				lstTemp.add(strMaxItem);
			}
			list.remove(strMaxItem);
		}
		list.clear();
		for (String strNewItem : lstTemp) {
			list.add(strNewItem);
		}
		return list;
	}

	/**
	 * did is always signed, even when "". remark is signed whenever it is non-null, even when
	 * empty. A state of -1 is omitted.
	 */
	public static String getParams(String deviceId, long timeStamp, String uid,
								   String username, String remark, int state) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String sign = "";
		try {

			paramMap.put("apiKey", Constants.apikey);
			paramMap.put("userId", Constants.userid);
			paramMap.put("timeStamp", timeStamp);

			paramMap.put("did", deviceId);

			if (!"".equals(uid)) {
				paramMap.put("uid", uid);
			}

			if (!"".equals(username)) {
				paramMap.put("username", username);
			}

			if (remark != null) {
				paramMap.put("remark", remark);
			}


			if (state != -1) {
				paramMap.put("state", state);
			}

			Map<String, Object> resultMap = FileUtil.sortMapByKey(paramMap);

			for (Map.Entry<String, Object> entry : resultMap.entrySet()) {

				String strValue = entry.getValue().toString();
				sign = sign + strValue;

			}
			sign = MD5Util.MD5(sign + Constants.apisecret);

		} catch (Exception e) {
		}
		return sign;
	}

	/**
	 * Matching is exact and case-sensitive. A null type throws inside the try and yields false.
	 */
	public static boolean is180Device(String type) {
		boolean temp = false;
		try {

			String[] STR_DEVICE_TYPE = {"CM-MH200", "NC-CAR1200",
					"NC-CAR1180", "NC-CAR1190", "NC-CAR1190A",
					"LV-PWF80216-W", "LV-PWF80216-W1"};

			for (int i = 0; i < STR_DEVICE_TYPE.length; i++) {
				if (type.equals(STR_DEVICE_TYPE[i])) {
					return true;
				}
			}

		} catch (Exception e) {
			return temp;
		}
		return temp;
	}

	/**
	 * type -1 and a null introduction are omitted. Both the joined values and the digest are
	 * printed to standard output.
	 */
	public static String getParamsSign(String deviceId, long timeStamp,
									   String name, int type, String introduction, String startTime,
									   String endTime, String address) {

		Map<String, Object> paramMap = new HashMap<String, Object>();
		String sign = "";
		try {

			paramMap.put("apiKey", Constants.apikey);
			paramMap.put("userId", Constants.userid);
			paramMap.put("timeStamp", timeStamp);

			paramMap.put("did", deviceId);

			if (!"".equals(name)) {
				paramMap.put("name", name);
			}

			if (introduction != null) {
				paramMap.put("introduction", introduction);
			}

			if (type != -1) {
				paramMap.put("type", type);
			}

			if (!"".equals(startTime)) {
				paramMap.put("starttime", startTime);
			}
			if (!"".equals(endTime)) {
				paramMap.put("endtime", endTime);
			}

			if (!"".equals(address)) {
				paramMap.put("address", address);
			}

			Map<String, Object> resultMap = FileUtil.sortMapByKey(paramMap);

			for (Map.Entry<String, Object> entry : resultMap.entrySet()) {

				String strValue = entry.getValue().toString();
				sign = sign + strValue;

			}

			System.out.println("test22: " + sign);
			sign = MD5Util.MD5(sign + Constants.apisecret);
			System.out.println("test22:  MD5= " + sign);

		} catch (Exception e) {
		}
		return sign;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getJpgName() {

		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strDate = sdf.format(date);
		String fileName = strDate + ".jpg";

		return fileName;
	}

	/**
	 * Creates the per-app directory under Constants.ImagePath if it is missing, ignoring whether
	 * mkdirs succeeds, and returns a .bmp path.
	 */
	public static String getJpgPathName(Context context) {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strDate = sdf.format(date);
		String path = Constants.ImagePath + context.getString(R.string.app_name)+ File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = path + strDate + ".bmp";
		return fileName;
	}

	/**
	 * Same as getJpgPathName, but the directory is under Constants.preImage.
	 */
	public static String getPreJpgPathName(Context context) {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String strDate = sdf.format(date);
		String path = Constants.preImage + context.getString(R.string.app_name) + File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = path + strDate + ".bmp";
		return fileName;
	}

}
