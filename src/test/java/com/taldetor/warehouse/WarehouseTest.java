/*
 * Robolectric tests for the warehouse activity's two tabs. Setup puts Tea and Coffee into
 * T_NAME_SELECT; start() builds the activity only after that, and openSecondTab() also fills the
 * point table first, so the lists load those rows. No point is stored in preferences, so the
 * screen uses the Default point. The point table keeps the counted amount in single items in its
 * fifth column; tab 2 shows it as items/count and the total as items × price.
 */
package com.taldetor.warehouse;

import static com.taldetor.warehouse.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 14: tab 1 lists t_select, tab 2 the current point's table. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTest {
	/**
	 * The Default point's table, used because no point is stored; the second tab's title shows
	 * "Default" for it.
	 */
	static final String POINT = DataHelper.T_NAME_SELECTED;
	warehouse screen;
	ListView selection;
	ListView counted;

	@Before
	public void open() {
		db().AddToBase(DataHelper.T_NAME_SELECT, "1", "Tea", "12", "2.5");
		db().AddToBase(DataHelper.T_NAME_SELECT, "2", "Coffee", "6", "4");
	}

	/**
	 * Separate from setup so openSecondTab can add point rows before the activity is created and
	 * loads them.
	 */
	void start() {
		screen = Robolectric.buildActivity(warehouse.class).setup().get();
		selection = screen.findViewById(R.id.PageList1);
		counted = screen.findViewById(R.id.PageList2);
	}

	/** Tea counted as 3 packs of 12, Coffee as 5 single items. */
	void openSecondTab() {
		db().AddToBase(POINT, "1", "Tea", "12", "2.5", "36");
		db().AddToBase(POINT, "2", "Coffee", "6", "4", "5");
		start();
		((TabHost) screen.findViewById(R.id.tabhost)).setCurrentTab(1);
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void firstTabListsTheSelectionByName() {
		start();
		// Tab 1 shows name|count|price with no mark, sorted by name, so Tea is position 1.
		assertEquals(asList("Coffee|6|4", "Tea|12|2.5"), rows(selection));
	}

	@Test
	public void countStoresPacksOrItemsInThePointsTable() {
		start();
		tap(selection, 1);
		Dialog count = ShadowDialog.getLatestDialog();
		// Packs are checked by default, so 3 is stored as 3 × 12 = 36 items.
		type(count, R.id.Ed_Dlg_Count, "3");
		ok(count);
		assertEquals(asList("1|Tea|12|2.5|36"), table(POINT));

		tap(selection, 1);
		// The reused dialog reopens empty with packs checked; in single items 5 is stored as 5,
		// replacing Tea's row instead of adding a second one.
		assertEquals("", field(count, R.id.Ed_Dlg_Count));
		assertTrue(((RadioButton) count.findViewById(R.id.sel_block)).isChecked());
		count.findViewById(R.id.sel_item).performClick();
		type(count, R.id.Ed_Dlg_Count, "5");
		ok(count);
		assertEquals(asList("1|Tea|12|2.5|5"), table(POINT));

		longPress(selection, 0);
		// Coffee's menu opens the same count dialog; OK with the field left empty adds no row and
		// leaves Tea at 5.
		contextItem(R.string.Menu_SelectBt);
		ok(ShadowDialog.getLatestDialog());
		assertEquals(asList("1|Tea|12|2.5|5"), table(POINT));
	}

	@Test
	public void plusAndMinusNeverGoBelowOne() {
		start();
		tap(selection, 0);
		Dialog count = ShadowDialog.getLatestDialog();
		// Each step is a button and the value expected after it: from the empty field plus gives
		// 1, plus 2, minus 1, and a second minus stays at 1.
		String[] steps = { "+1", "+2", "-1", "-1" };
		for (String step : steps) {
			count.findViewById(step.charAt(0) == '+' ? R.id.bt_count_inc : R.id.bt_count_dec).performClick();
			assertEquals(step.substring(1), field(count, R.id.Ed_Dlg_Count));
		}
		// From an empty field minus also gives 1.
		type(count, R.id.Ed_Dlg_Count, "");
		count.findViewById(R.id.bt_count_dec).performClick();
		assertEquals("1", field(count, R.id.Ed_Dlg_Count));
	}

	@Test
	public void deleteOneAndClearTheSelection() {
		start();
		// Position 1 is Tea; deleting it shows msg_Del and refreshes the list, and clear from any
		// row's menu empties the whole table.
		longPress(selection, 1);
		contextItem(R.string.Menu_DelItemBt);
		assertEquals(screen.getString(R.string.msg_Del), ShadowToast.getTextOfLatestToast());
		assertEquals(asList("2|Coffee|6|4"), table(DataHelper.T_NAME_SELECT));
		assertEquals(asList("Coffee|6|4"), rows(selection));
		longPress(selection, 0);
		contextItem(R.string.Menu_ClearBt);
		assertEquals(asList(), table(DataHelper.T_NAME_SELECT));
		assertEquals(asList(), rows(selection));
	}

	@Test
	public void secondTabShowsCountsAndTotals() {
		openSecondTab();
		// Coffee 5 × 4 = 20.0 and Tea 36 × 2.5 = 90.0; the count line gives the number of rows, 2,
		// and the price line their sum, 110.0.
		assertEquals(asList("Coffee|5/6|20.0", "Tea|36/12|90.0"), rows(counted));
		assertEquals(screen.getString(R.string.tx_list_count) + " 2", text(R.id.tx_list_count));
		assertEquals(screen.getString(R.string.tx_list_price) + " 110.0", text(R.id.tx_list_price));
		assertEquals(screen.getString(R.string.msg_tochka_title) + " \"Default\"", text(R.id.tx_tochka_title));
	}

	@Test
	public void editCountOpensInPacksOrItems() {
		openSecondTab();
		// On tab 2 a tap, not a long press, opens the row menu; Tea holds 36 items at 12 per pack,
		// so edit opens at 3 packs.
		tap(counted, 1);
		contextItem(R.string.Menu_ChangeBt);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("3", field(edit, R.id.Ed_Dlg_Count));
		assertTrue(((RadioButton) edit.findViewById(R.id.sel_block)).isChecked());
		// 4 packs are stored as 4 × 12 = 48 items.
		type(edit, R.id.Ed_Dlg_Count, "4");
		ok(edit);

		// Coffee's 5 opens in single items, and 7 is stored as 7.
		tap(counted, 0);
		contextItem(R.string.Menu_ChangeBt);
		assertEquals("5", field(edit, R.id.Ed_Dlg_Count));
		assertTrue(((RadioButton) edit.findViewById(R.id.sel_item)).isChecked());
		type(edit, R.id.Ed_Dlg_Count, "7");
		ok(edit);
		assertEquals(asList("1|Tea|12|2.5|48", "2|Coffee|6|4|7"), table(POINT));
		// The totals are recomputed: 7 × 4 = 28.0 and 48 × 2.5 = 120.0.
		assertEquals(asList("Coffee|7/6|28.0", "Tea|48/12|120.0"), rows(counted));
	}

	@Test
	public void deleteOneAndClearThePointsTable() {
		openSecondTab();
		// The same tap-then-menu route deletes Tea from the point table; clear then empties it and
		// the row count drops to 0.
		tap(counted, 1);
		contextItem(R.string.Menu_DelItemBt);
		assertEquals(screen.getString(R.string.msg_Del), ShadowToast.getTextOfLatestToast());
		assertEquals(asList("2|Coffee|6|4|5"), table(POINT));
		assertEquals(asList("Coffee|5/6|20.0"), rows(counted));
		tap(counted, 0);
		contextItem(R.string.Menu_ClearBt);
		assertEquals(asList(), table(POINT));
		assertEquals(screen.getString(R.string.tx_list_count) + " 0", text(R.id.tx_list_count));
	}
}
