/*
 * Runs a screen that reads its texts, counters and ad settings from the "applause" preferences,
 * parses the JSON "digest" into noise, and builds even settings from its favour31 and favour32
 * strings. Those settings decide whether idiots shows an opening ad, preloads a second one, and
 * whether a rating panel appears. The "javascript" preference acts as a shared marker. onCreate,
 * onDestroy and onResume reset it to cabernetPrime, and NextListener sets it to ironicPrime before
 * starting a market intent. From the second resume on, onResume reads the marker to decide whether
 * the screen stays open. The three buttons either finish the screen, show the preloaded ad, or
 * open a store page or the pistons screen.
 */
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

public class bhuvanesh extends Activity {
	
	String histTwo,osfamilyThree,oiTwo,falseThree;
	Button rateButton,continueButton;
	String seventiesText;
	SharedPreferences prefs;
	String ultimatelyPrime,martialPrime,
			cabernetPrime,connPrime,itemsPrime,ironicPrime,totalPlacement;
	String uriMarket,requiredKenny;
	noise mainPrefs;
	String impressed;
	private InterstitialAd interstitialAd;
	String jayanta,imply,dehabhuj;
	String statesman;
	/**
	 * ratedCount mirrors "eclectic" and ratingShownCount mirrors "williams". Both are raised in
	 * memory after their preference writes, so later gates in the same instance see the new value
	 * without re-reading.
	 */
	long mono,begum,depth,posOne,ratedCount;
	String appLinkPrefix,webLinkPrefix;
	SharedPreferences.Editor editor;
	long ratingShownCount;
	String mayfieldThree, _bmValue;
	long almondPrime;
	String idolTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starting at 0 makes onResume skip its marker check on the resume that follows creation.
		resumeCount = 0;
		mainPrefs = new noise();
	    prefs = getSharedPreferences("applause", Context.MODE_PRIVATE);
	    cabernetPrime = prefs.getString("cabernet", "");
	    ultimatelyPrime = prefs.getString("ultimately", "");
		martialPrime = prefs.getString("martial", "");
	    connPrime = prefs.getString("conn", "");
	    itemsPrime = prefs.getString("items", "");
	    ironicPrime = prefs.getString("ironic", "");
	    	
	    totalPlacement = prefs.getString("telephone", "");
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
	    	
	    	appLinkPrefix = prefs.getString("coating", "");
	    	webLinkPrefix = prefs.getString("medline", "");
	    	
	    	uriMarket = prefs.getString("insist", "");
		dehabhuj = prefs.getString("dehabhuj", "");
		_bmValue = prefs.getString("farukhfarokh", "");
		requiredKenny = prefs.getString("panini", "");
		// The "inmate" string, or the "farukhfarokh" value when it is absent, must hold an integer
		// because parseInt throws otherwise. The result becomes the flags of NextListener's market
		// intent.
		linkFlags = Integer.parseInt(prefs.getString("inmate", _bmValue));

			// Setting the marker to cabernetPrime here means that a later resume keeps the screen
			// open unless another path overwrites the marker first.
			getSharedPreferences("applause", Context.MODE_PRIVATE).
					edit().
					putString("javascript", cabernetPrime).
					apply();

		// The "digest" preference must hold a JSON object matching noise, since its fields are
		// read without a null check on digest itself.
		noise digest = new Gson().fromJson(prefs.getString("digest", ""), noise.class);

		almondPrime = prefs.getLong("lang", 0);
		mono= prefs.getLong("filename", 0);
	    begum = prefs.getLong("siege", 0);
	    depth= prefs.getLong("girl", 0);
	    posOne= prefs.getLong("visibility", 0);
	    ratedCount= prefs.getLong("eclectic", 0);
	   	ratingShownCount= prefs.getLong("williams", 0);

		setContentView(R.layout.smiled);

		rateButton = findViewById(R.id.paramhansa);
		rateButton.setText(prefs.getString("hoteles", ""));

		continueButton = findViewById(R.id.shubha);
		continueButton.setText(prefs.getString("outlines", ""));

		rateButton.setOnClickListener(new NextListener(bhuvanesh.this));

		continueButton.setOnClickListener(new ContinueListener(bhuvanesh.this));
	        
	        Button close = findViewById(R.id.mozambique);
	        RatingBar ratings = findViewById(R.id.filming);
	        ratings.setVisibility(View.GONE);
	        close.setOnClickListener(new CloseListener(bhuvanesh.this));
	        
	    	// Because of this default, even always gets a string. An empty one splits into a
	    	// single field and so yields all-zero settings.
	    	if (digest.favour31 == null)
	    	{
	    		digest.favour31 = "";
	    	}
	    	idiots.loadSettings(bhuvanesh.this);
	    	even openingAd = new even(digest.favour31);

	    	// The opening ad uses placement ultimatelyPrime, and its limits come from favour31.
	    	boolean adAllowed = false;
	    	// adAllowed is set only when both counts are under their limits, "eclectic" is still 0,
	    	// "runtime" is true, and passesFrequencyGate agrees.
	    	if (idiots.impressionsToday(bhuvanesh.this, ultimatelyPrime) < openingAd.maxImpressions &&
	    			idiots.clicksToday(bhuvanesh.this, ultimatelyPrime) < openingAd.maxClicks &&
	    			prefs.getLong("eclectic", 0) < 1)
	    	{
	    		if (prefs.getBoolean("runtime", false))
	    		{
	    			if (idiots.passesFrequencyGate(bhuvanesh.this, ultimatelyPrime, openingAd.minCount,
	    					openingAd.skip, openingAd.maxCount))
	    			{
	    				adAllowed = true;
	    			}
	    		}
	    	}

	    	// The rating panel requires no impressions today for totalPlacement, no opening ad
	    	// this time, no earlier rating and fewer than 5 showings.
	    	if (idiots.impressionsToday(bhuvanesh.this, totalPlacement) == 0 &&
	    			adAllowed == false && ratedCount < 1 && ratingShownCount < 5)
			{
					((TextView) findViewById(R.id.sheikh)).setText(prefs.getString("cock", ""));
					ratings.setVisibility(View.VISIBLE);

					// Replaces digest, so the favour32 check further down sees this parse.
					digest = new Gson().fromJson(prefs.getString("digest", ""), noise.class);

					if (digest.favour32 == null)
					{
						digest.favour32 = "";
					}

					boolean batt = false;
					boolean hale = false;
					// batt needs mono+almondPrime above digest.vertex and digest.kenny equal to
					// the "panini" value. For example, mono 2, almondPrime 1 and vertex 2 give 3 >
					// 2, which passes.
					if ((prefs.getBoolean("runtime", false) == false ||
									idiots.impressionsToday(bhuvanesh.this, totalPlacement) == 0) &&
							(mono+almondPrime) > digest.vertex &&
							digest.kenny.equals(requiredKenny))
					{
						batt = true;
					}

					// hale is set by usage counts alone. For example, begum 10 with depth 6 gives
					// 16 > 15, and mono+almondPrime must also be at least 2.
					if ((begum+depth) > 15 && (mono+almondPrime) > 1)
					{
						hale = true;
					}

					// hide the second button, center the first one and count the showing
					if (batt == true ||
							hale == true)
					{
				 	continueButton.setVisibility(View.GONE);
	    			RelativeLayout.LayoutParams prs = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
	    			// A value of 0 removes the right alignment; RelativeLayout.TRUE centres the
	    			// button.
	    			prs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
	    			prs.addRule(RelativeLayout.CENTER_IN_PARENT,
	    			RelativeLayout.TRUE);
	    			rateButton.setLayoutParams(prs);

	    			editor = prefs.edit();
	    			// Five showings stop the branch above. ratingShownCount is also bumped because
	    			// it was read before this write.
	    			editor.putLong("williams", prefs.getLong("williams", 0) + 1);
	    			editor.apply();
	    			// prefs is fetched again after the apply, so later reads in onCreate go
	    			// through the same preference object.
	    			prefs = getSharedPreferences("applause", Context.MODE_PRIVATE);
	    			ratingShownCount+=1;
				}

			}
	    	else
	    	{
					((TextView) findViewById(R.id.sheikh)).setText(prefs.getString("netscape", ""));
	    	}

					((TextView) findViewById(R.id.scanned)).setText(prefs.getString("receivable", ""));

					((TextView) findViewById(R.id.stark)).setText(prefs.getString("apple", ""));

		    	 // setAdType is called just before each load or show call with the same even
		    	 // settings that supply the unit id.
		    	 if (adAllowed == true)
		    	 {
						idiots.setAdType(openingAd.adType);
						idiots.loadAndShow(openingAd.unitId,
		    				   bhuvanesh.this, openingAd.countdownSeconds, ultimatelyPrime);
		    	 }
		    	
		    	 // This check is still needed because, when the rating branch did not run, digest
		    	 // is the first parse and favour32 was never defaulted.
		    	 if (digest.favour32 == null)
		    	 {
		    		 digest.favour32 = "";
		    	 }
		    	 // The preload uses placement martialPrime with limits from favour32. It has the
		    	 // same checks as the opening ad minus passesFrequencyGate.
		    	 even preloadAd = new even(digest.favour32);

		    	 if (idiots.impressionsToday(bhuvanesh.this, martialPrime) < preloadAd.maxImpressions &&
			    			idiots.clicksToday(bhuvanesh.this, martialPrime) < preloadAd.maxClicks &&
			    			prefs.getLong("eclectic", 0) < 1 &&
			    			prefs.getBoolean("runtime", false))
		    	 {
						idiots.setAdType(preloadAd.adType);
						idiots.preload(preloadAd.unitId, bhuvanesh.this, martialPrime);
		    	 }
		}

		@Override
		protected void onDestroy() {
			// Resetting the marker on destroy leaves cabernetPrime stored for the next instance.
			getSharedPreferences("applause", Context.MODE_PRIVATE).
					edit().
					putString("javascript", cabernetPrime).
					apply();

			super.onDestroy();
		}

		/**
		 * This counts onResume calls since onCreate. The first call belongs to creation itself.
		 */
		long resumeCount;
	@Override
	protected void onResume() {
		super.onResume();
		
		resumeCount +=1;

		// Only resumes after the first one, that is returns from another screen or from an ad, are
		// checked.
		if (resumeCount > 1)
		{
			// stay open only if the stored marker matches one of the expected values
			boolean stayOpen = false;

			if (resumeCount > 1) {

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
							stayOpen = false;
						}
						else {
							stayOpen = true;
						}
					}
					else {
						if (this.getSharedPreferences("applause", Context.MODE_PRIVATE).
								getString("javascript", "").
								equals(cabernetPrime) )
						{
							stayOpen = true;
						}
						else {
							stayOpen = false;
						}
					}
				}
				else {
					stayOpen = true;
				}
			}

			if (stayOpen)
			{
					// The digest is parsed afresh on each qualifying resume, so changed settings
					// apply without recreating the screen.
					noise digest = new Gson().fromJson(prefs.getString("digest", ""), noise.class);

					if (digest.favour32 == null) {
						digest.favour32 = "";
					}
					even preloadAd = new even(digest.favour32);

						if (idiots.impressionsToday(bhuvanesh.this, martialPrime) < preloadAd.maxImpressions &&
								idiots.clicksToday(bhuvanesh.this, martialPrime) < preloadAd.maxClicks &&
								prefs.getLong("eclectic", 0) < 1 &&
								prefs.getBoolean("runtime", false)) {

							// When isPreloadReady is true, the ad step is skipped if
							// preloadPlacement already equals martialPrime. Otherwise dropAds runs
							// first.
							if (idiots.isPreloadReady(bhuvanesh.this) == true) {

									if (idiots.preloadPlacement.equals(martialPrime) == false) {
										idiots.dropAds(bhuvanesh.this);
										idiots.setAdType(preloadAd.adType);
										idiots.preload(preloadAd.unitId,
												bhuvanesh.this, martialPrime);
									}

							} else {
									idiots.setAdType(preloadAd.adType);
									idiots.preload(preloadAd.unitId,
											bhuvanesh.this, martialPrime);
							}

						}
			}

				// Both outcomes reset the marker to cabernetPrime. For example, after NextListener
				// stores ironicPrime and the market opens, the return finds ironicPrime. Unless
				// that equals connPrime, cabernetPrime, or itemsPrime with a matching
				// shownPlacement, the screen finishes.
				if (stayOpen == false)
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
        // Activity results go straight to idiots. The superclass method is not called.
        idiots.onActivityResult(requestCode,resultCode,data);
	}

	int linkFlags;
	/**
	 * Opens appLinkPrefix + packageName in package statesman when that package resolves the intent.
	 * Otherwise it opens webLinkPrefix + packageName with default resolution. startActivity can
	 * throw ActivityNotFoundException to the caller.
	 */
	public void openStorePage(Context context, String packageName) {

		Intent launchIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(appLinkPrefix + packageName));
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

			// If no activity from statesman matched, the web link is started with default
			// resolution and no extra flags.
			if (success == false)
			{
			launchIntent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(webLinkPrefix + packageName));
			context.startActivity(launchIntent);
			}
		}


	/**
	 * Closes the screen with no ad and no preference change.
	 */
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
	        	
				// Each click parses the digest again, so the gate uses the current favour32
				// settings.
				noise digest = new Gson().fromJson(prefs.getString("digest", ""), noise.class);
        		if (digest.favour32 == null)
        		{
        			digest.favour32 = "";
        		}
        		
        		even preloadAd = new even(digest.favour32);

	        	boolean adAllowed = false;
	    	    		
	        	 if (idiots.impressionsToday(activity, martialPrime) < preloadAd.maxImpressions &&
		    			idiots.clicksToday(activity, martialPrime) < preloadAd.maxClicks &&
		    			prefs.getLong("eclectic", 0) < 1 &&
		    			prefs.getBoolean("runtime", false))
		    	 {
	    				// The frequency gate gets minCount, skip and maxCount from preloadAd.
	    				// Because even keeps skip at 1 or more after a successful parse, the gate
	    				// never gets a zero skip from valid settings.
	    				if (idiots.passesFrequencyGate(activity, martialPrime, preloadAd.minCount,
	    				preloadAd.skip, preloadAd.maxCount))
		    			{
	    					adAllowed = true;
		    			}
		    	 }
	    			
		    	if (adAllowed == true )
		    	{
					if (idiots.isPreloadReady(activity) == false)
		    			{
		    			   activity.finish();
		    			}
		    		else {
							idiots.showPreloaded(activity, preloadAd.countdownSeconds, martialPrime);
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
			 * This digest is parsed once, when onCreate builds the listener, so later changes to
			 * "digest" are not seen by clicks.
			 */
			noise digest
					= new Gson().fromJson(
							prefs.getString("digest", ""), noise.class);

	        final bhuvanesh activity;
	        
	        NextListener(bhuvanesh activity) {
	            this.activity = activity;
	        }

	        @Override
	        public void onClick(View v) {

					// Same gate as the rating branch. Raising "eclectic" and ratedCount makes this
					// path run once.
					if (idiots.impressionsToday(activity, totalPlacement) == 0 &&
									activity.ratedCount < 1 && activity.ratingShownCount < 5
							)
					{
						try {
							// If openStorePage throws ActivityNotFoundException, the counter write
							// below is skipped and the screen finishes, so the rating can be
							// offered again next time.
							openStorePage(activity, activity.getPackageName());

							activity.editor = activity.prefs.edit();
							activity.editor.putLong("eclectic", activity.prefs.getLong("eclectic", 0) + 1);
							activity.editor.apply();
							// prefs belongs to the enclosing activity, which is the same instance
							// as activity, so this re-fetch refreshes activity.prefs.
							prefs = getSharedPreferences("applause", Context.MODE_PRIVATE);
							activity.ratedCount+=1;
						} catch (ActivityNotFoundException anfe) {
							activity.finish();
						}
					}

					else {

						// && binds tighter than ||, so this reads as (even sum and pathways equal
						// to jayanta) or pathways equal to imply. For example, a sum of 3 with
						// pathways equal to imply still takes the market branch.
						if ((activity.mono+activity.almondPrime) % 2 == 0 &&
								digest.pathways.toLowerCase().equals(jayanta) ||
										digest.pathways.toLowerCase().equals(imply))
						{
								Intent firstIntent = new Intent(Intent.ACTION_VIEW,
										Uri .parse(uriMarket
												+ activity.prefs.getString("questions", "")));
												 firstIntent.addFlags(linkFlags);
										     try
										     {
												 // The marker is stored before startActivity so that
												 // onResume sees ironicPrime on return.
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
								// When the rating path is closed and the market condition fails,
								// the pistons screen opens and this screen stays in place.
								Intent firstIntent = new Intent(activity, pistons.class);
								activity.startActivity(firstIntent);
		    	        	}

					}
	        }
	    }
}
