/*
 * Shows every row of the main item table in a list where taps toggle a check mark, and lets the
 * user delete checked rows, copy them into the selection table, check or uncheck all, or add and
 * edit items through dialogs. Each row lives in mylist as a map with keys check, _ID, name, count
 * and price, bound to the row views by mSchedule; refrashList rebuilds both from the database.
 * Bulk delete and copy run on a worker thread behind the wait dialog and end through the two
 * handlers, which dismiss the dialog on the main thread and either reload the list or close the
 * screen. _ID carries the database id of the last tapped or long-pressed row to the edit dialog.
 */
package com.taldetor.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListConfig extends Activity {
	final Context context = this;
	/**
	 * Created with the activity as its context; used here for the ad block, toasts and the bulk
	 * row changes.
	 */
	final dbquery dbq = new dbquery(this);
	/**
	 * Database id of the last row clicked or long-pressed, read by the edit dialog and its save
	 * action.
	 */
	long _ID;

	private final int SelectId = 1;
	private final int AddId = 2;
	private final int DelId = 4;
	private final int SelAllId = 5;
	private final int UnSelAllId = 6;

	private static final int IDM_EDIT = 1;
	private static final int IDM_CANCEL = 2;

	private final int group1Id = 1;
	private final int group2Id = 2;
	int menuItemOrder = 0;

	Handler messageStopWait;
	Handler messageFinishWait;

	ListView list;
	SimpleAdapter mSchedule;
	HashMap<String, String> map;
	public ArrayList<HashMap<String, String>> mylist;

	/**
	 * Dialog ids for showDialog; the activity builds each dialog once in onCreateDialog and
	 * onPrepareDialog refills it on every showing.
	 */
	static final int DLG_WAIT = 0;// ждем
	static final int DLG_ADD = 1;// добавление нового элемента
	static final int DLG_EDIT = 2;// редактирование

	public boolean wait;

	/**
	 * The handlers are built in the constructor, which runs on the main thread, so their
	 * handleMessage runs there and may touch dialogs and views that the worker threads must not.
	 */
	public ListConfig() {
		messageStopWait = new Handler() {
			public void handleMessage(final Message msg) {
				refrashList();
				dismissDialog(DLG_WAIT);
			}
		};
		messageFinishWait = new Handler() {
			public void handleMessage(final Message msg) {
				dismissDialog(DLG_WAIT);
				finish();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// Добавляем рекламный блок
		dbq.addAdv("AdvList");// назначить № ямя блока
		list = (ListView) findViewById(R.id.FullLV);
		refrashList();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				String idText = ((TextView) v.findViewById(R.id.main_id))
						.getText().toString();
				// The database id comes from the row's main_id text, while the adapter id, which
				// SimpleAdapter sets to the position, indexes mylist.
				_ID = Long.parseLong(idText);
				recheck_list((int) id);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				String idText = ((TextView) v.findViewById(R.id.main_id))
						.getText().toString();
				_ID = Long.parseLong(idText);
				// Returning false leaves the long press unconsumed so the context menu still
				// opens, with _ID already set.
				return false;
			}
		});
		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, IDM_EDIT, 0, R.string.Menu_ChangeBt);
				menu.add(0, IDM_CANCEL, 0, R.string.Bt_cancel);
			}
		});

	}

	// Контекстное меню
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Editing from the context menu only shows the tx_FullVer message here.
		case IDM_EDIT:
			dbquery dbq = new dbquery(this);
			dbq.showToast(getString(R.string.tx_FullVer));
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(group1Id, SelectId, 1, R.string.Menu_SelectBt);
		menu.add(group1Id, AddId, 1, R.string.Menu_AddBt);
		menu.add(group1Id, DelId, 4, R.string.Menu_DelItemBt);
		menu.add(group2Id, SelAllId, 5, R.string.Menu_SelAllBt);
		menu.add(group2Id, UnSelAllId, 6, R.string.Menu_UnSelAllBt);
		return super.onCreateOptionsMenu(menu);
	}

	// Menu ICon - вызов функций
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The worker thread hands each checked row's _ID to dbq.DelItem for the main table, then
		// messageStopWait reloads the list and closes the wait dialog on the main thread.
		case DelId:
			showDialog(DLG_WAIT);
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mylist.size(); i++) {
						HashMap<String, String> map = mylist.get(i);
						// check only ever holds the literals "√" or "", and == compares them by
						// identity, so any value not set from those literals would never match.
						if (map.get("check") == "√") {
							dbq.DelItem(DataHelper.T_NAME,
									Long.parseLong(map.get("_ID")));
						}
					}
					messageStopWait.sendEmptyMessage(0);
				}
			}).start();
			return true;
		// Passes each checked row, id included, to dbq.AddToBase for the selection table, then
		// messageFinishWait closes the dialog and finishes the activity instead of reloading.
		case SelectId:
			showDialog(DLG_WAIT);
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mylist.size(); i++) {
						HashMap<String, String> map = mylist.get(i);
						if (map.get("check") == "√") {
							dbq.AddToBase(DataHelper.T_NAME_SELECT,
									map.get("_ID"), map.get("name"),
									map.get("count"), map.get("price"));
						}
					}
					messageFinishWait.sendEmptyMessage(0);
				}
			}).start();
			return true;
		case AddId:
			dbquery dbq = new dbquery(this);
			dbq.showToast(getString(R.string.tx_FullVer));
			return true;
		case SelAllId:
			// Marks every row and notifies the adapter so visible rows redraw; nothing is written
			// to the database.
			for (int i = 0; i < mylist.size(); i++) {
				map = mylist.get(i);
				map.put("check", "√");
				mylist.set(i, map);
			}
			mSchedule.notifyDataSetChanged();
			return true;
		case UnSelAllId:
			for (int i = 0; i < mylist.size(); i++) {
				map = mylist.get(i);
				map.put("check", "");
				mylist.set(i, map);
			}
			mSchedule.notifyDataSetChanged();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}// switch
	}

	/**
	 * Toggles one row: an empty check becomes "√" and anything else becomes empty, e.g. tapping a
	 * checked row at position 2 clears it; pos must be a valid index into mylist.
	 */
	public void recheck_list(int pos) {
		map = mylist.get(pos);
		map.put("check", (map.get("check") == "") ? "√" : "");
		mylist.set(pos, map);
		mSchedule.notifyDataSetChanged();
	}

	/**
	 * Appends a row map with an empty check; it must run after refrashList has created mylist, and
	 * mSchedule is not notified here.
	 */
	public void AddRow(String R_id, String R_name, String R_count,
			String R_price) {
		map = new HashMap<String, String>();
		map.put("check", "");
		map.put("_ID", R_id);
		map.put("name", R_name);
		map.put("count", R_count);
		map.put("price", R_price);
		mylist.add(map);
	}

	public void refrashList() {
		String R_id;
		String R_name;
		String R_count;
		String R_price;
		// A new list and adapter replace the old ones on each reload, so all check marks are
		// cleared.
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(this, mylist, R.layout.main_row,
				new String[] { "check", "_ID", "name", "count", "price" },
				new int[] { R.id.main_check, R.id.main_id, R.id.main_name,
						R.id.main_count, R.id.main_price });
		DataHelper Data = new DataHelper(this);
		SQLiteDatabase db = Data.getReadableDatabase();
		Cursor cursor = db.query(DataHelper.T_NAME, null, null, null, null,
				null, "name");
		// Column indexes 0 to 3 follow the _id, name, count, price order of the table definition;
		// rows arrive sorted by name.
		while (cursor.moveToNext()) {
			R_id = Long.toString(cursor.getLong(0));
			R_name = cursor.getString(1);
			R_count = cursor.getString(2);
			R_price = cursor.getString(3);
			this.AddRow(R_id, R_name, R_count, R_price);
		}
		list = (ListView) findViewById(R.id.FullLV);
		list.setAdapter(mSchedule);
		mSchedule.notifyDataSetChanged();
		cursor.close();
		Data.close();
	}// refrash list

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, so the list is loaded twice at start and reloaded each time the
		// screen returns to the foreground.
		refrashList();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		EditText et;
		switch (id) {
		case DLG_ADD:
			// The add dialog is reused between showings, so its fields are cleared each time.
			et = (EditText) dialog.findViewById(R.id.dlg_add_name);
			et.setText("");
			et = (EditText) dialog.findViewById(R.id.dlg_add_price);
			et.setText("");
			et = (EditText) dialog.findViewById(R.id.dlg_add_count);
			et.setText("");
			break;
		case DLG_EDIT:
			// ищем строку в базе и вставляем в поля
			DataHelper Data = new DataHelper(context);
			SQLiteDatabase db = Data.getReadableDatabase();
			// Expects the row for _ID to exist, since its values are read right after moveToFirst.
			Cursor cursor = db.query(DataHelper.T_NAME, null, "_id="
					+ Long.toString(_ID), null, null, null, null);
			cursor.moveToFirst();
			String s_name = cursor.getString(1);
			String s_count = cursor.getString(2);
			String s_price = cursor.getString(3);
			cursor.close();
			db.close();
			// вносим данные в создаваемую форму
			et = (EditText) dialog.findViewById(R.id.dlg_add_name);
			et.setText(s_name);
			et = (EditText) dialog.findViewById(R.id.dlg_add_price);
			et.setText(s_price);
			et = (EditText) dialog.findViewById(R.id.dlg_add_count);
			et.setText(s_count);
			break;
		case DLG_WAIT:
			break;
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		final View layoutAdd;
		LayoutInflater inflater;
		switch (id) {
		case DLG_WAIT:
			// Progress dialog shown while a worker thread runs; the handlers dismiss it.
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(getString(R.string.Dlg_wait));
			break;
		case DLG_ADD:
			inflater = getLayoutInflater();
			layoutAdd = inflater.inflate(R.layout.dlgadd,
					(ViewGroup) findViewById(R.id.Dlg_add));
			builder = new AlertDialog.Builder(this);
			builder.setView(layoutAdd);
			builder.setMessage(R.string.dlg_add_title);
			builder.setPositiveButton(R.string.Dlg_Bt_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							EditText et;
							String s_name, s_count, s_price;// контроль
															// заполнения формы
							et = (EditText) layoutAdd
									.findViewById(R.id.dlg_add_name);
							s_name = et.getText().toString();
							et = (EditText) layoutAdd
									.findViewById(R.id.dlg_add_price);
							s_price = et.getText().toString();
							et = (EditText) layoutAdd
									.findViewById(R.id.dlg_add_count);
							s_count = et.getText().toString();
							// The product of the three lengths is zero when any field is empty,
							// e.g. lengths 5, 0 and 3 give 0 and show dlg_add_err; otherwise the
							// row is inserted and _id is assigned by AUTOINCREMENT.
							if ((s_name.length() * s_count.length() * s_price
									.length()) == 0) {
								dbq.showToast(getString(R.string.dlg_add_err));
							} else {
								DataHelper Data = new DataHelper(
										getApplicationContext());
								SQLiteDatabase db = Data.getWritableDatabase();
								ContentValues val = new ContentValues();
								val.put(DataHelper.T1, s_name);
								val.put(DataHelper.T2, s_count);
								val.put(DataHelper.T3, s_price);
								db.insert(DataHelper.T_NAME, null, val);
								// Reloads so the new row shows, sorted by name, before the
								// database handles are closed.
								refrashList();
								db.close();
								Data.close();
							}
						}
					});
			builder.setCancelable(true);
			dialog = builder.create();
			break;
		case DLG_EDIT:
			inflater = getLayoutInflater();
			layoutAdd = inflater.inflate(R.layout.dlgadd,
					(ViewGroup) findViewById(R.id.Dlg_add));
			builder = new AlertDialog.Builder(this);
			builder.setView(layoutAdd);
			builder.setMessage(R.string.dlg_edit_title);
			builder.setPositiveButton(R.string.Dlg_Bt_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							EditText et;
							String s_name, s_count, s_price;// контроль
															// заполнения формы
							et = (EditText) layoutAdd
									.findViewById(R.id.dlg_add_name);
							s_name = et.getText().toString();
							et = (EditText) layoutAdd
									.findViewById(R.id.dlg_add_price);
							s_price = et.getText().toString();
							et = (EditText) layoutAdd
									.findViewById(R.id.dlg_add_count);
							s_count = et.getText().toString();
							if ((s_name.length() * s_count.length() * s_price
									.length()) == 0) {
								dbq.showToast(getString(R.string.dlg_add_err));
							} else {
								DataHelper Data = new DataHelper(
										getApplicationContext());
								SQLiteDatabase db = Data.getWritableDatabase();
								ContentValues val = new ContentValues();
								// вносим ИД, чтоб найти запись для изменения
								val.put(DataHelper.T0, _ID);
								val.put(DataHelper.T1, s_name);
								val.put(DataHelper.T2, s_count);
								val.put(DataHelper.T3, s_price);
								// ищем наш ИД и меняем его
								db.replace(DataHelper.T_NAME, null, val);
								refrashList();
								db.close();
								Data.close();
							}
						}
					});
			builder.setCancelable(true);
			dialog = builder.create();
			break;
		}
		return dialog;
	}// end dialog
}
