/*
 * Creates the database once, with a tracks table of sura number, name and recording address, and a
 * favourites table keyed by sura number.
 */
package com.zenbeza.quranmahmodhosary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenbeza.quranmahmodhosary.R;

/**
 * Creates the tracks table, filled with the 114 suras from the app's resources, and the
 * favourites table of sura numbers.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, "quran.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tracks (number INTEGER PRIMARY KEY, name TEXT NOT NULL, address TEXT NOT NULL)");
		db.execSQL("CREATE TABLE favorites (number INTEGER PRIMARY KEY)");
		String[] names = context.getResources().getStringArray(R.array.sura_names);
		String address = context.getString(R.string.track_url);
		// Rows are numbered from 1, and each address is the track_url resource formatted with that
		// number, so sura 3 gets track_url formatted with 3.
		for (int i = 0; i < names.length; i++) {
			db.execSQL("INSERT INTO tracks VALUES (?, ?, ?)",
					new Object[] { i + 1, names[i], String.format(address, i + 1) });
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
