package com.rallador.wallpaper.bicyclebestwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * Shows two action buttons, a close button and an optional rating bar. All text, keys and
 * thresholds come from the "applause" preferences, which must be filled before this activity
 * starts.
 */
public class bhuvanesh extends Activity {
	
	String histTwo,osfamilyThree,oiTwo,falseThree;
	Button kenny,panini;
	String seventiesText;
	SharedPreferences prefs;
	String ultimatelyPrime,martialPrime,
			cabernetPrime,connPrime,itemsPrime,ironicPrime,firstprimekReport;
	String uriMarket,requiredKenny;
	noise mainPrefs;
	String impressed;
	private InterstitialAd interstitialAd;
	String jayanta,imply,dehabhuj;
	String statesman;
	long mono,begum,depth,posOne,postTwo;
	String webroot,beach;
	SharedPreferences.Editor editor;
	long gone;
	String mayfieldThree, _bmValue;
	long almondPrime;
	String idolTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Resume counter, reset on every creation so the first onResume right after onCreate skips
		// the marker check.
		yes = 0;
		mainPrefs = new noise();
	    prefs = getSharedPreferences("applause", Context.MODE_PRIVATE);
	    cabernetPrime = prefs.getString("cabernet", "");
	    ultimatelyPrime = prefs.getString("ultimately", "");
		martialPrime = prefs.getString("martial", "");
	    connPrime = prefs.getString("conn", "");
	    itemsPrime = prefs.getString("items", "");
	    ironicPrime = prefs.getString("ironic", "");
	    	
	    firstprimekReport = prefs.getString("telephone", "");
	    jayanta = prefs.getString("jayanta", "");
	    imply = prefs.getString("imply", "");
	    statesman = prefs.getString("statesman", "");
	    
	    	impressed = "";
	    
	    idolTwo = prefs.getString("heroes", "");
	    	mayfieldThree = prefs.getString("macromedia", "");
	    	seventiesText = prefs.getString("defaults", "");
	    	
	    	histTwo = prefs.getString("genes", "");
	    	osfamilyThree = prefs.getString("licenses", "");
	    	falseThree = prefs.getString("sluts", "");
	    	oiTwo = prefs.getString("flat", "");
	    	
	    	webroot = prefs.getString("coating", "");
	    	beach = prefs.getString("medline", "");
	    	
	    	uriMarket = prefs.getString("insist", "");
		dehabhuj = prefs.getString("dehabhuj", "");
		_bmValue = prefs.getString("farukhfarokh", "");
		requiredKenny = prefs.getString("panini", "");
		// "inmate", or "farukhfarokh" when it is absent, must hold a decimal int. parseInt throws
		// on anything else, including two empty values. The result is later added as intent flags.
		hd = Integer.parseInt(prefs.getString("inmate", _bmValue));

			// Writes cabernetPrime as the "javascript" marker. onResume accepts this value and
			// stays open.
			getSharedPreferences("applause", Context.MODE_PRIVATE).
					edit().
					putString("javascript", cabernetPrime).
					apply();

		String str3 = prefs.getString("digest", "");

		Gson gson = new Gson();

		// Gson returns null for an empty string, so "digest" must hold a JSON object or the
		// favour31 access below fails.
		noise limited = gson.fromJson(str3, noise.class);

		almondPrime = prefs.getLong("lang", 0);
		mono= prefs.getLong("filename", 0);
	    begum = prefs.getLong("siege", 0);
	    depth= prefs.getLong("girl", 0);
	    posOne= prefs.getLong("visibility", 0);
	    postTwo= prefs.getLong("eclectic", 0);
	   	gone= prefs.getLong("williams", 0);

		setContentView(R.layout.smiled);

		kenny = (Button) findViewById(R.id.paramhansa);
		kenny.setText(prefs.getString("hoteles", ""));

		panini = (Button) findViewById(R.id.shubha);
		panini.setText(prefs.getString("outlines", ""));

		kenny.setOnClickListener(new NextListener(bhuvanesh.this));

		panini.setOnClickListener(new ContinueListener(bhuvanesh.this));
	        
	        Button close = (Button) findViewById(R.id.mozambique);
	        RatingBar ratings = (RatingBar) findViewById(R.id.filming);
	        ratings.setVisibility(View.GONE);
	        close.setOnClickListener(new CloseListener(bhuvanesh.this));
	        
	    	// An empty string makes even fall back to all zeros, so every threshold test below
	    	// fails.
	    	if (limited.favour31 == null)
	    	{
	    		limited.favour31 = "";
	    	}
	    	idiots.loadSettings(bhuvanesh.this);
	    	even mysteriesFour = new even(limited.favour31);

	    	boolean oilsgone = false;
	    	// oilsgone is set only when both counts are under their limits, "eclectic" is still 0,
	    	// "runtime" is true, and passesFrequencyGate agrees.
	    	if (idiots.impressionsToday(bhuvanesh.this, ultimatelyPrime) < mysteriesFour.maxImpressions &&
	    			idiots.clicksToday(bhuvanesh.this, ultimatelyPrime) < mysteriesFour.maxClicks &&
	    			prefs.getLong("eclectic", 0) < 1)
	    	{
	    		if (prefs.getBoolean("runtime", false))
	    		{
	    			if (idiots.passesFrequencyGate(bhuvanesh.this, ultimatelyPrime, mysteriesFour.minCount,
	    					mysteriesFour.skip, mysteriesFour.maxCount))
	    			{
	    				oilsgone = true;
	    			}
	    		}
	    	}

	    	// The rating view appears only while the "eclectic" count is 0 and it has been shown
	    	// fewer than five times ("williams").
	    	if (idiots.impressionsToday(bhuvanesh.this, firstprimekReport) == 0 &&
	    			oilsgone == false && postTwo < 1 && gone < 5)
			{
					((TextView) findViewById(R.id.sheikh)).setText(prefs.getString("cock", ""));
					ratings.setVisibility(View.VISIBLE);

					String str2 = prefs.getString("digest", "");

					Gson gson3 = new Gson();

					// Replaces limited, so the favour32 check further down sees this parse.
					limited = gson3.fromJson(str2, noise.class);

					if (limited.favour32 == null)
					{
						limited.favour32 = "";
					}
					even well = new even(limited.favour32);

					boolean batt = false;
					boolean hale = false;
					if ((prefs.getBoolean("runtime", false) == false ||
									idiots.impressionsToday(bhuvanesh.this, firstprimekReport) == 0) &&
							(mono+almondPrime) > limited.vertex &&
							limited.kenny.equals(requiredKenny))
					{
						batt = true;
					}

					// Example: begum 10 + depth 6 = 16 > 15 and mono + almondPrime = 2 > 1 sets
					// hale.
					if ((begum+depth) > 15 && (mono+almondPrime) > 1)
					{
						hale = true;
					}

					// hide the second button, center the first one and count the showing
					if (batt == true ||
							hale == true)
					{
				 	Button beach3 = (Button)findViewById(R.id.shubha);
				 	beach3.setVisibility(View.GONE);
	    			Button beach4 = (Button)findViewById(R.id.paramhansa);
	    			RelativeLayout.LayoutParams prs = (RelativeLayout.LayoutParams) beach4.getLayoutParams();
	    			// A value of 0 removes the right alignment. -1 equals RelativeLayout.TRUE, so
	    			// the button is centred.
	    			prs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
	    			prs.addRule(RelativeLayout.CENTER_IN_PARENT,
	    			-1);
	    			beach4.setLayoutParams(prs);

	    			editor = prefs.edit();
	    			// Five showings stop the branch above. gone is also bumped because it was read
	    			// before this write.
	    			editor.putLong("williams", prefs.getLong("williams", 0) + 1);
	    			editor.apply();
	    			prefs = getSharedPreferences("applause", Context.MODE_PRIVATE);
	    			gone+=1;
				}

			}
	    	else
	    	{
					((TextView) findViewById(R.id.sheikh)).setText(prefs.getString("netscape", ""));
	    	}

					TextView beach5 = (TextView)findViewById(R.id.scanned);
					beach5.setText(prefs.getString("receivable", ""));

					TextView beach6 = (TextView)findViewById(R.id.stark);
					beach6.setText(prefs.getString("apple", ""));

		    	 if (oilsgone == true)
		    	 {
						idiots.setAdType(mysteriesFour.adType);
						idiots.loadAndShow(mysteriesFour.unitId,
		    				   bhuvanesh.this, mysteriesFour.countdownSeconds, ultimatelyPrime);
		    	 }
		    	
		    	 if (limited.favour32 == null)
		    	 {
		    		 limited.favour32 = "";
		    	 }
		    	 even jackson = new even(limited.favour32);

		    	 if (idiots.impressionsToday(bhuvanesh.this, martialPrime) < jackson.maxImpressions &&
			    			idiots.clicksToday(bhuvanesh.this, martialPrime) < jackson.maxClicks &&
			    			prefs.getLong("eclectic", 0) < 1 &&
			    			prefs.getBoolean("runtime", false))
		    	 {
						idiots.setAdType(jackson.adType);
						idiots.preload(jackson.unitId, bhuvanesh.this, martialPrime);
		    	 }
		}

		@Override
		protected void onDestroy() {
			// Restores the accepted marker before teardown.
			getSharedPreferences("applause", Context.MODE_PRIVATE).
					edit().
					putString("javascript", cabernetPrime).
					apply();

			super.onDestroy();
		}

		long yes;
	@Override
	protected void onResume() {
		super.onResume();
		
		yes +=1;

		if (yes > 1)
		{
			// stay open only if the stored marker matches one of the expected values
			boolean flag = false;

			if (yes > 1) {

				// Marker connPrime or cabernetPrime keeps the activity open. itemsPrime keeps it
				// open only when idiots.shownPlacement equals ultimatelyPrime. Any other value
				// finishes it.
				if (!this.getSharedPreferences("applause", Context.MODE_PRIVATE).
						getString("javascript", "").
						equals(connPrime))
				{
					if (this.getSharedPreferences("applause", Context.MODE_PRIVATE).
							getString("javascript", "").
							equals(itemsPrime) )
					{
						if (!idiots.shownPlacement.equals(ultimatelyPrime))
						{
							flag = false;
						}
						else {
							flag = true;
						}
					}
					else {
						if (this.getSharedPreferences("applause", Context.MODE_PRIVATE).
								getString("javascript", "").
								equals(cabernetPrime) )
						{
							flag = true;
						}
						else {
							flag = false;
						}
					}
				}
				else {
					flag = true;
				}
			}

			if (flag)
			{
					String str2 = prefs.getString("digest", "");

					Gson gson2 = new Gson();

					noise limited = gson2.fromJson(str2, noise.class);

					if (limited.favour32 == null) {
						limited.favour32 = "";
					}
					even mysteriesFour = new even(limited.favour32);

						if (idiots.impressionsToday(bhuvanesh.this, martialPrime) < mysteriesFour.maxImpressions &&
								idiots.clicksToday(bhuvanesh.this, martialPrime) < mysteriesFour.maxClicks &&
								prefs.getLong("eclectic", 0) < 1 &&
								prefs.getBoolean("runtime", false)) {

							// When isPreloadReady is true, the ad step is skipped if
							// preloadPlacement already equals martialPrime. Otherwise dropAds runs
							// first.
							if (idiots.isPreloadReady(bhuvanesh.this) == true) {

									if (idiots.preloadPlacement.equals(martialPrime) == false) {
										idiots.dropAds(bhuvanesh.this);
										idiots.setAdType(mysteriesFour.adType);
										idiots.preload(mysteriesFour.unitId,
												bhuvanesh.this, martialPrime);
									}

							} else {
									idiots.setAdType(mysteriesFour.adType);
									idiots.preload(mysteriesFour.unitId,
											bhuvanesh.this, martialPrime);
							}

						}
			}

				// Both branches reset the marker to cabernetPrime, so the next resume passes
				// unless something rewrites it.
				if (flag == false)
				{
					getSharedPreferences("applause", Context.MODE_PRIVATE).
							edit().
							putString("javascript", cabernetPrime).
							apply();
					finish();
				}
				else {

					getSharedPreferences("applause", Context.MODE_PRIVATE).
							edit().
							putString("javascript", cabernetPrime).
							apply();
				}

		}
	}


	@Override
	protected void onActivityResult( int requestCode,int resultCode,Intent data)
	{
        // Every result is forwarded; super is not called.
        idiots.onActivityResult(requestCode,resultCode,data);
	}

	int hd;
	/**
	 * Opens webroot + pn in package statesman when that package resolves the intent. Otherwise it
	 * opens beach + pn with default resolution. startActivity can throw ActivityNotFoundException
	 * to the caller.
	 */
	public void thriller(Context context, String pn) {

		Intent launchIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(webroot + pn));
			boolean success = false;

			PackageManager pm = context.getPackageManager();

			// prefer the configured package if it can handle the link
			for (ResolveInfo info: pm.queryIntentActivities(launchIntent, 0)) {
			if (info.activityInfo.applicationInfo.packageName.equals(statesman)) {
			final ActivityInfo activity = info.activityInfo;
			final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntent.setComponent(name);
			context.startActivity(launchIntent);
			success = true;
			break;
			}
			}

			if (success == false)
			{
			launchIntent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(beach + pn));
			context.startActivity(launchIntent);
			}
		}


	class CloseListener implements View.OnClickListener
	{
		final bhuvanesh activity;
		CloseListener(bhuvanesh _activity)
		{
			activity = _activity;
		}
	    @Override
	    public void onClick(View v) {
	        				activity.finish();
	    }
	}
	
	 /**
	  * Finishes the activity unless the martialPrime gate passes and isPreloadReady is true, in
	  * which case showPreloaded runs instead.
	  */
	 class ContinueListener implements View.OnClickListener
	    {
	        final bhuvanesh activity;
	        ContinueListener(bhuvanesh activity) {
	            this.activity = activity;
	        }
	        @Override
	        public void onClick(View v) {
	        	
        		String str2 = prefs.getString("digest", "");

				Gson gson2 = new Gson();

				noise limited = gson2.fromJson(str2, noise.class);
        		if (limited.favour32 == null)
        		{
        			limited.favour32 = "";
        		}
        		
        		even mysteriesFour = new even(limited.favour32);

	        	boolean oilsgone = false;
	    	    		
	        	 if (idiots.impressionsToday(activity, martialPrime) < mysteriesFour.maxImpressions &&
		    			idiots.clicksToday(activity, martialPrime) < mysteriesFour.maxClicks &&
		    			prefs.getLong("eclectic", 0) < 1 &&
		    			prefs.getBoolean("runtime", false))
		    	 {
	    				if (idiots.passesFrequencyGate(activity, martialPrime, mysteriesFour.minCount,
	    				mysteriesFour.skip, mysteriesFour.maxCount))
		    			{
	    					oilsgone = true;
		    			}
		    	 }
	    			
		    	if (oilsgone == true )
		    	{
					if (idiots.isPreloadReady(activity) == false)
		    			{
		    			   activity.finish();
		    			}
		    		else {
							idiots.showPreloaded(activity, mysteriesFour.countdownSeconds, martialPrime);
	        				}
		    	}
	        	   else {
						   activity.finish();
	        		   }
	        }
	    }
	 
	 class NextListener implements View.OnClickListener
	    {
			/**
			 * Parsed once, when the listener is built in onCreate. Later "digest" changes are not
			 * seen here.
			 */
			noise limited
					= new Gson().fromJson(
							prefs.getString("digest", ""), noise.class);

	        final bhuvanesh activity;
	        
	        NextListener(bhuvanesh activity) {
	            this.activity = activity;
	        }

	        @Override
	        public void onClick(View v) {

					// Same gate as the rating branch. Raising "eclectic" and postTwo makes this
					// path run once.
					if (idiots.impressionsToday(activity, firstprimekReport) == 0 &&
									activity.postTwo < 1 && activity.gone < 5
							)
					{
						try {
							thriller(activity, activity.getPackageName());

							activity.editor = activity.prefs.edit();
							activity.editor.putLong("eclectic", activity.prefs.getLong("eclectic", 0) + 1);
							activity.editor.apply();
							prefs = getSharedPreferences("applause", Context.MODE_PRIVATE);
							activity.postTwo+=1;
						} catch (ActivityNotFoundException anfe) {
							activity.finish();
						}
					}

					else {

						// && binds tighter than ||. A match with imply alone is enough, while a
						// jayanta match also needs an even sum. Example: sum 3, pathways matching
						// imply gives true.
						if ((activity.mono+activity.almondPrime) % 2 == 0 &&
								limited.pathways.toLowerCase().equals(jayanta) ||
										limited.pathways.toLowerCase().equals(imply))
						{
								Intent firstIntent = new Intent(Intent.ACTION_VIEW,
										Uri .parse(uriMarket
												+ activity.prefs.getString("questions", "")));
												 firstIntent.addFlags(hd);
										     try
										     {
												 // Sets the marker to ironicPrime before leaving;
												 // onResume judges that value on return.
												 getSharedPreferences("applause", Context.MODE_PRIVATE).
														 edit().
														 putString("javascript", ironicPrime).
														 apply();
										    	activity.startActivity(firstIntent);
										     } catch (ActivityNotFoundException anfe1) {
										    		activity.finish();
										     }
						}
						else 
		    	        	{
								Intent firstIntent = new Intent(activity, pistons.class);
								activity.startActivity(firstIntent);
		    	        	}

					}
	        }
	    }
}
