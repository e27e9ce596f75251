package com.pelronex.rinix;

import android.content.Context;

import antivirus.free.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The App Advisor's status line, kept in the app's preferences.
 */
public class RStat {

	private static final String PREFS_NAME = "MainPrefs";
	private static final String KEY_AA_MSG = "AA_MSG";

	/**
	 * Saves that the apps were analysed, with the date and time of now.
	 */
	public static void setAAMsg(Context context) {
		String when = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date());
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_AA_MSG, context.getString(R.string.aa_scanned, when)).commit();
	}

	/**
	 * The saved line, or the "not scanned yet" line before the first scan.
	 */
	public static String getAAMsg(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(KEY_AA_MSG, context.getString(R.string.aa_not_scanned));
	}
}
