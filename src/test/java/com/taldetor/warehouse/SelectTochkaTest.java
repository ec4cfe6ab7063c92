/*
 * Robolectric tests for the select_tochka activity, which lists the points as radio buttons and
 * keeps the current one in default shared preferences under DataHelper.s_tochka. Setup creates two
 * point tables through DataHelper.createDB and stores Shop2 as current before the activity starts,
 * so the screen opens with Shop2 checked. tables() lists the point tables from sqlite_master, and
 * each test compares them with the radio group after adding, removing or checking a point.
 */
package com.taldetor.warehouse;

import static com.taldetor.warehouse.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15 to 18: the points of sale, each with its table "table_" + name. */
@RunWith(RobolectricTestRunner.class)
public class SelectTochkaTest {
	select_tochka screen;
	RadioGroup points;

	@Before
	public void open() {
		// DataHelper runs on the application context and is closed straight away; the activity
		// opens its own connection later.
		DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
		data.createDB("Shop1");
		data.createDB("Shop2");
		data.close();
		// Stored before buildActivity so the screen reads Shop2 while it is being created;
		// commit() writes synchronously.
		current("Shop2");
		screen = Robolectric.buildActivity(select_tochka.class).setup().get();
		points = screen.findViewById(R.id.ll_tochka);
	}

	/**
	 * The default preferences of the application are the store both the point screen and the
	 * warehouse screen read the current point from.
	 */
	static void current(String point) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(DataHelper.s_tochka, point).commit();
	}

	static String current() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(DataHelper.s_tochka, null);
	}

	/** The shown points, the checked one in brackets. */
	List<String> shown() {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < points.getChildCount(); i++) {
			RadioButton point = (RadioButton) points.getChildAt(i);
			shown.add(point.isChecked() ? "[" + point.getText() + "]" : point.getText().toString());
		}
		return shown;
	}

	static List<String> tables() {
		DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
		// Sorted by name, so table_Default comes first; it is listed even though setup creates
		// only Shop1 and Shop2.
		Cursor cursor = data.getReadableDatabase().rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'table_%' ORDER BY name", null);
		List<String> tables = new ArrayList<String>();
		while (cursor.moveToNext())
			tables.add(cursor.getString(0));
		cursor.close();
		data.close();
		return tables;
	}

	void remove(int index) {
		// The long press opens the button's context menu; idle lets that menu dialog appear before
		// contextItem reads it as the latest dialog.
		points.getChildAt(index).performLongClick();
		idle();
		contextItem(R.string.Menu_remove_Tochka);
	}

	@Test
	public void listsDefaultFirstWithTheCurrentChecked() {
		// Default is always first; Shop2 is checked because it is the stored point.
		assertEquals(asList("Default", "Shop1", "[Shop2]"), shown());
	}

	@Test
	public void checkedPointBecomesCurrentForTheWarehouse() {
		// A click stores Shop1 at once, with no confirm step.
		points.getChildAt(1).performClick();
		assertEquals("Shop1", current());
		assertEquals(asList("Default", "[Shop1]", "Shop2"), shown());
		// 24 items at 12 per pack show as "24/12" and 24 × 2.5 = 60.0, which shows the warehouse
		// screen reads the table of the stored point.
		db().AddToBase("table_Shop1", "1", "Tea", "12", "2.5", "24");
		warehouse counts = Robolectric.buildActivity(warehouse.class).setup().get();
		assertEquals(asList("Tea|24/12|60.0"), rows(counts.findViewById(R.id.PageList2)));
		assertEquals(counts.getString(R.string.msg_tochka_title) + " \"Shop1\"",
				((TextView) counts.findViewById(R.id.tx_tochka_title)).getText().toString());
	}

	@Test
	public void addCreatesThePointsTableAndRefusesBadNames() {
		// OK on the add dialog creates table_Shop3 and appends its button, while Shop2 stays
		// checked.
		option(screen, R.string.Menu_AddTochka);
		Dialog add = ShadowDialog.getLatestDialog();
		type(add, R.id.ed_tochka_name, "Shop3");
		ok(add);
		assertEquals(asList("table_Default", "table_Shop1", "table_Shop2", "table_Shop3"), tables());
		assertEquals(asList("Default", "Shop1", "[Shop2]", "Shop3"), shown());
		// An empty name and one with a space are both refused with msg_err_add_tochka; the reused
		// dialog reopens with an empty field each time.
		for (String name : new String[] { "", "My shop" }) {
			ShadowToast.reset();
			option(screen, R.string.Menu_AddTochka);
			assertEquals("", field(add, R.id.ed_tochka_name));
			type(add, R.id.ed_tochka_name, name);
			ok(add);
			assertEquals(screen.getString(R.string.msg_err_add_tochka), ShadowToast.getTextOfLatestToast());
		}
		// Still four tables, so neither refused name created one.
		assertEquals(4, tables().size());
	}

	@Test
	public void removeDropsThePointButNotDefault() {
		// Index 1 is Shop1: its table and button go, and Shop2 stays checked.
		remove(1);
		assertEquals(asList("table_Default", "table_Shop2"), tables());
		assertEquals(asList("Default", "[Shop2]"), shown());
		// Index 0 is Default, which is never removed; only the error toast appears.
		remove(0);
		assertEquals(screen.getString(R.string.msg_err_remove_tochka), ShadowToast.getTextOfLatestToast());
		assertEquals(asList("table_Default", "table_Shop2"), tables());
		// Removing Shop2, the current point, leaves only Default, which becomes both stored and
		// checked.
		remove(1);
		assertEquals(asList("table_Default"), tables());
		assertEquals(asList("[Default]"), shown());
		assertEquals("Default", current());
	}
}
