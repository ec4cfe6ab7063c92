/*
 * Lets the user pick, add and remove named tables, shown as radio buttons, and stores the picked
 * name under the "current_tochka" preference key. onResume loads that key, and then refreshList
 * rebuilds the radio group from sqlite_master, always placing the fixed "Default" entry first.
 * AddRadio gives each button its list position as its view id. A long press stores the button's
 * text in pressed_tochka before the context menu opens, so onContextItemSelected knows which table
 * to drop. The options menu opens the add dialog, whose OK button calls DataHelper.createDB and
 * rebuilds the list.
 */
package com.taldetor.warehouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class select_tochka extends Activity {
	
	/**
	 * Text of the last long-pressed button. The long-click listener sets it and
	 * onContextItemSelected reads it, so it stays null until some button has been long-pressed.
	 */
	private String pressed_tochka;
	/**
	 * current_tochka mirrors the name saved in preferences. t_default is the entry that always
	 * comes first and cannot be removed.
	 */
	private String current_tochka = "", t_default = "Default";

	final private static int group1Id = 1;
	/**
	 * MID_ADD and M_remove share the value 1, but one lives in the options menu and the other in
	 * context menus, so they never meet in one switch.
	 */
	final private static int MID_ADD =1;
	final private static int M_remove =1;
	
	RadioGroup r_tochka;
	
    final private static int DLG_ADD = 1;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_tochka);
		// This is the same view that refreshList and AddRadio look up as a LinearLayout under
		// ll_tochka.
		r_tochka = (RadioGroup)findViewById(R.id.ll_tochka);
	}
	
	protected void onResume()	{
		super.onResume();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		// Falls back to "Default" when nothing has been saved yet.
		current_tochka = settings.getString("current_tochka", t_default);
		
		refreshList();
	}
	
	@SuppressWarnings("deprecation")
	public final void refreshList()	{
		// An empty saved name is reset to Default and written back, so later reads of the
		// preference agree with the field.
		if (current_tochka.length()==0)	{
			current_tochka = t_default;
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = settings.edit();
	    	editor.putString("current_tochka", current_tochka);
	    	editor.commit();
		}
    	// Detaches the listener before rebuilding, so re-adding buttons cannot fire it and
    	// overwrite the saved preference.
    	r_tochka.setOnCheckedChangeListener(null);
		LinearLayout LLtochka = (LinearLayout)findViewById(R.id.ll_tochka);
		LLtochka.removeAllViews();
		
		DataHelper Data = new DataHelper(this);
		SQLiteDatabase db = Data.getReadableDatabase();
		// table names are "table_<name>"; strip the prefix
		final Cursor cursor = db.rawQuery("SELECT SUBSTR(name,7,LENGTH(name)-6) FROM sqlite_master WHERE type='table' AND name LIKE 'table_%' AND name <> 'table_Default'", null);
		// Default goes in at index and id 0 whatever the query returns, so user tables start at id
		// 1 and every id matches its child position.
		AddRadio(t_default, 0);
		
		// With no other tables, only the Default button exists and no change listener is attached.
		if (cursor.getCount()==0)	{
			cursor.close();
			db.close();
		}
		else	{
			cursor.moveToFirst();
		    int id = 1;
		    do {
		    	String tochka_name = cursor.getString(0);
				AddRadio(tochka_name, id);
				id++;
		    }	while	(cursor.moveToNext());
			cursor.close();
			db.close();
		    
		    // checkedId is used as a child index, which holds because AddRadio gives each button
		    // its position as id. For example, the third table has id 3 and sits at child 3 after
		    // Default. The chosen text is saved as the new current name.
		    r_tochka.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		        public void onCheckedChanged(RadioGroup group, int checkedId) {
		    		String tmp = ((RadioButton) group.getChildAt(checkedId)).getText().toString();
		    		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		    		SharedPreferences.Editor editor = settings.edit();
		    		editor.putString("current_tochka", tmp);
		    		editor.commit();
		    		current_tochka = tmp;
		        }
		      });
		}
	}	
	/**
	 * Builds one button and inserts it at position id. Callers must add buttons in the order 0, 1,
	 * 2 and so on, or the index passed to addView would be past the end of the group.
	 */
	private void AddRadio(String tochka_name, int id)	{
		RadioButton rb = new RadioButton(this);
		rb.setText(tochka_name);
		rb.setVisibility(View.VISIBLE);
		rb.setOnLongClickListener(new View.OnLongClickListener() {
			
			public boolean onLongClick(View v) {
				RadioButton v_tmp = (RadioButton)v;
				pressed_tochka = v_tmp.getText().toString();
				// Returning false lets the long press carry on, so the context menu registered
				// below still opens.
				return false;
			}
		});
		rb.setId(id);
		// Checks the button that matches the saved name, so the stored selection shows after each
		// rebuild.
		if (current_tochka.equals(tochka_name))
				rb.setChecked(true);
			else
				rb.setChecked(false);
		
		rb.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, M_remove, 0, R.string.Menu_remove_Tochka);
			}
		});

		LinearLayout LLtochka = (LinearLayout)findViewById(R.id.ll_tochka);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(800, ViewGroup.LayoutParams.WRAP_CONTENT);
		LLtochka.addView(rb, id, params);		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case M_remove:
			// The Default table is never dropped; a toast explains this instead.
			if (pressed_tochka.equals(t_default))	{
				dbquery dbq = new dbquery(getApplicationContext());
				dbq.showToast(getString(R.string.msg_err_remove_tochka));
			}
			else	{
				DataHelper Data = new DataHelper(this);
				SQLiteDatabase db = Data.getWritableDatabase();
				db.execSQL("DROP TABLE IF EXISTS table_"+pressed_tochka);
				db.close();
				
				// If the dropped table was the current one, the selection falls back to Default
				// and is saved before the list is rebuilt.
				if (pressed_tochka.equals(current_tochka))	{
					current_tochka = t_default;
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			    	SharedPreferences.Editor editor = settings.edit();
			    	editor.putString("current_tochka", current_tochka);
			    	editor.commit();
				}
				refreshList();
			}
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(group1Id, MID_ADD, Menu.FIRST, R.string.Menu_AddTochka);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MID_ADD:
			showDialog(DLG_ADD);
		break;

		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * showDialog reuses the dialog built once in onCreateDialog, so the name field is cleared on
	 * every showing.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DLG_ADD: {
			EditText ed_name = (EditText) dialog.findViewById(R.id.ed_tochka_name);
			ed_name.setText("");
			break;
		}
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog adialog = null;
		
		switch (id) {
		case DLG_ADD: {
			LayoutInflater inflater = getLayoutInflater();
			final View layout_add = inflater.inflate(R.layout.dlgaddtochka,
					(ViewGroup) findViewById(R.id.ll_add_tochka));

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout_add);
			builder.setMessage(R.string.Menu_AddTochka);

			builder.setPositiveButton(R.string.Dlg_Bt_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String s_name = ((EditText) layout_add.findViewById(R.id.ed_tochka_name)).getText().toString();
							// Names that are empty or contain a space are refused with a toast.
							// For example, "north side" is rejected and "north" passes.
							if (s_name.length() == 0 || s_name.indexOf(' ')>=0)
								{
								dbquery dbq = new dbquery(getApplicationContext());
								dbq.showToast(getString(R.string.msg_err_add_tochka));
								}
							else	{
								DataHelper Data = new DataHelper(getApplicationContext());
								Data.createDB(s_name);
								refreshList();
							}

						}
					});

			builder.setCancelable(true);
			adialog = builder.create();
			break;
		}
		default:
			// Any other dialog id defers to the Activity default.
			adialog = super.onCreateDialog(id);
			break;
		}
		return adialog;
	}

}
