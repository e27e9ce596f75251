package com.pelronex.rinix;

import java.util.List;

/**
 * Compares an app's permissions with the risky ones.
 */
public class CP {

	/**
	 * The permissions of each category, in the order of AH's columns and ADL's rows.
	 */
	private static final String[][] RISKY = {
			{ "android.permission.CALL_PHONE" },
			{ "android.permission.INTERNET" },
			{ "android.permission.SEND_SMS" },
			{ "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" },
			{ "android.permission.READ_CONTACTS" },
			{ "android.permission.READ_SMS" },
			{ "android.permission.WRITE_CONTACTS" },
			{ "android.permission.WRITE_SETTINGS" },
			{ "android.permission.CAMERA" },
			{ "android.permission.RECORD_AUDIO" },
	};

	/**
	 * Returns ten marks: 1 where the app holds a permission of that category, else 0.
	 */
	public static int[] compare(List<String> permissions) {
		int[] mark = new int[RISKY.length];
		for (int i = 0; i < RISKY.length; i++) {
			for (String permission : RISKY[i]) {
				if (permissions.contains(permission)) {
					mark[i] = 1;
				}
			}
		}
		return mark;
	}
}
