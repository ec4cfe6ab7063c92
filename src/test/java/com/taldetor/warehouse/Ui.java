package com.taldetor.warehouse;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do as a user, and what they read back from the screens and the tables. */
final class Ui {

	/** The app's own queries, to put rows straight into a table. */
	static dbquery db() {
		return new dbquery(RuntimeEnvironment.getApplication());
	}

	/** Every row of a table in _id order, its columns joined by "|". */
	static List<String> table(String table) {
		DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
		Cursor cursor = data.getReadableDatabase().query(table, null, null, null, null, null, "_id");
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder(cursor.getString(0));
			for (int i = 1; i < cursor.getColumnCount(); i++)
				row.append('|').append(cursor.getString(i));
			rows.add(row.toString());
		}
		cursor.close();
		data.close();
		return rows;
	}

	/** The text of each shown row of a list, the row's visible fields joined by "|". */
	static List<String> rows(ListView list) {
		idle();
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(texts((ViewGroup) list.getChildAt(i)));
		return rows;
	}

	private static String texts(ViewGroup row) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i).getVisibility() == View.VISIBLE)
				texts.add(((TextView) row.getChildAt(i)).getText().toString());
		return String.join("|", texts);
	}

	static void tap(ListView list, int position) {
		rows(list);
		shadowOf(list).performItemClick(position);
		idle();
	}

	/** A long press on a row: the list's long-click listener runs, then its context menu opens. */
	static void longPress(ListView list, int position) {
		rows(list);
		list.getChildAt(position).performLongClick();
		idle();
	}

	/** Picks an item of the options menu by its title. */
	static void option(Activity activity, int title) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(activity.getString(title))) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				idle();
				return;
			}
		fail("no option " + activity.getString(title));
	}

	/** Picks an item of the context menu that is open, by its title. */
	static void contextItem(int title) {
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		Adapter items = shadowOf(menu).getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i).toString().equals(RuntimeEnvironment.getApplication().getString(title))) {
				shadowOf(menu).clickOnItem(i);
				idle();
				return;
			}
		fail("no context item " + RuntimeEnvironment.getApplication().getString(title));
	}

	static void type(Dialog dialog, int field, String text) {
		((TextView) dialog.findViewById(field)).setText(text);
	}

	static String field(Dialog dialog, int field) {
		return ((TextView) dialog.findViewById(field)).getText().toString();
	}

	static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Runs the main looper until a worker thread's result has arrived. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
