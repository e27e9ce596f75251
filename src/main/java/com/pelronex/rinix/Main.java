package com.pelronex.rinix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.free.R;

/**
 * The launcher: opens the App Advisor and the anti-theft screens.
 */
public class Main extends BaseActivity {

	private static final String PREFS_NAME = "MainPrefs";

	/**
	 * Opens this app's page in the app store, or says that no store is there.
	 */
	public static void launchMarket(Activity activity) {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(market);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, activity.getString(R.string.market_not_found), Toast.LENGTH_SHORT).show();
		}
	}

	public void onRateButtonClick(View view) {
		launchMarket(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		findViewById(R.id.main_aa_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Main.this, AA.class));
			}
		});
		findViewById(R.id.main_as_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// AS_1Step sets AT_FIRST_RUN to false once the account exists.
				boolean firstRun = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("AT_FIRST_RUN", true);
				startActivity(new Intent(Main.this, firstRun ? AS_1Step.class : AS_2Step.class));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.main_aa_msg)).setText(RStat.getAAMsg(this));
	}
}
