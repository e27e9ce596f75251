/*
 * Login screen for the antitheft section: the entered code is SHA-1 hashed with SHA1Alg and
 * compared with the hash returned by ATD.getKey(). On a match the user goes to Inf_scr when the
 * AT_SETUP flag in ATPrefs is true, and to AS_STF otherwise, and this screen finishes. On a
 * mismatch the field is cleared. The ATD helper opened in onCreate is shared by the click handler
 * and closed in onDestroy.
 */
package com.pelronex.rinix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import antivirus.free.R;

import com.pelronex.rinix.AS_Web.Inf_scr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * 
 * This class handles the input of the security code.
 * SHA-1 is used as the algorithm to hash the input and compare it with the stored hash!
 * 
 * If the hashes match the user will be granted to continue to the next screen.
 * 
 * 
 */
public class AS_2Step extends BaseActivity {

	/*
	 * Log in screen variable declarations
	 */
	private ATD db;

	private SHA1Alg sha1;
	
	private boolean isATOn;
	
	private SharedPreferences settings;
	
	/**
	 * ATPrefs is a separate preferences file from the MainPrefs used by AS_1Step.
	 */
	private static final String PREFS_NAME = "ATPrefs";
	
	/**
	 * Star rating open link instruction goes here
	 * @param v
	 */
	public void onRateButtonClick(View v) {
		Main.launchMarket(this);
	}

	/**
	 * Activity main method, entry point for the application security screen
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_as_2_step);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		/*
		 * Declare the database and open it
		 */
		db = new ATD(this);
		
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		// The flag is read only once here, so a change made while this screen is open is not seen
		// until the screen is recreated. It defaults to false, which sends the user to AS_STF.
		isATOn = settings.getBoolean("AT_SETUP", false);

		final EditText password = findViewById(R.id.as_step2_pass);

		ImageView login = findViewById(R.id.as_step2_loginbtn1);

		login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String pass = password.getText().toString();

				if (pass.length() != 0) {

					sha1 = new SHA1Alg(pass);

					String code = sha1.SHA1();

					String stored_code = db.getKey();

					// The two hash strings must match exactly, so any difference in the typed
					// code, including case or trailing spaces, produces a different hash and is
					// rejected.
					if (stored_code.equals(code)) {

						Toast.makeText(AS_2Step.this, getString(R.string.security_code_accepted),
								Toast.LENGTH_SHORT).show();

						if(isATOn){
							
							startActivity(new Intent(getApplicationContext(),
									Inf_scr.class));
	                          AS_2Step.this.finish();
	                          
	                          
						}else{
							
							startActivity(new Intent(getApplicationContext(),
									AS_STF.class));
							AS_2Step.this.finish();
							
						}


					} else {

						Toast.makeText(AS_2Step.this, getString(R.string.incorrect_security_code),
								Toast.LENGTH_SHORT).show();

                        password.setText("");
						
					}

				} else {

					Toast.makeText(AS_2Step.this, getString(R.string.please_enter_security_code),
							Toast.LENGTH_SHORT).show();

				}

			}

		});

	}

	@Override
	public void onBackPressed() {

		finish();
		
	}

	/**
	 * When activity gets destroyed close the database!
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		db.close();

	}

}
