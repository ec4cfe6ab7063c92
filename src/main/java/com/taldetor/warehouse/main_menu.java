/*
 * Launcher activity: it shows its layout and wires three buttons, each starting its own activity
 * through an explicit intent; nothing is shared between the buttons.
 */
package com.taldetor.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** The launcher: one button for each of the three screens. */
public class main_menu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		open(R.id.bt_base_list, warehouse.class);
		open(R.id.bt_full_list, ListConfig.class);
		open(R.id.bt_select_tochka, select_tochka.class);
	}

	/**
	 * The screen parameter is final so the anonymous listener can capture it, and main_menu.this
	 * supplies the intent's context, since inside the listener "this" is the listener.
	 */
	private void open(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(main_menu.this, screen));
			}
		});
	}
}
