/*
 * Antitheft settings screen with six on/off switches: lock, call log, locate, wipe, scream and SIM
 * protection. onCreate loads each flag from the ATSettings preferences, defaulting to on, and
 * greys out the button and text of every feature that is off. Each click flips the in-memory flag,
 * swaps the button image and label and vibrates for 50 milliseconds. The flags reach preferences
 * only when onBackPressed or onDestroy writes them back, so until then changes live only in the
 * fields.
 */
package com.pelronex.rinix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/*
 * 
 * This class handles the settings screen for the antitheft features. Each
 * button toggles a feature on or off and the states are saved to the
 * preferences.
 * 
 */

public class AS_CO extends BaseActivity {

	/**
	 * Keeps the application settings
	 */
	private SharedPreferences settings;

	private static final String PREFS_NAME = "ATSettings";

	/**
	 * These fields are the working copy of the settings: read in onCreate, changed by the click
	 * handlers and written back under the same keys on exit.
	 */
	private boolean LOCK_ON, LOG_ON, LOCATE_ON, WIPE_ON, SCREAM_ON, SIM_ON;

	/**
	 * Star rating open link instruction goes here
	 * 
	 * @param v
	 */
	public void onRateButtonClick(View v) {
		Main.launchMarket(this);
	}

	/**
	 * Activity main method, entry point for the antitheft settings screen
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_as__co);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		/*
		 * Get settings from the saved preferences!
		 */
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Every key defaults to true, so on a first run with no saved settings all six features
		// show as on.
		LOCK_ON = settings.getBoolean("LOCK", true);

		LOG_ON = settings.getBoolean("CALL_LOG", true);

		LOCATE_ON = settings.getBoolean("LOCATE", true);

		WIPE_ON = settings.getBoolean("WIPE", true);

		SCREAM_ON = settings.getBoolean("SCREAM", true);
		
		SIM_ON = settings.getBoolean("SIM_PROTECTION", true);

		// Each feature has a text view and an image button numbered fe1 to fe6, in the order lock,
		// call log, locate, wipe, scream, SIM.
		final TextView lock_txt = findViewById(R.id.as_co_fe1_txt);

		final TextView log_txt = findViewById(R.id.as_co_fe2_txt);

		final TextView locate_txt = findViewById(R.id.as_co_fe3_txt);

		final TextView wipe_txt = findViewById(R.id.as_co_fe4_txt);

		final TextView scream_txt = findViewById(R.id.as_co_fe5_txt);
		
		final TextView sim_txt = findViewById(R.id.as_co_fe6_txt);

		final ImageView lock_img = findViewById(R.id.as_co_fe1_btn);

		final ImageView log_img = findViewById(R.id.as_co_fe2_btn);

		final ImageView locate_img = findViewById(R.id.as_co_fe3_btn);

		final ImageView wipe_img = findViewById(R.id.as_co_fe4_btn);

		final ImageView scream_img = findViewById(R.id.as_co_fe5_btn);
		
		final ImageView sim_img = findViewById(R.id.as_co_fe6_btn);

		ImageView trusted_friends = findViewById(R.id.as_co_stf1);

		// One Vibrator is fetched here and shared by all six handlers.
		final Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// Only the off state is drawn here; when a flag is on, its button keeps whatever image and
		// text the layout gives it.
		if (LOCK_ON == false) {

			lock_txt.setText(getString(R.string.mobile_lock_off));

			lock_img.setImageResource(R.drawable.longbtn_disabled);

		}

		if (LOG_ON == false) {

			log_txt.setText(getString(R.string.call_log_off));

			log_img.setImageResource(R.drawable.longbtn_disabled);

		}

		if (LOCATE_ON == false) {

			locate_txt.setText(getString(R.string.gps_location_off));

			locate_img.setImageResource(R.drawable.longbtn_disabled);

		}

		if (WIPE_ON == false) {

			wipe_txt.setText(getString(R.string.wipe_off));

			wipe_img.setImageResource(R.drawable.longbtn_disabled);

		}

		if (SCREAM_ON == false) {

			scream_txt.setText(getString(R.string.scream_off));

			scream_img.setImageResource(R.drawable.longbtn_disabled);

		}
		
		if(SIM_ON == false){
			
			sim_txt.setText(getString(R.string.sim_watch_off));
			
			sim_img.setImageResource(R.drawable.longbtn_disabled);
			
		}

		lock_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The branch reads the flag before changing it, so each press moves one step: on
				// becomes off and off becomes on. The other five handlers follow the same pattern.
				if (LOCK_ON) {

					lock_img.setImageResource(R.drawable.longbtn_disabled);

					lock_txt.setText(getString(R.string.phone_lock_off));

					vibrate.vibrate(50);

					LOCK_ON = false;

				} else {

					lock_img.setImageResource(R.drawable.longbtn);

					lock_txt.setText(getString(R.string.phone_lock_on));

					vibrate.vibrate(50);

					LOCK_ON = true;

				}

			}
		});

		log_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (LOG_ON) {

					log_img.setImageResource(R.drawable.longbtn_disabled);

					log_txt.setText(getString(R.string.call_log_off));

					vibrate.vibrate(50);

					LOG_ON = false;

				} else {

					log_img.setImageResource(R.drawable.longbtn);

					log_txt.setText(getString(R.string.call_log_on));

					vibrate.vibrate(50);

					LOG_ON = true;

				}

			}
		});

		locate_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (LOCATE_ON) {

					locate_img.setImageResource(R.drawable.longbtn_disabled);

					locate_txt.setText(getString(R.string.gps_location_off));

					vibrate.vibrate(50);

					LOCATE_ON = false;

				} else {

					locate_img.setImageResource(R.drawable.longbtn);

					locate_txt.setText(getString(R.string.gps_location_on));

					vibrate.vibrate(50);

					LOCATE_ON = true;

				}

			}
		});

		wipe_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (WIPE_ON) {

					wipe_img.setImageResource(R.drawable.longbtn_disabled);

					wipe_txt.setText(getString(R.string.wipe_off));

					vibrate.vibrate(50);

					WIPE_ON = false;

				} else {

					wipe_img.setImageResource(R.drawable.longbtn);

					wipe_txt.setText(getString(R.string.wipe_on));

					vibrate.vibrate(50);

					WIPE_ON = true;

				}

			}
		});

		scream_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (SCREAM_ON) {

					scream_img.setImageResource(R.drawable.longbtn_disabled);

					scream_txt.setText(getString(R.string.scream_off));

					vibrate.vibrate(50);

					SCREAM_ON = false;

				} else {

					scream_img.setImageResource(R.drawable.longbtn);

					scream_txt.setText(getString(R.string.scream_on));

					vibrate.vibrate(50);

					SCREAM_ON = true;

				}

			}
		});

		sim_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (SIM_ON) {

					sim_img.setImageResource(R.drawable.longbtn_disabled);

					sim_txt.setText(getString(R.string.sim_watch_off));

					vibrate.vibrate(50);

					SIM_ON = false;

				} else {

					sim_img.setImageResource(R.drawable.longbtn);

					sim_txt.setText(getString(R.string.sim_watch_on));

					vibrate.vibrate(50);

					SIM_ON = true;

				}
				
			}
		});
		
		/*
		 * Switches to the AS_Stat screen
		 */
		trusted_friends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// finish() here leads to onDestroy, which saves the six flags, so toggles made
				// before leaving for AS_Stat are kept.
				AS_CO.this.startActivity(new Intent(AS_CO.this, AS_Stat.class));
				AS_CO.this.finish();

			}
		});

	}

	/**
	 * Saves the created settings on back press!
	 */
	@Override
	public void onBackPressed() {

		// The keys written here must match those read in onCreate; otherwise a saved value would
		// be ignored and the default true used instead.
		SharedPreferences.Editor saveSettings = settings.edit();

		saveSettings.putBoolean("LOCK", LOCK_ON);
		saveSettings.putBoolean("CALL_LOG", LOG_ON);
		saveSettings.putBoolean("LOCATE", LOCATE_ON);
		saveSettings.putBoolean("WIPE", WIPE_ON);
		saveSettings.putBoolean("SCREAM", SCREAM_ON);
		saveSettings.putBoolean("SIM_PROTECTION", SIM_ON);

		// commit writes synchronously, so the values are stored before finish runs.
		saveSettings.commit();
		
		finish();

	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		
		// This save runs on every destroy path, including leaving through the AS_Stat button.
		// After onBackPressed it writes the same values a second time.
		SharedPreferences.Editor saveSettings = settings.edit();

		saveSettings.putBoolean("LOCK", LOCK_ON);
		saveSettings.putBoolean("CALL_LOG", LOG_ON);
		saveSettings.putBoolean("LOCATE", LOCATE_ON);
		saveSettings.putBoolean("WIPE", WIPE_ON);
		saveSettings.putBoolean("SCREAM", SCREAM_ON);
		saveSettings.putBoolean("SIM_PROTECTION", SIM_ON);

		saveSettings.commit();
		
		finish();
		
	}

}
