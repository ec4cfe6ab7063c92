/*
 * Robolectric tests for the ListConfig activity over table T_NAME. Setup inserts three rows, then
 * each test drives the screen through the Ui helpers (tap, options menu, context menu, dialog
 * fields) and checks both the shown rows and the stored table. The list shows
 * mark|name|count|price sorted by name, while table() returns rows in _id order. Delete and select
 * finish later than the menu click, so those tests poll with waitFor.
 */
package com.taldetor.warehouse;

import static com.taldetor.warehouse.Ui.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 8: the full list, table t_main. */
@RunWith(RobolectricTestRunner.class)
public class ListConfigTest {
	ListConfig screen;
	ListView list;

	@Before
	public void open() {
		// Ids 1 to 3 go in this order, so table() yields Tea, Coffee, Sugar while the name-sorted
		// list yields Coffee, Sugar, Tea; tap positions are list positions.
		db().AddToBase(DataHelper.T_NAME, "1", "Tea", "12", "2.5");
		db().AddToBase(DataHelper.T_NAME, "2", "Coffee", "6", "4");
		db().AddToBase(DataHelper.T_NAME, "3", "Sugar", "10", "1");
		screen = Robolectric.buildActivity(ListConfig.class).setup().get();
		list = screen.findViewById(R.id.FullLV);
	}

	@Test
	public void listShowsRowsByName() {
		// The first field is the mark, empty here; rows() joins every visible text view, so an
		// empty mark still leaves a leading "|".
		assertEquals(asList("|Coffee|6|4", "|Sugar|10|1", "|Tea|12|2.5"), rows(list));
	}

	@Test
	public void tapFlipsTheMark() {
		// Position 2 is Tea in name order; the second tap on the same row clears the mark.
		tap(list, 2);
		assertEquals(asList("|Coffee|6|4", "|Sugar|10|1", "√|Tea|12|2.5"), rows(list));
		tap(list, 2);
		assertEquals("|Tea|12|2.5", rows(list).get(2));
	}

	@Test
	public void selectAllAndUnselectAll() {
		option(screen, R.string.Menu_SelAllBt);
		assertEquals(asList("√|Coffee|6|4", "√|Sugar|10|1", "√|Tea|12|2.5"), rows(list));
		option(screen, R.string.Menu_UnSelAllBt);
		assertEquals(asList("|Coffee|6|4", "|Sugar|10|1", "|Tea|12|2.5"), rows(list));
	}

	@Test
	public void deleteRemovesMarkedRows() throws Exception {
		// Marks Coffee (position 0) and Tea (position 2), so only Sugar, _id 3, should remain.
		tap(list, 0);
		tap(list, 2);
		option(screen, R.string.Menu_DelItemBt);
		// The latest dialog after the option is the wait dialog; once it stops showing, the delete
		// has finished.
		final Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(() -> !wait.isShowing());
		assertEquals(asList("3|Sugar|10|1"), table(DataHelper.T_NAME));
		assertEquals(asList("|Sugar|10|1"), rows(list));
	}

	@Test
	public void selectCopiesMarkedRowsAndCloses() throws Exception {
		tap(list, 0);
		tap(list, 2);
		option(screen, R.string.Menu_SelectBt);
		waitFor(() -> screen.isFinishing());
		// Copies keep their _id, so T_NAME_SELECT lists Tea (1) before Coffee (2) even though
		// Coffee was marked first.
		assertEquals(asList("1|Tea|12|2.5", "2|Coffee|6|4"), table(DataHelper.T_NAME_SELECT));
	}

	@Test
	public void addAndEditShowTheFullVersionMessage() {
		// Here the add option only shows the tx_FullVer toast and opens no dialog.
		option(screen, R.string.Menu_AddBt);
		assertEquals(screen.getString(R.string.tx_FullVer), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		ShadowToast.reset();
		// The long press opens the context menu as a dialog; after its change item the toast
		// appears, the menu is closed and the table still has three rows.
		longPress(list, 0);
		contextItem(R.string.Menu_ChangeBt);
		assertEquals(screen.getString(R.string.tx_FullVer), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, table(DataHelper.T_NAME).size());
	}

	@Test
	public void addAndEditDialogsBehindTheGate() {
		// Calling showDialog directly bypasses the menu's message, so the add and edit dialogs
		// themselves can be checked; ShadowManagedDialogs makes the dialog's views exist before it
		// is prepared.
		screen.showDialog(ListConfig.DLG_ADD);
		Dialog add = ShadowDialog.getLatestDialog();
		type(add, R.id.dlg_add_name, "Milk");
		type(add, R.id.dlg_add_count, "20");
		type(add, R.id.dlg_add_price, "1.5");
		ok(add);
		// The new row is stored with _id 4 and sorts second by name, between Coffee and Sugar.
		assertEquals("4|Milk|20|1.5", table(DataHelper.T_NAME).get(3));
		assertEquals("|Milk|20|1.5", rows(list).get(1));

		// Long-pressing Milk and cancelling the menu leaves Milk as the row the edit dialog then
		// opens with.
		longPress(list, 1);
		contextItem(R.string.Bt_cancel);
		screen.showDialog(ListConfig.DLG_EDIT);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals(asList("Milk", "20", "1.5"), asList(field(edit, R.id.dlg_add_name),
				field(edit, R.id.dlg_add_count), field(edit, R.id.dlg_add_price)));
		type(edit, R.id.dlg_add_count, "24");
		ok(edit);
		assertEquals("4|Milk|24|1.5", table(DataHelper.T_NAME).get(3));

		// The same edit dialog instance comes back, so edit still refers to it; an empty price is
		// refused with the dlg_add_err toast.
		screen.showDialog(ListConfig.DLG_EDIT);
		type(edit, R.id.dlg_add_price, "");
		ok(edit);
		assertEquals(screen.getString(R.string.dlg_add_err), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Reopening add shows an empty name, so the dialog is cleared between uses; a missing
		// price is refused the same way.
		screen.showDialog(ListConfig.DLG_ADD);
		assertEquals("", field(add, R.id.dlg_add_name));
		type(add, R.id.dlg_add_name, "Salt");
		type(add, R.id.dlg_add_count, "5");
		ok(add);
		assertEquals(screen.getString(R.string.dlg_add_err), ShadowToast.getTextOfLatestToast());
		// Neither refused save changed anything: Milk keeps 24 from the one accepted edit and no
		// fifth row exists.
		assertEquals(asList("1|Tea|12|2.5", "2|Coffee|6|4", "3|Sugar|10|1", "4|Milk|24|1.5"),
				table(DataHelper.T_NAME));
	}
}
