/*
 * Answers queries with a one-row, one-column cursor named response, whose value depends on whether
 * the System table, opened through GameDatabaseHelper, holds a fixed key with Value 1. Delete,
 * insert, update and getType do nothing and return 0 or null.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UpdateProvider extends ContentProvider
{
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	@Override
	public String getType(Uri uri) {
		return null;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	@Override
	public boolean onCreate() {
		return true;
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String key = "sh";
		String state = "1";
		
		MatrixCursor cursor = new MatrixCursor(new String[] { "response" }, 1);

		SQLiteDatabase db = new GameDatabaseHelper(getContext()).getReadableDatabase();
		boolean response = false;
		// If no database is returned, the table is not checked and the second answer is sent.
		if (db != null)
		{
			key += "ut";
			key += "d";
			key += "ow";
			key += "ns";
			key += "ta";
			key += "te";
			Cursor c = db.rawQuery("SELECT Value FROM System WHERE " + 
					"key" + "=" + "'" + key + "' AND Value='" + state + "'", null);
			response = c.moveToFirst();
			c.close();
			db.close();
		}

		// The two answers differ only in their second character, a digit zero against a capital O,
		// so readers must compare them exactly.
		if (response) {
			cursor.addRow(new Object[] {
			"k0p"
			});
		}
		else {
			cursor.addRow(new Object[] {
			"kOp"
			});
		}

		return cursor;
	}
}
