/*
 * Stand-in for the ad network's banner view: ads are not served here, so it is a plain label
 * that only marks where the banner would be. See README, "Stand-ins".
 */
package com.admob.android.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity) {
		super(activity);
		setText("Ad");
	}
}
