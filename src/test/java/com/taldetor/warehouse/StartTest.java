/*
 * Checks that the launch intent the manifest yields names main_menu, then clicks its three buttons
 * in turn. getNextStartedActivity returns the intent each click queued, and the activity built
 * from that intent must carry the expected title. The three arrays are parallel: index i is one
 * button, the screen it opens and that screen's title.
 */
package com.taldetor.warehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher opens and each of its buttons opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensEachScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.taldetor.warehouse");
		assertEquals(main_menu.class.getName(), launch.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(main_menu.class, launch).setup().get();
		int[] buttons = { R.id.bt_base_list, R.id.bt_full_list, R.id.bt_select_tochka };
		Class<?>[] screens = { warehouse.class, ListConfig.class, select_tochka.class };
		int[] titles = { R.string.app_warehouse, R.string.app_list_config, R.string.app_select_tochka };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// The screen is built from the started intent itself, so it starts just as the click
			// would start it.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started)
					.setup().get();
			assertEquals(screen.getString(titles[i]), screen.getTitle().toString());
		}
	}
}
