/*
 * Opens the SQLite database warehouse.db and defines its tables: a main item list, a selection
 * list with the same four columns, and inventory tables named table_ plus a suffix, which add a
 * sel_count column. The preference current_tochka holds the suffix of the active inventory table,
 * which get_User_Base turns into a table name and createDB can create on demand. On a version
 * change every table, including all table_ tables, is dropped, the preference is reset to empty
 * and the fixed tables are recreated, so the empty preference then maps to table_Default.
 */
package com.taldetor.warehouse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;

public class DataHelper extends SQLiteOpenHelper implements BaseColumns {
	public static final String T_NAME = "t_main";// Главная таблица
	public static final String T_NAME_SELECT = "t_select";// Таблица текущей
															// инвентаризации
	public static final String T_NAME_SELECTED = "table_Default";// Таблица
																	// сохраненной
																	// иннвентаризации

	private static final String DB_NAME = "warehouse.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which discards all stored data.
	 */
	private static final int DB_VERSION = 1;
	public static final boolean adv =  false; 

	public String T_USER_BASE = "";

	public static final String T0 = "_id";
	public static final String T1 = "name";
	public static final String T2 = "count";
	public static final String T3 = "price";
	public static final String T4 = "sel_count";

	/**
	 * Preference key under which the active inventory table's name suffix is stored.
	 */
	public static final String s_tochka = "current_tochka";

	Context D_context;

	public DataHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		D_context = context;
	}

	/**
	 * Builds the active table name: a stored value such as "Shop1" gives "table_Shop1", the
	 * default "Default" gives "table_Default", and an empty string, which onUpgrade writes, also
	 * falls back to table_Default.
	 */
	public String get_User_Base() {
		String table_curr = ""; // current base name
		// читаем настройки, где хранится имя текущей таблицы
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(D_context);
		table_curr = preferences.getString(s_tochka, "Default");
		if (table_curr.length() == 0) {
			table_curr = T_NAME_SELECTED;
		} else {
			table_curr = "table_" + table_curr;
		}
		return table_curr;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// таблица с основным списком
		db.execSQL("CREATE TABLE " + T_NAME + "(" + T0
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + T1
				+ " TEXT, " + T2 + " TEXT, " + T3
				+ " TEXT" + ")");
		// таблица выборки списка
		db.execSQL("CREATE TABLE " + T_NAME_SELECT + "(" + T0
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + T1
				+ " TEXT, " + T2 + " TEXT, " + T3
				+ " TEXT" + ")");
		// таблица результатов настройки
		db.execSQL("CREATE TABLE " + T_NAME_SELECTED + "(" + T0
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + T1
				+ " TEXT, " + T2 + " TEXT, " + T3
				+ " TEXT, " + T4 + " TEXT" + ")");
	}

	/**
	 * Creates the inventory table for a name only if it is absent, so calling it twice is
	 * harmless; the name is concatenated unquoted, so it must be valid inside an SQL identifier.
	 */
	public void createDB(String name) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS table_" + name + "(" + T0
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + T1
				+ " TEXT, " + T2 + " TEXT, " + T3
				+ " TEXT, " + T4 + " TEXT" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + T_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + T_NAME_SELECT);
		db.execSQL("DROP TABLE IF EXISTS " + T_NAME_SELECTED);
		// список пользовательских таблиц (table_*), чтобы удалить их
		Cursor cursor = db
				.rawQuery(
						"SELECT SUBSTR(name,7,LENGTH(name)-6) FROM sqlite_master WHERE type='table' AND name LIKE 'table_%'",
						null);
		// SUBSTR from position 7 strips the six-character prefix, e.g. "table_Shop1" (11 chars)
		// yields "Shop1", and the loop re-adds the prefix to drop the table; the getCount check
		// skips the loop when nothing matched.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				String tableName = cursor.getString(0);
				db.execSQL("DROP TABLE IF EXISTS table_" + tableName);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// если удаление всех пользовательских таблиц, значить
		// переходим на дефолтовую таблицу
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(D_context);
		// The empty value makes get_User_Base select table_Default, which onCreate recreates next.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(s_tochka, "");
		editor.commit();
		// и создаем дефолтовую таблицу
		onCreate(db);
	}

	@Override
	public synchronized void close() {
		super.close();
	}
}
