package com.taldetor.warehouse;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

/**
 * Test host set-up: Robolectric's ShadowActivity runs onPrepareDialog before the dialog's
 * onCreate, so an AlertDialog's views are not there yet. Android runs onCreate first; this lets
 * showDialog and dismissDialog run as Android's own Activity code.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Override
	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(ManagedDialogs.class, activity).showDialog(id, args);
	}

	@Override
	@Implementation
	protected void dismissDialog(int id) {
		reflector(ManagedDialogs.class, activity).dismissDialog(id);
	}

	@ForType(value = Activity.class, direct = true)
	interface ManagedDialogs {
		boolean showDialog(int id, Bundle args);

		void dismissDialog(int id);
	}
}
