/*
 * Account setup screen: it checks the email, security code and confirmation the user types, hands
 * a valid pair to AU.createAccount, and then waits for the outcome on the broadcast action
 * com.pelronex.rinix.account_created. The receiver passes that broadcast's response_code to
 * initialSetup. On success, initialSetup stores SHA-1 hashes of the code and of each remote
 * command through ATD, marks AT_FIRST_RUN false in MainPrefs and moves on to AS_STF. The
 * securityCode field links the two halves: the click handler sets it, and initialSetup hashes
 * whatever value it holds when the broadcast arrives.
 */
package com.pelronex.rinix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import antivirus.free.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Here we register your mobile phone and create an online account. Depending
 * on the response it generates the SHA-1 hash of your security code and the
 * hashes of the commands.
 */

public class AS_1Step extends BaseActivity {

	/**
	 * Declaring a database wrapper for simplicity
	 */
	private ATD db;

	/**
	 * This keeps reference to whether the account was created successfully on
	 * the server.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Keeps the application settings for one time only initializations so that
	 * we won't show this section twice!
	 */
	private SharedPreferences settings;

	private static final String PREFS_NAME = "MainPrefs";

	/**
	 * Intent Filter object to create and register to new custom broadcasts
	 */
	private IntentFilter filter;

	/**
	 * Custom SHA-1 object used for hashing passwords
	 */
	private SHA1Alg sha1;

	/**
	 * For storing the password/passkey entered by the user. Will be SHA-1
	 * hashed at the very end before storing it on the local database
	 */
	private String securityCode;

	/**
	 * Email entered by the user, passed along with the security code when
	 * creating the account.
	 */
	private EditText email;

	/**
	 * Star rating open link instruction goes here
	 * 
	 * @param v
	 */
	public void onRateButtonClick(View v) {
		Main.launchMarket(this);
	}

	/**
	 * Activity entry point, initiates the layout along with all UI components
	 * 
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both window features are requested after super.onCreate but before setContentView,
		// because Android rejects requestWindowFeature once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_as_1_step);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		db = new ATD(this);

		final EditText pass = findViewById(R.id.as_step1_pass);

		final EditText confirmPass = findViewById(R.id.as_step1_confirmpass);

		email = findViewById(R.id.as_step1_email);

		ImageView next = findViewById(R.id.as_step1_savebtn1);

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				securityCode = pass.getText().toString();

				String confirmCode = confirmPass.getText().toString();

				String email_s = email.getText().toString();

				// The checks run in the order email, match, length; each failure shows one toast
				// and stops there. The email only has to be non-empty.
				if (email_s.length() > 0) {

					if (securityCode.equals(confirmCode)) {

						// Accepted lengths are 4 through 9 characters: "1234" passes, "123" is too
						// short and "1234567890" is too long.
						if (securityCode.length() > 3
								&& securityCode.length() < 10) {

								AU au = new AU(AS_1Step.this, email_s,
										securityCode);

								au.createAccount();

						} else {

							// The length cases here are exclusive: 0 asks for a code, 10 or more
							// is too long and 1 to 3 is too short, so exactly one toast shows.
							if (securityCode.length() == 0) {

								Toast.makeText(AS_1Step.this,
										getString(R.string.please_enter_security_code),
										Toast.LENGTH_SHORT).show();

							} else if (securityCode.length() >= 10) {

								Toast.makeText(AS_1Step.this,
										getString(R.string.security_code_too_long),
										Toast.LENGTH_SHORT).show();

							} else if (securityCode.length() < 4) {

								Toast.makeText(AS_1Step.this,
										getString(R.string.security_code_too_short),
										Toast.LENGTH_SHORT).show();

							}

						}

					} else {

						Toast.makeText(AS_1Step.this,
								getString(R.string.security_codes_do_not_match),
								Toast.LENGTH_SHORT).show();

						// On a mismatch both fields are cleared and focus returns to the first, so
						// the user retypes both.
						confirmPass.setText("");
						pass.setText("");

						pass.requestFocus();

					}

				} else {

					Toast.makeText(AS_1Step.this,
							getString(R.string.please_enter_email),
							Toast.LENGTH_SHORT).show();

					email.requestFocus();

				}

			}
		});

		// This action must match the action of the broadcast that carries the server result, or
		// initialSetup is never called. The receiver stays registered for the activity's lifetime
		// and is removed in onDestroy.
		filter = new IntentFilter("com.pelronex.rinix.account_created");
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				initialSetup(intent.getStringExtra("response_code"));

			}

		};

		registerReceiver(receiver, filter);

	}

	/**
	 * This method is always invoked by the broadcast receiver defined in the
	 * onCreate method. Here is where we store the passkey hashes on the
	 * database.
	 * 
	 * @param status
	 */
	private void initialSetup(String status) {

		Log.d("Async", status);

		// Only "601" counts as success. "-601" and every other code leave the stored keys and
		// AT_FIRST_RUN untouched, so the user can press save again.
		if (status.equals("601")) {

			/*
			 * Account has been created successfully
			 */

			/*
			 * Hash the security code and store it on the SQLite Database
			 */
			sha1 = new SHA1Alg(securityCode);

			// The plain code's hash is inserted first. Then comes one hash per command, each built
			// from the command word, a space and the code, for example "lock 1234" for the code
			// 1234.
			String hash = sha1.SHA1();

			db.insertKey(hash);

			/*
			 * Generate and save the "lock <password>"
			 */
			sha1 = new SHA1Alg("lock " + securityCode);

			hash = sha1.SHA1();

			db.insertKey(hash);

			/*
			 * Generate and save the "unlock <password>"
			 */
			sha1 = new SHA1Alg("unlock " + securityCode);

			hash = sha1.SHA1();

			db.insertKey(hash);

			/*
			 * Generate and save the "scream <password>"
			 */
			sha1 = new SHA1Alg("scream " + securityCode);

			hash = sha1.SHA1();

			db.insertKey(hash);

			/*
			 * Generate and save the "wipe <password>"
			 */
			sha1 = new SHA1Alg("wipe " + securityCode);

			hash = sha1.SHA1();

			db.insertKey(hash);

			/*
			 * Generate and save the "locate <password>"
			 */
			sha1 = new SHA1Alg("locate " + securityCode);

			hash = sha1.SHA1();

			db.insertKey(hash);

			/*
			 * Generate and save the "call log <password>"
			 */
			sha1 = new SHA1Alg("call log " + securityCode);

			hash = sha1.SHA1();

			db.insertKey(hash);

			db.close();

			Editor saveSettings = settings.edit();

			saveSettings.putBoolean("AT_FIRST_RUN", false);

			// commit writes the flag synchronously, before the next screen starts.
			saveSettings.commit();

			Toast.makeText(AS_1Step.this,
					getString(R.string.account_created_successfully),
					Toast.LENGTH_SHORT).show();

			/*
			 * Start AS_STF class for the next step
			 */
			startActivity(new Intent(this, AS_STF.class));
			// Finishing removes this screen from the back stack, and onDestroy then unregisters
			// the receiver.
			this.finish();

		} else if (status.equals("-601")) {

			/*
			 * An error has occurred and no Internet connection is present!
			 */

			Toast.makeText(AS_1Step.this, getString(R.string.no_internet_connection),
					Toast.LENGTH_SHORT).show();

		} else {

			/*
			 * An error has occurred!
			 */

			Toast.makeText(AS_1Step.this, getString(R.string.unexpected_error_occurred),
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public void onBackPressed() {

		finish();
		
	}

	/**
	 * Unregisters the receiver that onCreate registered.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		unregisterReceiver(receiver);

	}

}
