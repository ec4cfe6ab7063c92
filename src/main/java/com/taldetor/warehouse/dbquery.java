package com.taldetor.warehouse;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.admob.android.ads.AdView;

/**
 * The small queries the screens share. It is created in field initialisers, before the activity
 * is attached, so it only keeps the context there; each call opens warehouse.db through
 * DataHelper and closes it again.
 */
public class dbquery {
	Context context;

	public dbquery(Context context) {
		this.context = context;
	}

	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void DelItem(String table, long id) {
		DataHelper Data = new DataHelper(context);
		Data.getWritableDatabase().delete(table, DataHelper.T0 + "=?",
				new String[] { Long.toString(id) });
		Data.close();
	}

	public void ClearBase(String table) {
		DataHelper Data = new DataHelper(context);
		Data.getWritableDatabase().delete(table, null, null);
		Data.close();
	}

	/** A row of t_select. */
	public void AddToBase(String table, String id, String name, String count, String price) {
		AddToBase(table, id, name, count, price, null);
	}

	/**
	 * A row of a point's table, with its selected count. The given _id is kept, as it links the
	 * same item across t_main, t_select and the point tables.
	 */
	public void AddToBase(String table, String id, String name, String count, String price,
			String sel_count) {
		ContentValues val = new ContentValues();
		val.put(DataHelper.T0, id);
		val.put(DataHelper.T1, name);
		val.put(DataHelper.T2, count);
		val.put(DataHelper.T3, price);
		if (sel_count != null)
			val.put(DataHelper.T4, sel_count);
		DataHelper Data = new DataHelper(context);
		SQLiteDatabase db = Data.getWritableDatabase();
		db.insert(table, null, val);
		Data.close();
	}

	/** Finds the ad block by its id name; it gets the ad view only when DataHelper.adv is set. */
	public void addAdv(String block) {
		Activity activity = (Activity) context;
		int id = activity.getResources().getIdentifier(block, "id", activity.getPackageName());
		LinearLayout layout = (LinearLayout) activity.findViewById(id);
		if (DataHelper.adv)
			layout.addView(new AdView(activity));
	}
}
