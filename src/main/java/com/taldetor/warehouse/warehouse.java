/*
 * Shows two tabbed lists. The first holds every row of t_select; the second holds the rows of the
 * table named by DataHelper.get_User_Base(), with a row count and a price total. Item clicks and
 * long presses store the row's _id in the shared _ID field, and the dialogs and context actions
 * that follow all act on that field, so each listener must set it before a menu or dialog opens.
 * Choosing from the first list opens a count dialog that copies the t_select row into the user
 * table with a quantity, and the edit dialog rewrites that quantity. refrashList rebuilds both
 * adapters from the database on create, on resume and on every tab change.
 */
package com.taldetor.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class warehouse extends Activity {
	/**
	 * Lets the dialog listeners build a DataHelper from the activity.
	 */
	final Context context = this;
	
	private static final int IDD_SELECT_COUNT = 0;
	private static final int IDD2_EDIT_COUNT = 1;
	
	
	/**
	 * Ids in the 100s belong to the first list's menu and ids in the 200s to the second list's.
	 * IDM_CANCEL appears in both menus and is handled by the default branch.
	 */
	public static final int IDM_SEL  = 101;
	public static final int IDM_DEL = 103;
	public static final int IDM_CLEAR = 104;
	public static final int IDM_CANCEL = 105;
	
	public static final int IDM2_EDIT = 201;
	public static final int IDM2_DEL = 202;
	public static final int IDM2_CLEAR = 203;

	/**
	 * Id of the row last clicked or long-pressed in either list. It is parsed from the row's _id
	 * text view and read by the dialogs and context actions.
	 */
	long _ID;
	ListView list;
	ListView list2;
	dbquery dbq = new dbquery(this);

	TabHost tabs;
	/**
	 * AddRow assigns a fresh HashMap here on each call, so rows already added to a list are never
	 * overwritten.
	 */
	HashMap<String, String> map;
	ArrayList<HashMap<String, String>> mylist;
	ArrayList<HashMap<String, String>> mylist2;
	SimpleAdapter mSchedule;
	SimpleAdapter mSchedule2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	
		tabs=(TabHost)findViewById(R.id.tabhost);
		tabs.setup();
		
		TabHost.TabSpec spec=tabs.newTabSpec("tag1");
		spec.setIndicator(getString(R.string.TabText1));
		spec.setContent(R.id.Page1);
		tabs.addTab(spec);
		
		spec=tabs.newTabSpec("tag2");
		spec.setIndicator(getString(R.string.TabText2));
		spec.setContent(R.id.Page2);
		tabs.addTab(spec);
		
		tabs.setCurrentTab(0);

		// Rebuilding on each tab switch makes the second tab show rows added from the first.
		tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
		   public void onTabChanged(String Tag) {
			   refrashList();
		   }
		});
		
		list=(ListView)findViewById(R.id.PageList1);
		list2=(ListView)findViewById(R.id.PageList2);

		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
		  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, IDM_SEL, 0, R.string.Menu_SelectBt);
				menu.add(0, IDM_DEL, 0, R.string.Menu_DelItemBt);
				menu.add(0, IDM_CLEAR, 0, R.string.Menu_ClearBt);
				menu.add(0, IDM_CANCEL, 0, R.string.Bt_cancel);
		  }
		});
		
		list2.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					menu.add(0, IDM2_EDIT, 0, R.string.Menu_ChangeBt);
					menu.add(0, IDM2_DEL, 0, R.string.Menu_DelItemBt);
					menu.add(0, IDM2_CLEAR, 0, R.string.Menu_ClearBt);
					menu.add(0, IDM_CANCEL, 0, R.string.Bt_cancel);
			  }
			});
		
		// A tap on the first list goes straight to the count dialog for that row.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			TextView t_tmp = (TextView) v.findViewById(R.id._id);
			String tmp = t_tmp.getText().toString();
			_ID = Long.parseLong(tmp);
			showDialog(IDD_SELECT_COUNT);
		  }
		});

		// A long press only records _ID and returns false, so the context menu registered above
		// still opens for that row.
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)  {
				TextView t_tmp = (TextView) v.findViewById(R.id._id);
				String tmp = t_tmp.getText().toString();
				_ID = Long.parseLong(tmp);
				return false;
			}
		});
		
		// A tap on the second list records the row and then opens the same context menu that a
		// long press would.
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					TextView t_tmp = (TextView) v.findViewById(R.id._id);
					String tmp = t_tmp.getText().toString();
					_ID = Long.parseLong(tmp);
					openContextMenu( list2 );
			  }
			});
			
		list2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)  {
				TextView t_tmp = (TextView) v.findViewById(R.id._id);
				String tmp = t_tmp.getText().toString();
				_ID = Long.parseLong(tmp);

				return false;
			}
		});
		refrashList();
		dbq.addAdv("AdvMain");
	}

	/**
	 * Appends one row, keyed by the names the SimpleAdapters bind to the _id, name, count and
	 * price views.
	 */
	public void AddRow(ArrayList<HashMap<String, String>> custom_list, String R_id, String R_name, String R_count, String R_price)	{
		map = new HashMap<String, String>();
		map.put("_ID", R_id);
		map.put("name", R_name);
		map.put("count", R_count);
		map.put("price", R_price);
		custom_list.add(map);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Stays empty for the clear actions, so those show no toast.
		String message="";
		DataHelper Data = new DataHelper(this);
		switch (item.getItemId()) {
			case IDM_SEL:
				showDialog(IDD_SELECT_COUNT);
			break;

			case IDM_DEL:
				// Deletes the row chosen by _ID from t_select, reloads both lists and shows the
				// deleted message.
				dbq.DelItem("t_select", _ID);
				mylist.removeAll(mylist);
				refrashList();
				message = getString(R.string.msg_Del);
			break;
	
			case IDM_CLEAR:
				dbq.ClearBase("t_select");
				refrashList();
			break;
				
			case IDM2_EDIT: 
				showDialog(IDD2_EDIT_COUNT);
			break;
				
			case IDM2_DEL:
				// The second list's actions target the user table instead of t_select.
				dbq.DelItem(Data.get_User_Base(), _ID);
				mylist2.removeAll(mylist2);
				refrashList();
				message = getString(R.string.msg_Del);
			break;
	
			case IDM2_CLEAR:
				dbq.ClearBase(Data.get_User_Base());
				refrashList();
			break;
			// Unhandled ids, including IDM_CANCEL, go to the Activity default.
			default:
				return super.onContextItemSelected(item);
		}
		if (message.length()!=0)
			dbq.showToast(message);
		
		return true;
	}

	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch(id) {
		case IDD_SELECT_COUNT: {
			LayoutInflater inflater = getLayoutInflater();
			// The select and edit dialogs share the dlgcount layout, but each inflates its own
			// copy.
			final View layout_select = inflater.inflate(R.layout.dlgcount, (ViewGroup) findViewById(R.id.Dlg_count));
	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout_select);
			builder.setMessage(R.string.Dlg_Count_Title);
			
			Button bt_select_inc = (Button)layout_select.findViewById(R.id.bt_count_inc);
			bt_select_inc.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					EditText ed_count = (EditText)layout_select.findViewById(R.id.Ed_Dlg_Count);
					// An empty field starts at 1; otherwise the number goes up by one, so "4"
					// becomes "5".
					if (ed_count.length()==0)
						ed_count.setText("1");
					else	{
						int value = Integer.parseInt(ed_count.getText().toString()); 
						ed_count.setText(Integer.toString(++value));
					}
				}
			});
	
			Button bt_select_dec = (Button)layout_select.findViewById(R.id.bt_count_dec);
			bt_select_dec.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					EditText ed_count = (EditText)layout_select.findViewById(R.id.Ed_Dlg_Count);
					// Counts down but never below 1: "5" becomes "4", while "1" or "0" becomes
					// "1".
					if (ed_count.length()==0)
						ed_count.setText("1");
					else	{
						int value = Integer.parseInt(ed_count.getText().toString());
						if (value<=1)	value = 1;
						else value--;
						ed_count.setText(Integer.toString(value));
					}
				}
			});
			builder.setPositiveButton(R.string.Dlg_Bt_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					EditText ed_count = ((EditText)layout_select.findViewById(R.id.Ed_Dlg_Count));
					String sel_count = ed_count.getText().toString();
					// An empty count closes the dialog without writing anything.
					if (sel_count.length()==0)
						return;
					
					RadioButton rb_check = (RadioButton)layout_select.findViewById(R.id.sel_block);
					int num;
					DataHelper Data = new DataHelper(context);
					SQLiteDatabase db = Data.getReadableDatabase();
					Cursor cursor = db.query(Data.get_User_Base(), null, "_id="+Long.toString(_ID), null, null, null, null);
					// Deletes any user-table row with the same _id first, so choosing the item
					// again replaces it instead of adding a second copy.
					if (cursor.getCount()!=0)
						dbq.DelItem(Data.get_User_Base(), _ID);
					cursor.close();
					cursor = db.query("t_select", null, "_id="+Long.toString(_ID), null, null, null, "name");
					cursor.moveToFirst();
					// With the pack option checked, the entered amount is multiplied by column 2
					// of the t_select row. For example, 3 packs of a row whose column 2 is 12
					// gives 36; unchecked, 3 stays 3.
					if (rb_check.isChecked())
						num = Integer.parseInt(sel_count)*cursor.getInt(2);
					else
						num = Integer.parseInt(sel_count);
					// Passes the t_select row's first four columns plus num. No reload happens
					// here; the second list shows the row when its tab opens, because tab changes
					// call refrashList.
					dbq.AddToBase(Data.get_User_Base(), cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), Integer.toString(num));
					cursor.close();
					db.close();
	
				}
			});
		    builder.setCancelable(true);
			dialog = builder.create();
			return dialog;
		}
	
			case IDD2_EDIT_COUNT: {
				LayoutInflater inflater = getLayoutInflater();
				final View layout_edit = inflater.inflate(R.layout.dlgcount, (ViewGroup) findViewById(R.id.Dlg_count));
		
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(layout_edit);
				builder.setMessage(R.string.Dlg_Count_Title);
				// Unlike the select dialog, the field is looked up once and kept as a final, so
				// both button listeners reuse it.
				final EditText ed_count = (EditText)layout_edit.findViewById(R.id.Ed_Dlg_Count);
	
				Button bt_edit_inc = (Button)layout_edit.findViewById(R.id.bt_count_inc);
				bt_edit_inc.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (ed_count.length()==0)
							ed_count.setText("1");
						else	{
							int value = Integer.parseInt(ed_count.getText().toString());
							ed_count.setText(Integer.toString(++value));
						}
					}
				});
		
				Button bt_edit_dec = (Button)layout_edit.findViewById(R.id.bt_count_dec);
				bt_edit_dec.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (ed_count.length()==0)
							ed_count.setText("1");
						else	{
							int value = Integer.parseInt(ed_count.getText().toString());
							if (value<=1)	value = 1;
							else value--;
							ed_count.setText(Integer.toString(value));
						}
					}
				});
				builder.setPositiveButton(R.string.Dlg_Bt_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String sel_count = ((EditText)layout_edit.findViewById(R.id.Ed_Dlg_Count)).getText().toString();
						if (sel_count.length()==0)
							return;
						
						int num;
						DataHelper Data = new DataHelper(context);
						SQLiteDatabase db = Data.getReadableDatabase();
						Cursor cursor = db.query(Data.get_User_Base(), null, "_id="+Long.toString(_ID), null, null, null, null);
						// Reads the existing user row so that its first four columns are written
						// back unchanged beside the new quantity.
						cursor.moveToFirst();
						ContentValues values = new ContentValues();
						values.put("_id", cursor.getString(0));
						values.put("name", cursor.getString(1));
						values.put("count", cursor.getString(2));
						values.put("price", cursor.getString(3));

						RadioButton rb_check_e = (RadioButton)layout_edit.findViewById(R.id.sel_block);
						
						// Uses the same pack rule as the select dialog, with this row's column 2.
						// For example, 2 packs of 12 gives 24.
						if (rb_check_e.isChecked())
							num = Integer.parseInt(sel_count)*cursor.getInt(2);
						else
							num = Integer.parseInt(sel_count);
								
						values.put("sel_count", Integer.toString(num));
						// The copied _id lets replace target the existing row instead of adding
						// another.
						db.replace(Data.get_User_Base(), null, values);
						cursor.close();
						db.close();
						refrashList();
					}
				});
				builder.setCancelable(true);
				dialog = builder.create();
				return dialog;
			}
		}
		return null;
	}

	/**
	 * Runs before each showing of a cached dialog, so it resets or loads the fields for the
	 * current _ID.
	 */
	protected void onPrepareDialog(int id, Dialog dialog)	{
		super.onPrepareDialog(id, dialog);
		EditText ed_count;
		switch(id) {
		case IDD_SELECT_COUNT:
			ed_count = (EditText)dialog.findViewById(R.id.Ed_Dlg_Count);
			ed_count.setText("");
			RadioButton rb_check = (RadioButton)dialog.findViewById(R.id.sel_block);
			// The select dialog always opens empty, with the pack option checked.
			rb_check.setChecked(true);
			return;
			
		case IDD2_EDIT_COUNT:
			ed_count = (EditText)dialog.findViewById(R.id.Ed_Dlg_Count);
			DataHelper Data = new DataHelper(context);
			SQLiteDatabase db = Data.getReadableDatabase();
			Cursor cursor = db.query(Data.get_User_Base(), null, "_id="+Long.toString(_ID), null, null, null, null);
			cursor.moveToFirst();
			
			// Column 2 is the pack size and column 4 is the stored quantity.
			int pack = Integer.parseInt(cursor.getString(2));
			int count = Integer.parseInt(cursor.getString(4));
			
			// show whole packs when the count divides evenly, otherwise single items
			if ((count%pack)==0)	{
				// For example, 36 stored with a pack of 12 shows 3 with the pack option checked.
				// 30 would take the else branch and show 30 single items.
				ed_count.setText(Integer.toString(count/pack));
				RadioButton rb_check_e = (RadioButton)dialog.findViewById(R.id.sel_block);
				rb_check_e.setChecked(true);
			}
			else	{
				ed_count.setText(Integer.toString(count));
				RadioButton rb_check_e = (RadioButton)dialog.findViewById(R.id.sel_item);
				rb_check_e.setChecked(true);
			}
			cursor.close();
			db.close();
			return;

		}
	}

	/**
	 * Creates new lists and adapters on each call, loads t_select into the first list and the user
	 * table into the second, and refreshes the totals and title.
	 */
	public void refrashList()	{
		float full_cena = 0;
		
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter	(
				this, mylist, R.layout.row,
				new String[]{"_ID", "name", "count", "price"},
				new int[]{R.id._id, R.id.name, R.id.count, R.id.price});
		
		DataHelper Data = new DataHelper(this);
		SQLiteDatabase db = Data.getWritableDatabase();

		// Rows are sorted by name, and columns are read by position (0 is the id, then name,
		// count, price).
		Cursor cursor = db.query("t_select", null, null, null, null, null, "name");
		while (cursor.moveToNext())	{
			String R_id = Long.toString(cursor.getLong(0));
			String R_name = cursor.getString(1);
			String R_count = cursor.getString(2);
			String R_price = cursor.getString(3);
			
			AddRow(mylist, R_id, R_name, R_count, R_price);

		}
		list.setAdapter(mSchedule);
		mylist2 = new ArrayList<HashMap<String, String>>();
		mSchedule2 = new SimpleAdapter	(
				this, mylist2, R.layout.row,
				new String[]{"_ID", "name", "count", "price"},
				new int[]{R.id._id, R.id.name, R.id.count, R.id.price});
		cursor.close();
		
		cursor = db.query(Data.get_User_Base(), null, null, null, null, null, "name");

		while (cursor.moveToNext())	{
			String R_id = Long.toString(cursor.getLong(0));
			String R_name = cursor.getString(1);
			String R_count = cursor.getString(2);
			
			String R_price = cursor.getString(3);
			String R_sel_count = cursor.getString(4);
			
			// The line total is price (column 3) times quantity (column 4). For example, 2.5 × 36
			// gives 90.0, which is added to full_cena.
			float cena = (Float.parseFloat(R_price)*Integer.parseInt(R_sel_count));
			full_cena += cena;
			// The count cell shows quantity over pack, such as "36/12", and the price cell shows
			// the line total.
			AddRow(mylist2, R_id, R_name, R_sel_count+"/"+R_count , Float.toString(cena));

		}

		TextView list_count = (TextView)findViewById(R.id.tx_list_count);
		TextView list_price = (TextView)findViewById(R.id.tx_list_price);
		// The count label uses the number of user-table rows, and the price label shows the sum of
		// all line totals.
		list_count.setText(getString(R.string.tx_list_count)+" "+Integer.toString(cursor.getCount()));
		list_price.setText(getString(R.string.tx_list_price)+" "+Float.toString(full_cena));

		list2.setAdapter(mSchedule2);
		cursor.close();
		db.close();
		
		// strip the "table_" prefix from the user table name
		TextView tx_title = (TextView)findViewById(R.id.tx_tochka_title);
		tx_title.setText(getString(R.string.msg_tochka_title)+" "+"\""+Data.get_User_Base().substring(6)+"\"");
	}
	
	@Override
	protected void onResume()	{
		super.onResume();
		refrashList();
	}
}
