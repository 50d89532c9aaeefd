/*
 * Runs only as a pass-through: the defaults go in before the next screen starts, and finish()
 * removes the launcher.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The launcher. Fills every "applause" setting that is not set yet from the settings that ship
 * with the app (res/xml/applause.xml), then opens the rate/exit screen.
 */
public class pistons extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With readAgain false the XML is applied only once per install, and values already stored
		// are never overwritten.
		PreferenceManager.setDefaultValues(this, "applause", Context.MODE_PRIVATE, R.xml.applause, false);
		startActivity(new Intent(this, bhuvanesh.class));
		finish();
	}
}
