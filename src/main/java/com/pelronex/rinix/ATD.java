package com.pelronex.rinix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The anti-theft database: the hashes of the security code and of the commands, and the trusted
 * friends.
 */
public class ATD extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "AntiTheft";
	private static final String TABLE_KEYS = "Keys";
	private static final String TABLE_FRIENDS = "Friends";

	private static final String KEY_ID = "_id";
	private static final String KEY_HASH = "hash";
	private static final String KEY_NAME = "name";
	private static final String KEY_NUMBER = "number";

	public ATD(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_KEYS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_HASH + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_FRIENDS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_NAME + " TEXT," + KEY_NUMBER + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Appends a hash to the keys.
	 */
	public void insertKey(String hash) {
		ContentValues values = new ContentValues();
		values.put(KEY_HASH, hash);
		getWritableDatabase().insert(TABLE_KEYS, null, values);
	}

	/**
	 * All hashes in the order stored: the security code's, then the six commands'.
	 */
	public List<String> getKeys() {
		List<String> keys = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query(TABLE_KEYS, new String[] { KEY_HASH }, null, null, null, null, KEY_ID);
		while (cursor.moveToNext()) {
			keys.add(cursor.getString(0));
		}
		cursor.close();
		return keys;
	}

	/**
	 * The security code's hash, the first key stored, or null before the account exists.
	 */
	public String getKey() {
		List<String> keys = getKeys();
		return keys.isEmpty() ? null : keys.get(0);
	}

	/**
	 * Adds a trusted friend.
	 */
	public void putFriends(Contacts contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_NUMBER, contact.getNumber());
		getWritableDatabase().insert(TABLE_FRIENDS, null, values);
	}

	/**
	 * The trusted friends in the order added.
	 */
	public List<Contacts> getFriends() {
		List<Contacts> friends = new ArrayList<Contacts>();
		Cursor cursor = getReadableDatabase().query(TABLE_FRIENDS, new String[] { KEY_NAME, KEY_NUMBER }, null, null, null, null, KEY_ID);
		while (cursor.moveToNext()) {
			friends.add(new Contacts(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return friends;
	}
}
