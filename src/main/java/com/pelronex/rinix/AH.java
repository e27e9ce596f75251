/*
 * Stores one row per scanned app in the SQLite table AppDetails, holding its package name, its
 * label and ten integer permission flags, and answers queries over those flags. appDetails writes
 * a row. getInfo and getCount select the rows whose named flag column equals 1, and getAppName
 * looks up a label by package. Every method opens the database through the helper and closes it
 * before returning, so no connection is held between calls.
 */
package com.pelronex.rinix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Separate database class for storing app analysis results. Each scanned app
 * will have it's own row, storing the values of it's permission analysis.
 */
public class AH extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "Advisor";
	private static final String TABLE_APP_DETAILS = "AppDetails";

	private static final String KEY_ID = "_id";
	private static final String KEY_PACKAGE = "package_name";
	private static final String KEY_NAME = "app_name";
	private static final String KEY_CALL = "call";
	private static final String KEY_INTERNET = "internet";
	private static final String KEY_SEND_MSG = "send_msg";
	private static final String KEY_LOC = "loc";
	private static final String KEY_READ_CONTACTS = "read_contacts";
	private static final String KEY_READ_MSG = "read_msg";
	private static final String KEY_CHANGE_CONTACTS = "change_contacts";
	private static final String KEY_CHANGE_SETTINGS = "change_settings";
	private static final String KEY_TAKE_PIC = "take_pic";
	private static final String KEY_REC_AUDIO = "rec_audio";

	/**
	 * Public Constructor
	 * 
	 * @param context
	 */

	public AH(Context context) {
		// Version 1 is passed to the helper, so onCreate builds the table on first open, and
		// onUpgrade runs only if this number is raised.
		super(context, DATABASE_NAME, null, 1);

	}

	/**
	 * Create the database
	 * 
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// The column order fixes the cursor indexes used below: _id is 0, package_name is 1 and
		// app_name is 2. package_name has no unique constraint, so scanning the same app twice
		// leaves two rows.
		String CREATE_ADVISOR_TABLE = "CREATE TABLE " + TABLE_APP_DETAILS + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_PACKAGE
				+ " TEXT," + KEY_NAME + " TEXT," + KEY_CALL + " INTEGER,"
				+ KEY_INTERNET + " INTEGER," + KEY_SEND_MSG + " INTEGER,"
				+ KEY_LOC + " INTEGER," + KEY_READ_CONTACTS + " INTEGER,"
				+ KEY_READ_MSG + " INTEGER," + KEY_CHANGE_CONTACTS
				+ " INTEGER," + KEY_CHANGE_SETTINGS + " INTEGER,"
				+ KEY_TAKE_PIC + " INTEGER," + KEY_REC_AUDIO + " INTEGER)";

		db.execSQL(CREATE_ADVISOR_TABLE);

	}

	/**
	 * Implement as necessary
	 * 
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Insert string details and integer array for an app. Updates the database.
	 * 
	 * @param packag
	 * @param name
	 * @param analysis
	 */
	public void appDetails(String packag, String name, int[] analysis) {

		SQLiteDatabase db = this.getWritableDatabase();

		// The ten analysis values go into the statement text in array order, call through
		// rec_audio. The array therefore needs at least ten elements, or an
		// ArrayIndexOutOfBoundsException is thrown. Only the package and the name are bound to the
		// two placeholders.
		String INSERT = "INSERT INTO " + TABLE_APP_DETAILS + " (" + KEY_PACKAGE + ","
				+ KEY_NAME + "," + KEY_CALL + "," + KEY_INTERNET + ","
				+ KEY_SEND_MSG + "," + KEY_LOC + "," + KEY_READ_CONTACTS + ","
				+ KEY_READ_MSG + "," + KEY_CHANGE_CONTACTS + ","
				+ KEY_CHANGE_SETTINGS + "," + KEY_TAKE_PIC + ","
				+ KEY_REC_AUDIO + ") VALUES(?,?,"
				+ analysis[0] + "," + analysis[1] + "," + analysis[2]
				+ "," + analysis[3] + "," + analysis[4] + "," + analysis[5]
				+ "," + analysis[6] + "," + analysis[7] + "," + analysis[8]
				+ "," + analysis[9] + ")";

		db.execSQL(INSERT, new Object[] { packag, name });

		db.close();

	}

	/**
	 * Based on the parameter, a permission key, returns the list of apps that
	 * use that permission.
	 * 
	 * @param key
	 * @return
	 */
	public List<String> getInfo(String key) {

		SQLiteDatabase db = this.getReadableDatabase();

		// key is a column name placed into the SQL text, so it must name one of the flag columns;
		// a row matches only when that flag is exactly 1.
		String SELECT = "SELECT * FROM " + TABLE_APP_DETAILS + " WHERE " + key + "= 1";

		Cursor cursor = db.rawQuery(SELECT, null);

		List<String> appNames = new ArrayList<String>();

		while (cursor.moveToNext()) {

			// Index 1 is package_name, so the list holds package names, one per matching row, in
			// cursor order.
			appNames.add(cursor.getString(1));

		}

		cursor.close();

		db.close();

		return appNames;

	}

	/**
	 * Returns an integer number representing the number of apps that use a given
	 * permission.
	 * 
	 * @param key
	 * @return
	 */
	public int getCount(String key) {

		SQLiteDatabase db = this.getReadableDatabase();

		String SELECT = "SELECT * FROM " + TABLE_APP_DETAILS + " WHERE " + key + "= 1";

		Cursor cursor = db.rawQuery(SELECT, null);

		// The result is the cursor's row count under the same filter as getInfo, so the two
		// methods agree for the same key.
		int count = cursor.getCount();

		cursor.close();

		db.close();

		return count;

	}

	/**
	 * Returns the name of the app based on it's package name.
	 * 
	 * @param packag
	 * @return
	 */
	public String getAppName(String packag) {

		SQLiteDatabase db = this.getReadableDatabase();

		String SELECT = "SELECT * FROM " + TABLE_APP_DETAILS + " WHERE " + KEY_PACKAGE
				+ "= ?";

		Cursor cursor = db.rawQuery(SELECT, new String[] { packag });

		String name = null;

		// Only the first matching row is read, so when a package has duplicate rows the first one
		// returned wins; with no match the result stays null.
		if (cursor.moveToFirst()) {

			name = cursor.getString(2);

		}

		cursor.close();

		db.close();

		return name;

	}

	/**
	 * Deletes the entire database content.
	 */
	public void emptyTable() {

		SQLiteDatabase db = this.getWritableDatabase();

		String SELECT = "SELECT * FROM " + TABLE_APP_DETAILS;

		Cursor cursor = db.rawQuery(SELECT, null);

		// j starts at the first row's _id, and one DELETE is issued per row on consecutive ids.
		// For example, three rows whose first id is 5 delete ids 5, 6 and 7. On an empty table j
		// is 0 and the loop does not run.
		int i = 0, j;

		if (cursor.moveToNext()) {

			j = cursor.getInt(0);

		} else {

			j = 0;

		}

		// Deletes one row per id, starting at the first row's id
		while (i++ <= cursor.getCount() - 1) {

			String DELETE = "DELETE FROM " + TABLE_APP_DETAILS + " WHERE " + KEY_ID
					+ " = " + j++;

			db.execSQL(DELETE);

		}

		cursor.close();

		db.close();

	}

}
