/*
 * Keeps the favourite sura numbers and names in two static arrays that other classes read; open
 * must run before addFavorite or getAllFavorites, and close releases the helper.
 */
package com.zenbeza.quranmahmodhosary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and adds favourites: favMedia[i] is the name of sura favNumbers[i].
 */
public class FaivorteDataSource {

	public static String[] favMedia;
	public static int[] favNumbers;

	private final DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public FaivorteDataSource(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void getAllFavorites() {
		// The join keeps only numbers present in tracks, ordered by number, so favourites added as
		// 2 then 1 read back as [1, 2].
		Cursor cursor = database.rawQuery("SELECT t.number, t.name FROM tracks t"
				+ " JOIN favorites f ON f.number = t.number ORDER BY t.number", null);
		String[] names = new String[cursor.getCount()];
		int[] numbers = new int[cursor.getCount()];
		while (cursor.moveToNext()) {
			numbers[cursor.getPosition()] = cursor.getInt(0);
			names[cursor.getPosition()] = cursor.getString(1);
		}
		cursor.close();
		favNumbers = numbers;
		favMedia = names;
	}

	public void addFavorite(int number) {
		// The primary key plus OR IGNORE turns adding a number that is already there into a no-op
		// rather than an error.
		database.execSQL("INSERT OR IGNORE INTO favorites VALUES (?)", new Object[] { number });
	}
}
