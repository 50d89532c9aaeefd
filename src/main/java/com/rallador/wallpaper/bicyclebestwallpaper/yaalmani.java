/*
 * Its only view is a bare TextView built in code, and a main-looper timer ends it and sets the
 * result.
 */
package com.rallador.wallpaper.bicyclebestwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Countdown before an ad: shows the "permanent" text for "scooter" seconds, then returns
 * RESULT_OK. Left earlier (back), it returns RESULT_CANCELED and the ad is dropped.
 */
public class yaalmani extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("permanent"));
		setContentView(text);

		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// A back press that finished the screen first keeps its cancelled result.
				if (!isFinishing()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}, getIntent().getLongExtra("scooter", 0) * 1000);
	}
}
