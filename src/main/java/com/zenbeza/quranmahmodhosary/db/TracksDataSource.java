/*
 * Loads every sura's name and address into two static arrays indexed by sura number minus one;
 * call open first and close after.
 */
package com.zenbeza.quranmahmodhosary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads every sura in number order: media[i] and addresses[i] belong to sura i + 1.
 */
public class TracksDataSource {

	public static String[] media;
	public static String[] addresses;

	private final DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public TracksDataSource(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void getAllTracks() {
		Cursor cursor = database.rawQuery("SELECT name, address FROM tracks ORDER BY number", null);
		String[] names = new String[cursor.getCount()];
		String[] trackAddresses = new String[cursor.getCount()];
		// Each row goes to its cursor position, so with ORDER BY number, sura 114 lands at index
		// 113; the statics are replaced only after the whole cursor is read.
		while (cursor.moveToNext()) {
			names[cursor.getPosition()] = cursor.getString(0);
			trackAddresses[cursor.getPosition()] = cursor.getString(1);
		}
		cursor.close();
		addresses = trackAddresses;
		media = names;
	}
}
